/*
 * Writes a text payload into the detail screen's group view when a message with code 0 arrives.
 */
package com.melnotra.contacts.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.melnotra.contacts.R;
import com.melnotra.contacts.util.CheckUtil;

class DetailTextHandler extends Handler {
	final ContactDetailActivity activity;
	DetailTextHandler(ContactDetailActivity act) {
		activity = act;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			// A payload that CheckUtil.isNull reports as empty leaves the view's current text in
			// place; other codes are ignored.
			if (!CheckUtil.isNull(msg.obj)) {
				TextView textView = (TextView) activity.findViewById(R.id.main_contact_detail_group_id);
				textView.setText(msg.obj.toString());
			}
			break;
		}
	}
}
