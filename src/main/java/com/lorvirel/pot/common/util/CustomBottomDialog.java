/*
 * The Builder collects the message, button texts and listeners. create inflates the sheet layout,
 * fills it in, pins the window to the bottom at full width, shows it and returns the shown dialog.
 * The builder's fields are read when create runs, so the setters must come first. Clicks call the
 * listeners with the dialog and the button constant. Nothing here dismisses the dialog, so a
 * listener that wants it gone must call dismiss.
 */
package com.lorvirel.pot.common.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.lorvirel.pot.R;

/**
 * A message sheet at the bottom of the screen with a positive and an optional negative button.
 */
public class CustomBottomDialog extends Dialog {

	public CustomBottomDialog(Context context, int theme) {
		super(context, theme);
	}

	public static class Builder {
		private Context context;
		private String message;
		private String positiveButtonText;
		private String negativeButtonText;
		private DialogInterface.OnClickListener positiveButtonClickListener;
		private DialogInterface.OnClickListener negativeButtonClickListener;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		public Builder setPositiveButton(String positiveButtonText, DialogInterface.OnClickListener listener) {
			this.positiveButtonText = positiveButtonText;
			this.positiveButtonClickListener = listener;
			return this;
		}

		public Builder setNegativeButton(String negativeButtonText, DialogInterface.OnClickListener listener) {
			this.negativeButtonText = negativeButtonText;
			this.negativeButtonClickListener = listener;
			return this;
		}

		/**
		 * Builds and shows the dialog. Without cancel it has no negative button and can't be dismissed by back.
		 */
		public CustomBottomDialog create(boolean cancel) {
			final CustomBottomDialog dialog = new CustomBottomDialog(context, R.style.mystyle);
			View layout = LayoutInflater.from(context).inflate(R.layout.framelayout_custom_bottom_dialog, null);
			dialog.setContentView(layout);
			dialog.getWindow().setGravity(Gravity.BOTTOM);
			// Width fills the screen; height follows the content.
			dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

			((TextView) layout.findViewById(R.id.id_tv_dialog_bottom_message)).setText(message);
			((TextView) layout.findViewById(R.id.id_tv_dialog_bottom_positiveButton)).setText(positiveButtonText);
			layout.findViewById(R.id.id_ll_dialog_bottom_positiveButton).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A button without a listener still shows but does nothing when tapped, and
					// its label is empty if no text was given.
					if (positiveButtonClickListener != null) {
						positiveButtonClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
					}
				}
			});

			View negative = layout.findViewById(R.id.id_ll_dialog_bottom_negativeButton);
			// cancel decides both whether the negative button exists and, below, whether back can
			// close the dialog.
			if (cancel) {
				((TextView) layout.findViewById(R.id.id_tv_dialog_bottom_negativeButton)).setText(negativeButtonText);
				negative.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (negativeButtonClickListener != null) {
							negativeButtonClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
						}
					}
				});
			} else {
				// GONE also frees the button's space in the layout.
				negative.setVisibility(View.GONE);
			}
			dialog.setCancelable(cancel);
			// The dialog is shown here, so call create only at the moment it should appear.
			dialog.show();
			return dialog;
		}
	}
}
