/*
 * Tencent UI callback that shows a short toast on the application-wide context: a success text
 * when a share completes, a failure text on error, and nothing on cancel.
 */
package com.lorvirel.pot.third.wx;

import android.widget.Toast;

import com.lorvirel.pot.pot.main.MainApplication;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

public class BaseUiListener implements IUiListener {

	
	@Override
	public void onComplete(Object response) {
		// The response object is ignored, so every completion shows the same toast.
		Toast.makeText(MainApplication.context, "分享成功。", Toast.LENGTH_SHORT).show();
	}
	
	protected void doComplete(JSONObject values) {}

	@Override
	public void onError(UiError e) {
		Toast.makeText(MainApplication.context, "分享失败。", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onCancel() {
	}
}
