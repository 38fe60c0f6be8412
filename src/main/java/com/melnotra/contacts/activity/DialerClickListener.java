/*
 * Opens the dialer activity's speed-dial panel whenever the attached view is clicked.
 */
package com.melnotra.contacts.activity;

import android.view.View;

class DialerClickListener implements View.OnClickListener {

	final DialerActivity activity;

	DialerClickListener(DialerActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.showSpeedDialPanel();
	}
}
