/*
 * Empties the owner's search field on click, because setText with null leaves the field holding
 * empty text.
 */
package com.melnotra.contacts.view;

import android.view.View;

class ClearSearchClickListener implements View.OnClickListener {
	final ContacterListView owner;

	ClearSearchClickListener(ContacterListView contacterListView) {
		this.owner = contacterListView;
	}

	@Override
	public void onClick(View v) {
		owner.searchEdit.setText(null);
	}
}
