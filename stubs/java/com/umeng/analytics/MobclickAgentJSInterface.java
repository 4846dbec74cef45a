// Stand-in for the Umeng analytics SDK (com.umeng.analytics), which no registry serves: records nothing.
package com.umeng.analytics;

import android.content.Context;
import android.webkit.WebView;

public class MobclickAgentJSInterface {
	public MobclickAgentJSInterface(Context context, WebView webView) {
	}
}
