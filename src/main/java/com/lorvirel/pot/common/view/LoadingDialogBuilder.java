/*
 * Builds a wait dialog that cannot be cancelled, from an inflated layout whose image background is
 * a frame animation started shortly after creation, with a message line that is hidden when no
 * message is given.
 */
package com.lorvirel.pot.common.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvirel.pot.R;

/**
 * The wait dialog shared by the base screens: layout linearlayout_loading_dialog, style LoadingDialog.
 */
class LoadingDialogBuilder {

	static Dialog create(Context context, String msg) {
		View v = LayoutInflater.from(context).inflate(R.layout.linearlayout_loading_dialog, null);
		LinearLayout layout = (LinearLayout) v.findViewById(R.id.id_linearlayout_loading);
		ImageView waittingImage = (ImageView) v.findViewById(R.id.id_imageview);
		// The image's background must be an AnimationDrawable in the layout, or this cast throws
		// ClassCastException.
		final AnimationDrawable animation = (AnimationDrawable) waittingImage.getBackground();
		// Start is posted on the image with a 100 ms delay, so it runs later on the main thread
		// and not during this call.
		waittingImage.postDelayed(new Runnable() {
			@Override
			public void run() {
				animation.start();
			}
		}, 100);

		TextView tipTextView = (TextView) v.findViewById(R.id.id_textview_message);
		if (msg != null) {
			tipTextView.setText(msg);
		} else {
			// Only null hides the text view; an empty string leaves it visible with no text.
			tipTextView.setVisibility(View.GONE);
		}

		Dialog loadingDialog = new Dialog(context, R.style.LoadingDialog);
		// Back presses cannot dismiss it, so the caller must dismiss it itself.
		loadingDialog.setCancelable(false);
		loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		return loadingDialog;
	}
}
