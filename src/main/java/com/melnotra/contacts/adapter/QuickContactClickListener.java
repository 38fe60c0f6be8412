/*
 * Shows a quick-action popup when a contact avatar is tapped. The avatar's tag is used as a lookup
 * key into ContactManager's phone map. If that yields a non-empty list, call and message items are
 * added, and a view item is always added last. Each item's listener dismisses the popup after
 * acting.
 */
package com.melnotra.contacts.adapter;

import android.content.Context;
import android.view.View;

import com.melnotra.contacts.common.ContactManager;
import com.melnotra.contacts.model.PhoneVO;
import com.melnotra.contacts.util.CheckUtil;
import com.melnotra.contacts.view.ActionItem;
import com.melnotra.contacts.view.ActionPopup;

import java.util.List;

class QuickContactClickListener implements View.OnClickListener {

	final ContacterListAdapter adapter;

	QuickContactClickListener(ContacterListAdapter contacterListAdapter) {
		adapter = contacterListAdapter;
	}

	public void onClick(View view) {
		String lookupKey = null;
		if (view.getTag() != null) {
			lookupKey = view.getTag().toString();
		}
		// A missing or empty tag means nothing happens.
		if (!CheckUtil.isEmpty(lookupKey)) {
			List<PhoneVO> nums = null;
			boolean hasNumber = false;
			// Both checks are needed, because the key may be present but mapped to null.
			if ((ContactManager.getContactPhonesMap().containsKey(lookupKey))
					&& (ContactManager.getContactPhonesMap().get(lookupKey) != null)) {
				hasNumber = true;
			}
			if (hasNumber) {
				nums = (List<PhoneVO>) ContactManager.getContactPhonesMap().get(
						lookupKey);
			}
			final Context context = adapter.getContext();
			ActionPopup actionPopup = new ActionPopup(view);
			ActionItem callItem;
			// Without phones, the popup holds only the view item.
			if (!CheckUtil.isEmpty(nums)) {
				callItem = new ActionItem();
				callItem.setIcon(this.adapter
						.getDrawable2("quickcontact_call_button"));
				final List contacts = nums;
				final ActionPopup popup = actionPopup;
				callItem.setClickListener(new CallClickListener(this, context,
						contacts, popup));

				actionPopup.addItem(callItem);

				ActionItem messageItem = new ActionItem();
				messageItem.setIcon(this.adapter
						.getDrawable2("quickcontact_message_button"));
				final List contacts2 = nums;
				final ActionPopup popup2 = actionPopup;
				messageItem.setClickListener(new MessageClickListener(this,
						context, contacts2, popup2));

				actionPopup.addItem(messageItem);
			}

			ActionItem viewItem = new ActionItem();
			viewItem.setIcon(this.adapter
					.getDrawable2("quickcontact_view_button"));
			// The lookup key itself is passed as ViewClickListener's number.
			final String number = lookupKey;
			final ActionPopup popup3 = actionPopup;
			viewItem.setClickListener(new ViewClickListener(this, context,
					number, popup3));

			actionPopup.addItem(viewItem);

			actionPopup.show();
			return;
		}
	}
}
