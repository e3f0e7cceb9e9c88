package com.telnelor.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * Alert with a title, a message that may change between shows, and up to two buttons whose
 * View.OnClickListeners get the clicked button.
 */
public class EasyAlertDialog extends AlertDialog {

	public EasyAlertDialog(Context context) {
		super(context);
	}

	public void addPositiveButton(String text, View.OnClickListener listener) {
		addButton(BUTTON_POSITIVE, text, listener);
	}

	public void addNegativeButton(String text, View.OnClickListener listener) {
		addButton(BUTTON_NEGATIVE, text, listener);
	}

	private void addButton(final int which, String text, final View.OnClickListener listener) {
		setButton(which, text, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int button) {
				listener.onClick(getButton(which));
			}
		});
	}
}
