/*
 * Applies search results posted by SearchRunnable to the dialer list on the Handler's thread. It
 * swaps in the match adapter when needed. An empty result clears the list and shows the menu; a
 * non-empty result fills it and hides the menu.
 */
package com.melnotra.contacts.activity;

import android.os.Handler;
import android.os.Message;

import com.melnotra.contacts.adapter.PhoneAdapter;
import com.melnotra.contacts.model.PhoneVO;
import com.melnotra.contacts.util.CheckUtil;

import java.util.List;

class SearchResultHandler extends Handler {
	final DialerActivity activity;

	SearchResultHandler(DialerActivity dialerActivity) {
		activity = dialerActivity;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// If the input was emptied while the search ran, the result is stale and is dropped.
			if (activity.isInputEmpty())
				break;
			List<PhoneVO> matchedContactResults = (List<PhoneVO>) msg.obj;
			// 匹配的联系人列表为空
			if (CheckUtil.isEmpty(matchedContactResults)
					&& !activity.isInputEmpty()) {
				// The quick-contact buttons and the match adapter are created lazily, on first
				// use.
				if (activity.quickContactPanel == null){
					activity.initQuickContactButtons();
				}
				if (activity.matchedAdapter == null)
					activity.matchedAdapter = new PhoneAdapter(activity,
							activity.matchedContacts);
				// The adapter is swapped only if the list is not already showing a PhoneAdapter,
				// which avoids resetting its position.
				if (!(activity.listView.getAdapter() instanceof PhoneAdapter))
					activity.listView.setAdapter(activity.matchedAdapter);
				// With no matches, the list is emptied and the menu is shown in place of results.
				activity.matchedContacts.clear();
				activity.matchedAdapter.notifyDataSetChanged();

				activity.setMenuShown(true);
			} else {

				activity.matchedContacts.clear();
				activity.matchedContacts.addAll(matchedContactResults);
				if (activity.matchedAdapter == null)
					activity.matchedAdapter = new PhoneAdapter(activity,
							activity.matchedContacts);
				if (!(activity.listView.getAdapter() instanceof PhoneAdapter))
					activity.listView.setAdapter(activity.matchedAdapter);
				activity.matchedAdapter.notifyDataSetChanged();
				// Message 1 asks refreshHandler to update the now-visible matched rows.
				activity.refreshHandler.sendEmptyMessage(1);

				activity.setMenuShown(false);
			}
			break;
		default:
			break;
		}
	}
}
