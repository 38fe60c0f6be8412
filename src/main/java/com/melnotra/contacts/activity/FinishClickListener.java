/*
 * Closes the contact matching screen by finishing its activity whenever the attached view is
 * clicked.
 */
package com.melnotra.contacts.activity;

import android.view.View;

class FinishClickListener implements View.OnClickListener {

    final ContactMatchingActivity activity;
    
    FinishClickListener(ContactMatchingActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
