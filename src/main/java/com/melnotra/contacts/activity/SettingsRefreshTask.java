/*
 * Runnable that calls checkVersionUpdate on its SettingsActivity, on whichever thread runs it.
 */
package com.melnotra.contacts.activity;

class SettingsRefreshTask implements Runnable {
	final SettingsActivity activity;
	
	SettingsRefreshTask(SettingsActivity activity) {
		this.activity = activity;
	}
		
	@Override
	public void run() {
        activity.checkVersionUpdate();
    }
}
