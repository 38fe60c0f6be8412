/*
 * Carries out the chosen long-press menu item for the contact at owner.listPosition, mapping the
 * item index to a call, dial, SMS, open, edit, delete or group removal. There are two index
 * tables, one for contacts that owner.isChecked accepts (0 to 7) and one for the rest (0 to 4).
 * Both must line up with the item arrays built by ItemLongClickListener. Delete and group removal
 * only show a confirmation dialog, and that dialog's OK listener does the work.
 */
package com.melnotra.contacts.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.ContactsContract;

import com.melnotra.contacts.MainApp;
import com.melnotra.contacts.R;
import com.melnotra.contacts.business.ContactBusiness;
import com.melnotra.contacts.common.IntentHelper;
import com.melnotra.contacts.model.ContactVO;
import com.melnotra.contacts.util.CheckUtil;
import com.melnotra.contacts.util.StringUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Runs the action picked in the long-press menu for the contact at owner.listPosition.
 */
class ContactActionListener implements DialogInterface.OnClickListener {
	final ContacterListView owner;

	ContactActionListener(ContacterListView contacterListView) {
		this.owner = contacterListView;
	}

	private void dialContact(Context context, ContactVO contact) {
		// The default -1 is returned when the preference is missing. At -1 the dial settings open
		// instead of a call, and any other value calls the contact's phones with the prefix
		// applied.
		int method = MainApp.getPreferences().getInt("setting_ip_dial", -1);
		if (method == -1) {
			IntentHelper.openDialSettings(context);
		} else {
			IntentHelper.callPhoneList(context, contact.getPhonesWithIpPrefix());
		}
	}

	/**
	 * Works only while no search is active and the key is non-empty. It seeds a count of 0 for the
	 * key's first character and lets countInitials drop a contact left alone under that initial.
	 * Example: after one of two contacts whose keys start with "M" is deleted, the other is
	 * counted once and removed as well.
	 */
	void removeSingleLetterGroups(List<ContactVO> contacts,
	                                      String searced) {
		Map<String, Integer> letters = new HashMap<String, Integer>();
		if (!owner.hasSearchText() && !CheckUtil.isEmpty(searced)) {
			letters.put(searced.substring(0, 1), 0);
			countInitials(contacts, letters);
		}
	}

	private void countInitials(List<ContactVO> contacts,
	                           Map<String, Integer> letters) {
		// Remembers the first contact seen for each initial, so a letter counted once maps to its
		// only contact.
		Map<String, ContactVO> removables = new HashMap<String, ContactVO>();
		for (ContactVO c : contacts) {
			if (!CheckUtil.isEmpty(c.getLookupKey())) {
				for (String letter : letters.keySet()) {
					// Only the first character of the lookup key is compared, by exact string
					// equality.
					if (c.getLookupKey().substring(0, 1).equals(letter)) {
						if (!removables.containsKey(letter)) {
							removables.put(letter, c);
						}
						letters.put(letter, letters.get(letter) + 1);
					}
				}
			}
		}

		// Letters that match nothing keep a count of 0, and only a count of exactly 1 removes a
		// contact.
		for (String letter : letters.keySet()) {
			if (letters.get(letter) == 1) {
				contacts.remove(removables.get(letter));
			}
		}
	}

	private void editRawContact(Context context, ContactVO contact) {
		Intent intent = new Intent(Intent.ACTION_EDIT);
		// The raw contact id is parsed from getDisplayName, and a non-numeric value throws
		// NumberFormatException. The context must be an Activity because of the cast below.
		intent.setData(ContentUris.withAppendedId(
		                    ContactsContract.RawContacts.CONTENT_URI,
		                    Long.parseLong(contact.getDisplayName())));
		((Activity) context).startActivity(intent);
	}

	private void confirmDelete(Context context, ContactVO contact) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(R.string.com_dialog_title_warning);
		builder.setMessage(StringUtil.format(context.getString(R.string.ctl_confirm_delete), new Object[] { contact.getName() }));
		builder.setPositiveButton(R.string.com_ok,
		                          new DeleteConfirmListener(this, contact, context));
		builder.setNegativeButton(R.string.com_cancel, null);
		builder.show();
	}

	private void confirmRemoveFromGroup(Context context, ContactVO contact) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(R.string.com_dialog_title_warning);
		builder.setMessage(StringUtil.format(context.getString(R.string.ctl_confirm_remove_from_group), new Object[] { contact.getName() }));
		builder.setPositiveButton(R.string.com_ok, new DeleteClickListener(this, contact,
		                          context));
		builder.setNegativeButton(R.string.com_cancel, null);
		builder.show();
	}

	@Override
	public void onClick(
	                    DialogInterface dialog, int which) {
		// listPosition was set by ItemLongClickListener before the menu was shown.
		ContactVO contact = owner.getAdapter().getItem(owner.listPosition);
		Context context = owner.getContext();
		// Must use the same test as the menu builder. Item 3, for example, sends a contact-card
		// SMS here but means delete in the other table.
		if (owner.isChecked(contact)) {
			switch (which) {
			case 0:
				IntentHelper.callPhoneList(context, contact.getPhones());
				break;

			case 1:
				dialContact(context, contact);
				break;

			case 2:
				IntentHelper.sendSmsToPhoneList(context,
				                                contact.getPhones(), "");
				break;

			case 3:
				IntentHelper.sendSms(context, "",
				                     ContactBusiness.buildContactText(contact.getDisplayName()));
				break;

			case 4:
				IntentHelper.openContactOrMyCard(context, contact.getDisplayName());
				break;

			case 5:
				this.editRawContact(context, contact);
				break;

			case 6:
				this.confirmDelete(context, contact);
				break;

			// Case 7 here and case 4 below can only be picked when the menu included the
			// remove-from-group item.
			case 7:
				this.confirmRemoveFromGroup(context, contact);
				break;
			}
		} else {
			switch (which) {
			case 0:
				IntentHelper.sendSms(context, "",
				                     ContactBusiness.buildContactText(contact.getDisplayName()));
				break;

			case 1:
				IntentHelper.openContactOrMyCard(context, contact.getDisplayName());
				break;

			case 2:
				editRawContact(context, contact);
				break;

			case 3:
				confirmDelete(context, contact);
				break;

			case 4:
				confirmRemoveFromGroup(context, contact);
				break;
			}
		}
	}
}
