/*
 * Opens the contact editor prefilled with a POI's phone number and name, then closes the action
 * popup it came from.
 */
package com.melnotra.contacts.activity;

import android.view.View;

import com.baidu.mapapi.MKPoiInfo;
import com.melnotra.contacts.common.IntentHelper;
import com.melnotra.contacts.view.ActionPopup;

class CallClickListener implements View.OnClickListener {
	final CommonNumberResultActivity activity;
	private final String phone;
	private final MKPoiInfo poi;
	private final ActionPopup sheet;
	CallClickListener(CommonNumberResultActivity act,  String phone,MKPoiInfo poi,ActionPopup sheet) {
		this.activity = act;
		this.phone=phone;
		this.poi=poi;
		this.sheet= sheet;
	}
	@Override
	public void onClick(View v) {
		// Only a comma after the first character splits the string. Example: "010-1234, 010-5678"
		// passes "010-1234", while ",123" or a null phone is passed unchanged.
		if (phone != null && phone.indexOf(",") > 0) {
			IntentHelper.editContact(activity, "", phone.split(",")[0].trim(), poi.name);
		} else {
			IntentHelper.editContact(activity, "", phone, poi.name);
		}
		sheet.dismiss();
		
	}
}
