package com.melnotra.contacts.activity;

import android.view.View;

import com.melnotra.contacts.common.IntentHelper;

/**
 * Passes the activity's ringtoneUri, as read at click time, to dialNumber.
 */
class DetailCopyClickListener implements View.OnClickListener {
	final ContactDetailActivity activity;
	DetailCopyClickListener(ContactDetailActivity act) {
		activity = act;
	}
	@Override
	public void onClick(View v) {
		IntentHelper.dialNumber(activity, activity.ringtoneUri);
	}
}
