/*
 * Treats every message, whatever its what value, as the list coming to rest, and calls
 * handleScrollState with SCROLL_STATE_IDLE for the contact list.
 */
package com.melnotra.contacts.view;

import android.os.Handler;
import android.os.Message;
import android.widget.AbsListView.OnScrollListener;

class ScrollHandler extends Handler {
	final ContacterListView owner;

	ScrollHandler(ContacterListView contacterListView) {
		super();
		this.owner = contacterListView;
	}

	@Override
	public void handleMessage(Message msg) {
		owner.handleScrollState(owner.contactListView, OnScrollListener.SCROLL_STATE_IDLE);
	}
}
