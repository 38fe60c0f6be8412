/*
 * Opens the search panel only when its visibility is GONE; otherwise the search is reset, so
 * INVISIBLE counts as shown.
 */
package com.melnotra.contacts.view;

import android.view.View;

class ToggleClickListener implements View.OnClickListener {
	final ContacterListView owner;

	ToggleClickListener(ContacterListView contacterListView) {
		this.owner = contacterListView;
	}

	@Override
	public void onClick(View view) {
		if (owner.searchPanel.getVisibility() == View.GONE) {
			owner.showSearchPanel();
		} else {
			owner.resetSearch();
		}
	}
}
