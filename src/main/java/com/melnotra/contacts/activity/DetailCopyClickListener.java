package com.melnotra.contacts.activity;

import android.view.View;

import com.melnotra.contacts.common.IntentHelper;

/**
 * Opens the ringtone picker on the activity's ringtoneUri, as read at click time.
 */
class DetailCopyClickListener implements View.OnClickListener {
	final ContactDetailActivity activity;
	DetailCopyClickListener(ContactDetailActivity act) {
		activity = act;
	}
	@Override
	public void onClick(View v) {
		IntentHelper.pickRingtone(activity, activity.ringtoneUri);
	}
}
