/*
 * Forwards the clicked view to the edit activity's saveContact.
 */
package com.melnotra.contacts.activity;

import android.view.View;

class EditSaveClickListener implements View.OnClickListener {
	final ContactEditActivity activity;
	EditSaveClickListener(ContactEditActivity act) {
		activity = act;
	}
	@Override
	public void onClick(View arg0) {
		activity. saveContact(arg0);
	}
}
