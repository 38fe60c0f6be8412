/*
 * Builds the long-press context menu for the dialer's selectedPhone, which
 * DialerItemLongClickListener sets just before opening the menu. The header shows a known contact
 * name, else the raw number. The items offered depend on whether the number belongs to a contact
 * and whether the input is empty.
 */
package com.melnotra.contacts.activity;

import android.telephony.PhoneNumberUtils;
import android.view.ContextMenu;
import android.view.View;

import com.melnotra.contacts.R;
import com.melnotra.contacts.common.ContactManager;
import com.melnotra.contacts.model.PhoneVO;
import com.melnotra.contacts.util.CheckUtil;

class DialerContextMenuListener implements View.OnCreateContextMenuListener {

	final DialerActivity activity;
	
	DialerContextMenuListener(
			DialerActivity dialerActivity) {
		this.activity = dialerActivity;
	}



	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		boolean isDialerEmpty = activity.isInputEmpty();
		String currentSelectedNumber = activity.selectedPhone.getNumber();

		// The shared phone map is keyed by the caller-ID minimum-match form of a number, and a
		// name found there wins over the name stored on the selected entry.
		String numberKey = PhoneNumberUtils
				.toCallerIDMinMatch(currentSelectedNumber);
		String callName;
		if (ContactManager.getPhoneNumMap().containsKey(numberKey)) {
			callName = ContactManager.getPhoneNumMap().get(numberKey)
					.getName();
		} else {
			callName = activity.selectedPhone.getName();
		}

		menu
				.setHeaderTitle(CheckUtil.isEmpty(callName) ? currentSelectedNumber
						: callName);
		PhoneVO currentSelectedPhone = ContactManager.getPhoneNumMap().get(
				PhoneNumberUtils
						.toCallerIDMinMatch(currentSelectedNumber));

		menu.add(0, 0, 1, activity.getString(R.string.menu_dial_number)
				+ " " + currentSelectedNumber);
		menu.add(0, 1, 2, R.string.menu_send_sms);
		menu.add(0, 2, 3, R.string.menu_email_to);
		menu.add(0, 3, 4, R.string.menu_ip_dial);

		// A number with no contact gets add and update items (ids 6 and 5), a known one gets
		// profile and edit-before-call items (ids 4 and 7), both at orders 5 and 6.
		if (CheckUtil.isNull(currentSelectedPhone)) {
			menu.add(0, 6, 5, R.string.menu_add_to_contact);
			menu.add(0, 5, 6, R.string.menu_update_contact);
		} else {
			menu.add(0, 4, 5, R.string.menu_view_profile);
			menu.add(0, 7, 6,
					R.string.menu_edit_before_call);
		}

		// The save item (id 8) is added only while the dialer input is empty.
		if (isDialerEmpty) {
			menu.add(0, 8, 7, R.string.menu_save_dip_num);
		}
	}
}
