/*
 * Handles the one-item menu shown by PhoneLongClickListener. The chain owner.owner.activity
 * reaches the detail activity, whose selectedPhone was set before the menu appeared.
 */
package com.melnotra.contacts.activity;

import android.content.DialogInterface;

class DeletePhoneClickListener implements DialogInterface.OnClickListener {
	final PhoneLongClickListener owner;
	DeletePhoneClickListener(PhoneLongClickListener c) {
		this.owner= c;
	}
	@Override
	public void onClick(DialogInterface dialog, int selectItem) {
		switch (selectItem) {
		case 0: // 删除
			// Item 0 is the delete entry, the only item PhoneLongClickListener offers.
			owner.owner.activity.removePhone();
			break;
		default:
			break;
		}
}
}
