/*
 * Cancels AppUpdater's progress dialog, then starts installation through AppUpdater.installApk.
 */
package com.melnotra.contacts.common;

class UpdateCancelTask implements Runnable {

	@Override
	public void run() {
		AppUpdater.progressDialog.cancel();
		AppUpdater.installApk();
	}

}
