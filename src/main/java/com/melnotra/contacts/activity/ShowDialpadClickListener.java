/*
 * Click handler that makes the quick-contact area visible.
 */
package com.melnotra.contacts.activity;

import android.view.View;

class ShowDialpadClickListener implements View.OnClickListener {
	final DialerActivity activity;

	ShowDialpadClickListener(DialerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.setQuickContactsVisible(true);
	}

}
