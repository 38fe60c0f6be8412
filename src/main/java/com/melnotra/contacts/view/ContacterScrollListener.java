/*
 * Relays list scroll events to the owner's alphabet bar. While the list moves and the bar is
 * untouched, the bar follows the scroll. While the bar is touched, or a drag is pending and the
 * list moves, a new VisiblePreloader becomes the bar's letter listener. A state change drops any
 * pending message 9999 before the owner handles it.
 */
package com.melnotra.contacts.view;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

class ContacterScrollListener implements OnScrollListener {
	final ContacterListView owner;

	ContacterScrollListener(ContacterListView contacterListView) {
		this.owner = contacterListView;
	}

	@Override
	public void onScroll(final AbsListView view, int firstVisibleItem,
	                     int visibleItemCount, int totalItemCount) {
		if (!owner.alphabetBar.touching && owner.scrollState != OnScrollListener.SCROLL_STATE_IDLE) {
			owner.alphabetBar.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
		if (owner.alphabetBar.touching || (owner.pendingRefresh && owner.scrollState != OnScrollListener.SCROLL_STATE_IDLE)) {
			// A new preloader replaces the previous one on each qualifying scroll callback.
			owner.alphabetBar.setOnLetterSelectedListener(new VisiblePreloader(this, view));
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (owner.dataHandler.hasMessages(9999)) {
			owner.dataHandler.removeMessages(9999);
		}
		owner.handleScrollState(view, scrollState);
	}
}
