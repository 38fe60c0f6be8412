/*
 * Deletes, in the background, the calls whose number matches the first argument.
 */
package com.melnotra.contacts.activity;

import android.os.AsyncTask;

class SaveSearchTask extends AsyncTask<String, Void, String> {
	final DialerActivity activity;

	SaveSearchTask(DialerActivity activity) {
		this.activity = activity;
	}

	protected String updateSearchCache(String... key) {
		// Only key[0] is used; any further arguments are ignored.
		this.activity.dialBusiness.deleteCallsByNumber(key[0]);
		return null;
	}

	@Override
	protected String doInBackground(String... key) {
		return updateSearchCache(key);
	}
}
