/*
 * Background thread, started by MainApp.onCreate, that calls ContactManager.getPhoneNumMap once,
 * off the main thread.
 */
package com.melnotra.contacts;

import com.melnotra.contacts.common.ContactManager;

class PrefetchThread extends Thread {
	final MainApp app;

	PrefetchThread(MainApp app) {
		super();
		this.app = app;
	}

	@Override
	public void run() {
		ContactManager.getPhoneNumMap();
	}
}
