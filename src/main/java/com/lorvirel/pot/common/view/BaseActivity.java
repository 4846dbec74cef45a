/*
 * Base activity holding a per-screen bitmap cache map and at most one wait dialog; showWait and
 * waitClose pair up, and onDestroy closes any dialog left open.
 */
package com.lorvirel.pot.common.view;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;

/**
 * Base of the app's screens: the image cache map used with BitmapUtil, and the wait dialog.
 */
public class BaseActivity extends Activity {

	/**
	 * Soft references let cached bitmaps be reclaimed under memory pressure, so callers must
	 * expect cleared entries.
	 */
	public Map<String, SoftReference<Bitmap>> mapImg = new HashMap<String, SoftReference<Bitmap>>();

	private Dialog loadingDialog;

	public Dialog createLoadingDialog(Context context, String msg) {
		// showWait builds its dialog through here, so an override changes the dialog shown.
		return LoadingDialogBuilder.create(context, msg);
	}

	/**
	 * Shows the wait dialog; a second call while it shows keeps the one dialog.
	 */
	public void showWait() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			return;
		}
		loadingDialog = createLoadingDialog(this, null);
		loadingDialog.show();
	}

	/**
	 * Closes the wait dialog; nothing happens when none is showing.
	 */
	public void waitClose() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		loadingDialog = null;
	}

	@Override
	protected void onDestroy() {
		waitClose();
		super.onDestroy();
	}
}
