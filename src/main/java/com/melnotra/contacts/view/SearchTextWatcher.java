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

/**
 * Runs on every edit and rebuilds the list adapter from the current search text.
 */
class SearchTextWatcher implements TextWatcher {
	final ContacterListView owner;

	SearchTextWatcher(ContacterListView contacterListView) {
		this.owner = contacterListView;
	}

	@Override
	public void afterTextChanged(Editable s) {
		String text = owner.searchInput.getText().toString();
		if (CheckUtil.isEmpty(text)) {
			owner.clearButton.setVisibility(View.GONE);
		} else {
			owner.clearButton.setVisibility(View.VISIBLE);
		}
		List<ContactVO> filtered = null;
		// An empty query restores the full contact list and its normal empty view. The adapter is
		// cleared when there are no contacts.
		if (CheckUtil.isEmpty(text)) {
			owner.hintText.setVisibility(View.GONE);
			owner.contactList.setEmptyView(owner.getEmptyView());
			if (owner.getAdapter() != null) {
				owner.getAdapter().notifyDataSetChanged();
			}
			if (!CheckUtil.isEmpty(owner.contacts)) {
				owner.contactList.setAdapter(owner.createAdapter(owner.contacts));
				owner.scheduleSearch();
			} else {
				owner.contactList.setAdapter(null);
			}
		} else {
			// While searching, the empty view is removed so hintText alone reports no matches.
			owner.contactList.setEmptyView(null);
			if (owner.getAdapter() != null) {
				owner.getAdapter().notifyDataSetChanged();
			}
			// Inside a specific group the search covers that group's members, or with invertFilter
			// the contacts not in it. Otherwise, including the ALL group or no group, it covers
			// every contact.
			if (owner.currentGroup != null && !owner.currentGroup.getId().equals(ContactsEnum.GroupType.ALL.toString())) {
				if (owner.invertFilter) {
					filtered = UserMatchUtil.filterContacts(ContactManager.getUnassignedContacts(owner.currentGroup.getId()), text);
				} else {
					filtered = UserMatchUtil.filterContacts(ContactManager.getGroupContacts(owner.currentGroup.getId()), text);
				}
			} else {
				filtered = UserMatchUtil.filterContacts(ContactManager.getContactSet(), text);
			}
			if (!CheckUtil.isEmpty(filtered)) {
				owner.hintText.setVisibility(View.GONE);
				owner.contactList.setAdapter(owner.createAdapter(filtered));
				owner.scheduleSearch();
			} else {
				owner.hintText.setVisibility(View.VISIBLE);
				owner.contactList.setAdapter(null);
			}
		}
		// Focus is pulled back to the input because adapter swaps can move it to the list.
		owner.searchInput.requestFocus();
		owner.updateAlphabetBar();
		if (owner.contacterListener != null) {
			owner.contacterListener.onListUpdated();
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
