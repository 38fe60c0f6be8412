/*
 * Forwards a click on a birthday field to its ContactEditAdapter, which opens the date dialog for
 * that same view.
 */
package com.melnotra.contacts.adapter;

import android.view.View;

class BirthdayClickListener implements View.OnClickListener  {
	final ContactEditAdapter owner;

	 BirthdayClickListener(ContactEditAdapter owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View birthdayEditText) {
		
		// The clicked view is passed on unchanged; showBirthdayDialog casts it to EditText, so
		// this listener must only be attached to an EditText.
		owner.showBirthdayDialog(birthdayEditText);
	}
}
