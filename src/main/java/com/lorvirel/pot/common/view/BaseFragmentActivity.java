/*
 * Keeps at most one wait dialog for the activity, built by LoadingDialogBuilder; onDestroy closes
 * any dialog still showing.
 */
package com.lorvirel.pot.common.view;

import android.app.Dialog;
import android.support.v4.app.FragmentActivity;

/**
 * Base of the screens that hold support fragments; the fragments call showWait/waitClose on it.
 */
public class BaseFragmentActivity extends FragmentActivity {

	private Dialog loadingDialog;

	public void showWait() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			return;
		}
		loadingDialog = LoadingDialogBuilder.create(this, null);
		loadingDialog.show();
	}

	public void waitClose() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		// Cleared even when not showing, so the next showWait builds a fresh dialog.
		loadingDialog = null;
	}

	@Override
	protected void onDestroy() {
		waitClose();
		super.onDestroy();
	}
}
