/*
 * Shares a POI as plain text through the system chooser, then closes the action popup.
 */
package com.melnotra.contacts.activity;

import android.content.Intent;
import android.view.View;

import com.baidu.mapapi.MKPoiInfo;
import com.melnotra.contacts.view.ActionPopup;

class ShareClickListener implements View.OnClickListener {
	final CommonNumberResultActivity activity;
	private final MKPoiInfo poi;
	private final String phone;
	private final ActionPopup sheet;
	ShareClickListener(CommonNumberResultActivity act, MKPoiInfo poi,String phone,ActionPopup sheet) {
		activity = act;
		this.poi=poi;
		this.phone=phone;
		this.sheet= sheet;
	}
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(android.content.Intent.ACTION_SEND);
		 intent.setType("text/plain");
		 intent.putExtra(Intent.EXTRA_SUBJECT, poi.name);
		 // The body joins the name, phone and address with fixed labels. Example: name "A", phone
		 // "123" and address "B" give "A 电话:123 地址:B"; a null phone appears as "null".
		 intent.putExtra(Intent.EXTRA_TEXT, poi.name+" 电话:"+phone+" 地址:"+poi.address);
		 activity. startActivity(Intent.createChooser(intent, "分享给好友"));
		 sheet.dismiss();
		
	}
}
