/*
 * Saves contact_matching_flg as false in the app preferences, then rebuilds the matching screen
 * through setupViews.
 */
package com.melnotra.contacts.activity;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.melnotra.contacts.MainApp;

class MatchingDisableConfirmListener implements DialogInterface.OnClickListener {

    final MatchingDisableClickListener listener;
    
    MatchingDisableConfirmListener(MatchingDisableClickListener listener) {
        this.listener = listener;
    }

	@Override
	public void onClick(DialogInterface dialog, int which) {
		SharedPreferences preferences = MainApp.getPreferences();
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean("contact_matching_flg", false);
		// commit returns only after the write, so the preference is stored before setupViews is
		// called.
		editor.commit();
		
		listener.activity.setupViews();

	}
}
