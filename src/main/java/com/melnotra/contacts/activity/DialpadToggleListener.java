/*
 * Toggles between showing the quick-contact popup and rebuilding the popup menu. Each click flips
 * the activity's resumed flag.
 */
package com.melnotra.contacts.activity;

import android.view.View;

class DialpadToggleListener implements View.OnClickListener {
	final DialerActivity activity;

	DialpadToggleListener(DialerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// The flag lives on the activity, so any other writer changes which branch the next click
		// takes.
		if (!activity.resumed) {
			activity.quickContactMenu.showPopup();
			activity.resumed = true;
		} else {
			activity.initPopupMenu();
			activity.resumed = false;
		}
	}
}
