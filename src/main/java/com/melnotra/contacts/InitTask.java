/*
 * Runs MyCardService.getMyCard on a background thread; MainActivity starts it after a successful
 * refresh request result.
 */
package com.melnotra.contacts;

import android.os.AsyncTask;

import com.melnotra.contacts.business.MyCardService;

class InitTask extends AsyncTask<Void, Void, Void> {
	final MainActivity activity;

	InitTask(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Void doInBackground(Void... params) {
		MyCardService.getMyCard();

		return null;
	}
}
