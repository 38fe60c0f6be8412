/*
 * Updates the caller head info for rows currently on screen. Message 0 targets the call list, and
 * message 1 targets the search matches.
 */
package com.melnotra.contacts.activity;

import android.os.Handler;
import android.os.Message;

import com.melnotra.contacts.business.AvatarCache;
import com.melnotra.contacts.model.PhoneVO;

class VisibleItemUpdateHandler extends Handler {
	final DialerActivity activity;

	VisibleItemUpdateHandler(DialerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:// allContactsAdapter
			// visibleFlag is true during the first load or while an avatar update, list switch or
			// resume refresh is pending.
			if (activity.initialLoad) {
				activity.visibleFlag = true;
			} else if (AvatarCache.hasPendingUpdate()||DialerActivity.sSwitchPending||DialerActivity.sRefreshOnResume){
				activity.visibleFlag = true;
			} else
				activity.visibleFlag = false;

			if (activity.allContacts == null || activity.allContacts.isEmpty()
					|| activity.allContactsAdapter == null)
				break;
			// Only positions that are both visible and in range are visited. With rows 3 to 9
			// visible and 7 contacts, positions 3 to 6 are updated.
			for (int i = activity.listView.getFirstVisiblePosition(); i <= activity.listView
					.getLastVisiblePosition()
					&& i < activity.allContacts.size(); i++) {
				new CallerHeadInfoUpdater(activity)
				.updateHeadInfo(
						activity.allContacts.get(i),
						activity.allContactsAdapter);
			}
			break;
		case 1:// matchedAdapter
			// This loop is bounded by the list adapter's count, and rows that are not PhoneVO
			// items are skipped.
			for (int i = activity.listView.getFirstVisiblePosition(); i <= activity.listView
					.getLastVisiblePosition()
					&& i < activity.listView.getAdapter().getCount(); i++) {
				if (activity.listView.getItemAtPosition(i) instanceof PhoneVO) {
					// A null match list stops the loop at the first PhoneVO row.
					if (activity.matchedContacts == null)
						break;
					new CallerHeadInfoUpdater(activity)
					.updateHeadInfo(
							(PhoneVO) activity.listView
							.getItemAtPosition(i),
							activity.matchedAdapter);
				}
			}
			break;
		}

	}
}
