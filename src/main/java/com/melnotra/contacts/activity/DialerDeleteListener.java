/*
 * Confirm handler that starts a SaveSearchTask with the chosen number, then drops the activity's
 * selectedPhone from the shown list and redraws the adapter without waiting for the task.
 */
package com.melnotra.contacts.activity;

import android.content.DialogInterface;

class DialerDeleteListener implements DialogInterface.OnClickListener {

	final DialerActivity activity;
	private final String selectedNumber;
	
	DialerDeleteListener(DialerActivity activity, String selectedNumber) {
		this.activity = activity;
		this.selectedNumber = selectedNumber;
	}

	public void onClick(DialogInterface dialog, int which) {
		new SaveSearchTask(activity).execute(new String[] { selectedNumber });
		activity.allContacts.remove(activity.selectedPhone);
		activity.allContactsAdapter.notifyDataSetChanged();
	}



}
