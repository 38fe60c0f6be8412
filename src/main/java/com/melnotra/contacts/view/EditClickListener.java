/*
 * Forwards each click to the owner's focusSearch and ignores the clicked view.
 */
package com.melnotra.contacts.view;

import android.view.View;

class EditClickListener implements View.OnClickListener {
	final ContacterListView owner;

	EditClickListener(ContacterListView contacterListView) {
		this.owner = contacterListView;
	}

	@Override
	public void onClick(View v) {
		owner.focusSearch();
	}
}
