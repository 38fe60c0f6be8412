/*
 * Shows a dialog listing the calls for the contact behind a popup. It uses the contact's id when
 * the lookup key is in ContactManager's map, and otherwise every call matching the raw number. The
 * same list and adapter are handed to PhoneItemLongClickListener, so deleting a call there updates
 * this dialog.
 */
package com.melnotra.contacts.activity;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ListView;

import com.melnotra.contacts.R;
import com.melnotra.contacts.adapter.PhoneLogAdapter;
import com.melnotra.contacts.common.ContactManager;
import com.melnotra.contacts.model.PhoneVO;
import com.melnotra.contacts.view.ActionPopup;

import java.util.ArrayList;

class PhoneNumberPickerListener implements View.OnClickListener {
	final DialerActivity activity;
	private final ActionPopup actionPanel;
	private final String lookupKey;
	private final String number;

	PhoneNumberPickerListener(DialerActivity activity, String lookupKey,
			String number, ActionPopup phonePopup) {
		this.activity = activity;
		this.lookupKey = lookupKey;
		this.number = number;
		this.actionPanel = phonePopup;
	}

	@Override
	public void onClick(View view) {

		// init list view
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		final ListView listView = new ListView(activity);
		// A cache colour hint of 0 makes the scrolling cache transparent, so the panel background
		// stays visible while scrolling.
		listView.setCacheColorHint(0);
		listView.setBackgroundResource(R.drawable.panel_bg);

		final ArrayList<PhoneVO> phones = new ArrayList<PhoneVO>();
		// A known contact lists calls by contact id, which can cover several numbers; an unknown
		// one falls back to matching the single number.
		if (ContactManager.getPhoneNumMap().containsKey(lookupKey)) {
			phones.addAll(activity.dialBusiness
					.getContactCalls(ContactManager.getPhoneNumMap().get(lookupKey)
							.getContactId()));
		} else {
			phones.addAll(activity.dialBusiness.getCallsMatchingNumber(number));
		}

		final PhoneLogAdapter adapter = new PhoneLogAdapter(activity, phones);
		listView.setAdapter(adapter);
		// The long-press listener receives this instance and reaches the activity through it.
		listView.setOnItemLongClickListener(new PhoneItemLongClickListener(this,
				listView, phones, adapter));

		builder.setView(listView);
		builder.setTitle(activity.getResources().getString(
				R.string.contact_contain_number));
		builder.show();
		// The popup is dismissed after the dialog is shown, so the dialog replaces it on screen.
		actionPanel.dismiss();
	}

}
