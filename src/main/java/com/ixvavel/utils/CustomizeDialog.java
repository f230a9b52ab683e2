package com.ixvavel.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

/** A dialog without a title bar, whose content the caller sets. */
public class CustomizeDialog extends Dialog {

	public CustomizeDialog(Context context) {
		super(context);
		// Must come before any content is set; requesting a window feature after that throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}
}
