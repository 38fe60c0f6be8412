/*
 * Handles taps on the dialer list. Plain TextView rows are fixed actions on the typed number,
 * while other rows either open a quick-contact menu when the input is empty or dial a matched
 * contact. The input is cleared after every tap.
 */
package com.melnotra.contacts.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.melnotra.contacts.R;
import com.melnotra.contacts.common.IntentHelper;
import com.melnotra.contacts.model.PhoneVO;
import com.melnotra.contacts.util.CheckUtil;

class DialerItemClickListener implements AdapterView.OnItemClickListener {

	final DialerActivity activity;
	
	DialerItemClickListener(
			DialerActivity dialerActivity) {
		this.activity = dialerActivity;
	}



	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Drops any pending message 9999 from the delayed handler before acting on the tap.
		if (activity.delayedHandler.hasMessages(9999)) {
			activity.delayedHandler.removeMessages(9999);
		}

		final String numberDialed = activity.numberInput.getText().toString();
		if (view instanceof TextView) {
			// Positions 0, 1 and 2 insert a contact, edit one, or send an SMS with the typed
			// number, and any other position does nothing.
			switch (position) {
			case 0: {
				IntentHelper.insertContact(activity, numberDialed);
				break;
			}
			case 1: {
				IntentHelper.editContact(activity, "", numberDialed,
						"");
				break;
			}
			case 2: {
				IntentHelper.sendSms(activity, numberDialed, "");
				break;
			}
			}
		} else {
			if (CheckUtil.isEmpty(numberDialed)) {
				// With no typed number, the menu anchors on the row's action panel and receives
				// the String tag of the row's name view.
				activity.showQuickContactMenu(view
						.findViewById(R.id.recent_actionPanel), (String) view
						.findViewById(R.id.recent_nameText).getTag());
			} else if (!CheckUtil.isEmpty(activity.matchedContacts)
					&& activity.matchedContacts.size() > position) {
				// The size check skips taps whose position is past the end of matchedContacts.
				PhoneVO t = activity.matchedContacts.get(position);
				IntentHelper.dialWithAutoIpPrefix(activity, t.getNumber());
			}
		}

		// Runs for every branch, including taps that did nothing.
		activity.numberInput.getText().clear();
	}
}
