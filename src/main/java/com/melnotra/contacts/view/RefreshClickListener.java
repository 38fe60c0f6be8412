/*
 * Toggles the owner's sidebar through toggleSidebar on each click and ignores the clicked view.
 */
package com.melnotra.contacts.view;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
	final ContacterListView owner;

	RefreshClickListener(ContacterListView contacterListView) {
		this.owner = contacterListView;
	}

	@Override
	public void onClick(View v) {
		owner.toggleSidebar();
	}
}
