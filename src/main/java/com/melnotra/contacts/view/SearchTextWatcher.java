/*
 * Re-filters the contact list each time the search text changes. Empty text restores
 * currentContacts with the normal empty view. Other text is matched against the current group's
 * contacts (or, with invertFilter, the contacts not assigned to it), or against the whole contact
 * set for ALL or no group. searchTip shows when nothing matches. Each pass ends by refocusing the
 * field, refreshing the alphabet bar and notifying the action listener.
 */
package com.melnotra.contacts.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.melnotra.contacts.common.ContactManager;
import com.melnotra.contacts.common.ContactsEnum;
import com.melnotra.contacts.model.ContactVO;
import com.melnotra.contacts.util.CheckUtil;
import com.melnotra.contacts.util.UserMatchUtil;

import java.util.List;

class SearchTextWatcher implements TextWatcher {
	final ContacterListView owner;

	SearchTextWatcher(ContacterListView contacterListView) {
		this.owner = contacterListView;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Reads the field itself rather than the Editable argument.
		String text = owner.searchEdit.getText().toString();
		if (CheckUtil.isEmpty(text)) {
			owner.clearSearchButton.setVisibility(View.GONE);
		} else {
			owner.clearSearchButton.setVisibility(View.VISIBLE);
		}
		List<ContactVO> filtered = null;
		if (CheckUtil.isEmpty(text)) {
			owner.searchTip.setVisibility(View.GONE);
			owner.contactListView.setEmptyView(owner.getEmptyView());
			// The old adapter is notified before it is replaced.
			if (owner.getAdapter() != null) {
				owner.getAdapter().notifyDataSetChanged();
			}
			if (!CheckUtil.isEmpty(owner.currentContacts)) {
				owner.contactListView.setAdapter(owner.createAdapter(owner.currentContacts));
				// scheduleSearch runs only when a new adapter was set.
				owner.scheduleSearch();
			} else {
				owner.contactListView.setAdapter(null);
			}
		} else {
			// While searching, the empty view is removed so searchTip alone reports no matches.
			owner.contactListView.setEmptyView(null);
			if (owner.getAdapter() != null) {
				owner.getAdapter().notifyDataSetChanged();
			}
			if (owner.currentGroup != null && !owner.currentGroup.getId().equals(ContactsEnum.GroupType.ALL.toString())) {
				if (owner.invertFilter) {
					filtered = UserMatchUtil.filterContacts(ContactManager.getUnassignedContacts(owner.currentGroup.getId()), text);
				} else {
					filtered = UserMatchUtil.filterContacts(ContactManager.getGroupContacts(owner.currentGroup.getId()), text);
				}
			} else {
				filtered = UserMatchUtil.searchContacts(ContactManager.getContactSet(), text);
			}
			if (!CheckUtil.isEmpty(filtered)) {
				owner.searchTip.setVisibility(View.GONE);
				owner.contactListView.setAdapter(owner.createAdapter(filtered));
				owner.scheduleSearch();
			} else {
				owner.searchTip.setVisibility(View.VISIBLE);
				owner.contactListView.setAdapter(null);
			}
		}
		owner.searchEdit.requestFocus();
		owner.updateAlphabetBar();
		if (owner.actionListener != null) {
			owner.actionListener.onAction();
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
	                              int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
