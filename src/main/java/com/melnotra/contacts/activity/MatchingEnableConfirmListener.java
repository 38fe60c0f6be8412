/*
 * Turns contact matching on in three steps, all on the thread handling the dialog click. It stores
 * contact_matching_flg as true, rebuilds the matching screen through setupViews, and then starts a
 * sync through CommonDialogs.
 */
package com.melnotra.contacts.activity;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.melnotra.contacts.MainApp;
import com.melnotra.contacts.common.CommonDialogs;

class MatchingEnableConfirmListener implements DialogInterface.OnClickListener {

    final MatchingEnableClickListener listener;
    
    MatchingEnableConfirmListener(MatchingEnableClickListener listener) {
        this.listener = listener;
    }

	@Override
	public void onClick(DialogInterface dialog, int which) {
		SharedPreferences preferences = MainApp.getPreferences();
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean("contact_matching_flg", true);
		// commit writes synchronously, so the flag is saved before setupViews runs and before
		// sync starts.
		editor.commit();
		
		listener.activity.setupViews();

		CommonDialogs.startSync();
	}
}
