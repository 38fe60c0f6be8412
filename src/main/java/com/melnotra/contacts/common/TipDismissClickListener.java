/*
 * Handles the tip's close button. It turns off "setting_mycard_tip" so addMyCardTip stops showing
 * the tip, then removes the tip from its group.
 */
package com.melnotra.contacts.common;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.melnotra.contacts.MainApp;

class TipDismissClickListener implements android.view.View.OnClickListener {
	private final ViewGroup group;
	private final LinearLayout tipLayout;
	TipDismissClickListener(ViewGroup group, LinearLayout tipLayout){
		this.group = group;
		this.tipLayout = tipLayout;
	}
	@Override
	public void onClick(View v) {
		// commit saves the flag synchronously, so an addMyCardTip call right afterwards already
		// sees false.
		MainApp.getPreferences()
		.edit()
		.putBoolean(
				"setting_mycard_tip",
				false)
		.commit();
			group.removeView(tipLayout);
	}
}
