/*
 * Handles a tap on the my-card tip. It turns off "setting_mycard_tip" so addMyCardTip stops
 * showing the tip, removes the tip from its group, and opens the own-card screen.
 */
package com.melnotra.contacts.common;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.melnotra.contacts.MainApp;

class TipCallClickListener implements android.view.View.OnClickListener {
	private final ViewGroup group;
	private final LinearLayout tipLayout;
	private final Context context;
	TipCallClickListener(ViewGroup group, LinearLayout tipLayout, Context context){
		this.group = group;
		this.tipLayout = tipLayout;
		this.context = context;
	}
	@Override
	public void onClick(View v) {
		// commit writes the preference synchronously, before the view is removed and the next
		// screen opens.
		MainApp.getPreferences()
		.edit()
		.putBoolean(
				"setting_mycard_tip",
				false)
		.commit();
			group.removeView(tipLayout);
			IntentHelper.openMyCard(context);
	}
}
