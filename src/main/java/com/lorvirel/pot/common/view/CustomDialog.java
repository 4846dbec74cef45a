/*
 * A dialog whose content is the given view, themed by the given style resource.
 */
package com.lorvirel.pot.common.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

public class CustomDialog extends Dialog {

	public CustomDialog(Context context, View layout, int style) {
		super(context, style);
		setContentView(layout);
	}
}
