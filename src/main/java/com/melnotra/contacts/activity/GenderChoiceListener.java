/*
 * Single-choice listener for the gender dialog. Index 0 or 1 writes the matching label into the
 * card's gender view; then the card is flagged as edited and the dialog is marked closeable.
 */
package com.melnotra.contacts.activity;

import android.content.DialogInterface;
import android.widget.TextView;

import com.melnotra.contacts.common.CommonDialogs;

class GenderChoiceListener implements DialogInterface.OnClickListener {

	GenderChoiceListener(GenderPickClickListener parent, TextView tv) {
		this.parent = parent;
		this.genderView = tv;
	}

	public void onClick(DialogInterface dialog, int which) {
		if (which == 0) {
			this.genderView.setText("男");
		} else if (which == 1) {
			this.genderView.setText("女");
		}
		// edited is set even when the already-selected option is picked again.
		parent.activity.edited = true;
		CommonDialogs.setDialogCloseable(parent.activity.getApplicationContext(), dialog, true);
	}
	
	final GenderPickClickListener parent;
	private final TextView genderView;
}
