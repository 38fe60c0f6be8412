/*
 * Reloads the owner's contacts off the UI thread and then shows them. doInBackground queries the
 * given group and copies the result into owner.currentContacts, then swaps in search matches when
 * search text exists, unless sortMode is 2. onPostExecute chooses between the list, the group's
 * empty message and the search tip, refreshes the alphabet bar and hint, notifies the action
 * listener and clears allowSelection. sortMode 1 reuses an existing adapter, 2 keeps the list's
 * adapter as it is, and any other value builds a new adapter.
 */
package com.melnotra.contacts.view;

import android.os.AsyncTask;
import android.view.View;

import com.melnotra.contacts.adapter.SectionedContacterAdapter;
import com.melnotra.contacts.common.ContactManager;
import com.melnotra.contacts.common.ContactsEnum;
import com.melnotra.contacts.model.ContactVO;
import com.melnotra.contacts.model.GroupVO;
import com.melnotra.contacts.util.CheckUtil;
import com.melnotra.contacts.util.UserMatchUtil;

import java.util.List;

class LoadContactsTask extends AsyncTask<Void, Void, List<ContactVO>> {
	final ContacterListView owner;

	public LoadContactsTask(ContacterListView contacterListView, int mode, GroupVO group) {
		this.owner = contacterListView;
		this.sortMode = mode;
		this.group = group;
	}

	/**
	 * Field initializers run before the constructor body, so the value passed to the constructor
	 * is the one that is kept.
	 */
	private int sortMode = 0;
	private GroupVO group;

	/**
	 * Every branch, mode 2 included, ends with scheduleSearch.
	 */
	private void applyResults(List<ContactVO> filtered) {
		switch (sortMode) {
		case 1:
			SectionedContacterAdapter adp = owner.getAdapter();
			// With no adapter yet, mode 1 builds one and rebinds the alphabet bar, just as the
			// default branch does.
			if (adp == null) {
				owner.contactListView.setAdapter(owner.createAdapter(filtered));
				owner.alphabetBar.setListView(owner.contactListView);
			} else {
				adp.setItems(filtered);
				adp.notifyDataSetChanged();
			}
			break;

		case 2:
			break;

		default:
			owner.contactListView.setAdapter(owner.createAdapter(filtered));
			owner.alphabetBar.setListView(owner.contactListView);
			break;
		}
		owner.scheduleSearch();
	}
	
	/**
	 * owner.currentContacts is replaced with the query result. An active search filters the whole current
	 * group or all contacts, not just the query result.
	 */
	protected List<ContactVO> queryInBackground(Void... a) {
		List<ContactVO> acquired = owner.queryContacts(group);
		// Cleared even when the query returns null, which leaves currentContacts empty.
		owner.currentContacts.clear();
		if (acquired != null) {
			owner.currentContacts.addAll(acquired);
		}
		List<ContactVO> filtered = acquired;
		switch (sortMode) {
		case 2:
			// Mode 2 returns the owner's getContacts list and skips both the query result and the
			// search filter.
			filtered = owner.getContacts();
			break;

		default:
			if (owner.hasSearchText()) {
				String search = owner.searchEdit.getText().toString();
				// A group other than ALL filters that group's contacts, while ALL or no group
				// searches the full contact set.
				if (owner.currentGroup != null && !owner.currentGroup.getId().equals(ContactsEnum.GroupType.ALL.toString())) {
					filtered = UserMatchUtil.filterContacts(ContactManager.getGroupContacts(owner.currentGroup.getId()),
					                                        search);
				} else {
					filtered = UserMatchUtil.searchContacts(ContactManager.getContactSet(),
					                                        search);
				}
			}
			break;
		}
		return filtered;
	}

	/**
	 * Mirrors SearchTextWatcher. Without search an empty result shows the group's empty message;
	 * with search it shows searchTip.
	 */
	protected void showResults(List<ContactVO> filtered) {
		super.onPostExecute(filtered);
		if (!owner.hasSearchText()) {
			owner.searchTip.setVisibility(View.GONE);
			owner.contactListView.setEmptyView(owner.getEmptyView());
			if (owner.getAdapter() != null) {
				owner.getAdapter().notifyDataSetChanged();
			}
			if (!CheckUtil.isEmpty(filtered)) {
				applyResults(filtered);
			} else {
				owner.showEmptyMessage(owner.currentGroup);
				owner.contactListView.setAdapter(null);
			}
		} else {
			owner.contactListView.setEmptyView(null);
			if (owner.getAdapter() != null) {
				owner.getAdapter().notifyDataSetChanged();
			}
			if (!CheckUtil.isEmpty(filtered)) {
				owner.searchTip.setVisibility(View.GONE);
				applyResults(filtered);
			} else {
				owner.searchTip.setVisibility(View.VISIBLE);
				owner.contactListView.setAdapter(null);
			}
		}
		owner.updateAlphabetBar();
		owner.updateHint(owner.currentGroup);
		if (owner.actionListener != null) {
			owner.actionListener.onAction();
		}
		// Reset after every load, whatever set it before.
		owner.allowSelection = false;
	}

	@Override
	protected List<ContactVO> doInBackground(Void... v) {
		return this.queryInBackground(v);
	}

	@Override
	protected void onPostExecute(List<ContactVO> filtered) {
		this.showResults(filtered);
	}
}
