/*
 * On any message, loads avatars through ContactManager.loadAvatar for the contacts the owner's
 * list shows. Both visible positions are clamped to 0, and the loop stops at the end of
 * getContacts. Nothing happens when the list view is null or the contacts are empty.
 */
package com.melnotra.contacts.view;

import android.os.Handler;
import android.os.Message;

import com.melnotra.contacts.business.ContactManager;
import com.melnotra.contacts.model.ContactVO;
import com.melnotra.contacts.util.CheckUtil;

import java.util.List;

class PreloadHandler extends Handler {
	final ContacterListView owner;

	PreloadHandler(ContacterListView contacterListView) {
		super();
		this.owner = contacterListView;
	}

	@Override
	public void handleMessage(Message msg) {
		if (owner.contactListView != null) {
			List<ContactVO> current = owner.getContacts();
			if (CheckUtil.isEmpty(current)) {
				return;
			}
			int firstIndex = owner.contactListView.getFirstVisiblePosition();
			if (firstIndex < 0) {
				firstIndex = 0;
			}
			int lastIndex = owner.contactListView.getLastVisiblePosition();
			if (lastIndex < 0) {
				lastIndex = 0;
			}
			// Example: visible positions 3 to 9 with 5 contacts load only positions 3 and 4.
			while (firstIndex <= lastIndex && firstIndex < current.size()) {
				if (firstIndex < current.size()) {
					ContactVO c = current.get(firstIndex);
					ContactManager.loadAvatar(c, owner.getAdapter());
				}
				firstIndex++;
			}
		}
	}
}
