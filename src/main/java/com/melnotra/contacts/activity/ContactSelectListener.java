/*
 * When a contact is picked, returns it to whoever started the select activity as a RESULT_OK
 * result and then closes that activity.
 */
package com.melnotra.contacts.activity;

import android.app.Activity;
import android.content.Intent;

import com.melnotra.contacts.model.ContactVO;
import com.melnotra.contacts.view.OnContacterSelectedListener;

class ContactSelectListener implements OnContacterSelectedListener {

	final ContacterSelectActivity activity;
	
	
	ContactSelectListener(ContacterSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onContacterSelected(ContactVO c) {
		Intent result = new Intent();
		// The "contacterId" extra holds the contact's display name.
		result.putExtra("contacterId", c.getDisplayName());
		activity.setResult(Activity.RESULT_OK, result);
		activity.finish();
	}

}
