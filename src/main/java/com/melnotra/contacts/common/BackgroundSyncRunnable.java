/*
 * Runs a background sync that first syncs the user's own card through CardSyncTask, then runs a
 * ContactSyncTask built with the argument 3 and ignores the message it returns.
 */
package com.melnotra.contacts.common;

import com.melnotra.contacts.MainApp;
import com.melnotra.contacts.business.CardSyncTask;
import com.melnotra.contacts.business.ContactSyncTask;

class BackgroundSyncRunnable implements Runnable {
	@Override
	public void run() {
		CardSyncTask cardSync = new CardSyncTask(MainApp.getContextWrapper());
		cardSync.syncMyCard();
		new ContactSyncTask(MainApp.getContextWrapper(),
				3)
				.syncAndGetMessage();
	}
}
