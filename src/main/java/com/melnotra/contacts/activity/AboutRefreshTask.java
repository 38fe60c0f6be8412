/*
 * Runnable that calls checkUpdate on the SettingsAboutActivity it was built with, on whichever
 * thread runs it.
 */
package com.melnotra.contacts.activity;

class AboutRefreshTask implements Runnable {

    final SettingsAboutActivity activity;

    AboutRefreshTask(SettingsAboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.checkUpdate();
    }

}
