/*
 * Dialog button listener that stores setting_card_sd_back_tip as true in the card activity's
 * settings, committing synchronously.
 */
package com.melnotra.contacts.activity;

import android.content.DialogInterface;
import android.content.SharedPreferences;

class SdBackTipConfirmListener implements DialogInterface.OnClickListener {
	
	SdBackTipConfirmListener(MyCardActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		SharedPreferences.Editor editor = this.activity.getSettings().edit();
		editor.putBoolean("setting_card_sd_back_tip", true);
		editor.commit();
	}

	private final MyCardActivity activity;
}
