/*
 * Click handler that collapses the speed-dial panel through the activity.
 */
package com.melnotra.contacts.activity;

import android.view.View;

class ShowMenuClickListener implements View.OnClickListener {
	final DialerActivity activity;

	ShowMenuClickListener(DialerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.collapseSpeedDial();
	}

}
