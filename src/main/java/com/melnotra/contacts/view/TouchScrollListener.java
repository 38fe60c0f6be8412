/*
 * Tracks drags on the list. A move sets pendingRefresh, and a release clears it and posts message
 * 9999 to the data handler after 500 ms.
 */
package com.melnotra.contacts.view;

import android.view.MotionEvent;
import android.view.View;

class TouchScrollListener implements View.OnTouchListener {
	final ContacterListView owner;

	TouchScrollListener(ContacterListView contacterListView) {
		this.owner = contacterListView;
	}

	@Override
	public boolean onTouch(View view, MotionEvent motionevent) {
		int i = motionevent.getAction();
		switch (i) {
		case MotionEvent.ACTION_MOVE:
			owner.pendingRefresh = true;
			break;

		case MotionEvent.ACTION_UP:
			owner.dataHandler.sendEmptyMessageDelayed(9999, 500L);
			owner.pendingRefresh = false;
			break;

		default:
			break;
		}
		// Returning false leaves every touch for the list to handle as well.
		return false;
	}
}
