/*
 * Redraws the contact edit screen by calling refreshView whenever an adapter it is registered on
 * reports a data change.
 */
package com.melnotra.contacts.activity;

import android.database.DataSetObserver;

class ContactEditDataObserver extends DataSetObserver {
	final ContactEditActivity activity;

	ContactEditDataObserver(ContactEditActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onChanged() {
		this.activity.refreshView();
	}
}
