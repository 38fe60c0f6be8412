/*
 * Handles every message, whatever its content, by asking the dialer to hide the keyboard as if its
 * list had just become idle.
 */
package com.melnotra.contacts.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.AbsListView;

class DialerHandler extends Handler {

	final DialerActivity activity;

	DialerHandler(DialerActivity dialerActivity) {
		this.activity = dialerActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.hideKeyboard(activity.listView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}
}
