/*
 * Tracks the dialer list's visible range in the activity's firstVisible and lastVisible fields,
 * and hides the keyboard on every scroll state change.
 */
package com.melnotra.contacts.activity;

import android.widget.AbsListView;

class DialerScrollListener implements AbsListView.OnScrollListener {

	final DialerActivity activity;

	DialerScrollListener(DialerActivity dialerActivity) {
		this.activity = dialerActivity;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// The range starts one row above the first visible row, so a first row of 5 gives 4, while
		// 0 stays 0.
		activity.firstVisible = firstVisibleItem;
		if (activity.firstVisible > 0) {
			activity.firstVisible -= 1;
		}

		// One past the last visible position, capped at totalItemCount: first 8 with 5 visible and
		// 10 total gives 10.
		activity.lastVisible = firstVisibleItem + visibleItemCount;
		if (activity.lastVisible >= totalItemCount) {
			activity.lastVisible = totalItemCount;
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (activity.delayedHandler.hasMessages(9999)) {
			activity.delayedHandler.removeMessages(9999);
		}
		activity.hideKeyboard(view, scrollState);
	}
}
