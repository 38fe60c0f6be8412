/*
 * Loads the next page of POI results when the user stops scrolling at the bottom of a list.
 * onScroll only sets a flag; onScrollStateChanged acts on it when scrolling goes idle and no
 * search is in flight.
 */
package com.melnotra.contacts.activity;

import android.widget.AbsListView;

class PoiListScrollListener implements AbsListView.OnScrollListener {
	final CommonNumberResultActivity activity;
	PoiListScrollListener(CommonNumberResultActivity act) {
		activity = act;
	}
	private boolean shouldLoadMore;
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		shouldLoadMore = false;
		boolean first = totalItemCount > 0;
		boolean firstsecond = totalItemCount >= activity.pageCapacity;
		// Example: with pageCapacity 10 and 10 items, a last visible position of 9 sets the flag;
		// 8 items never do, since a short list means no further page.
		boolean firstsecondthird = view.getLastVisiblePosition() >= totalItemCount - 1;
		if (first && firstsecond && firstsecondthird) {
			shouldLoadMore = true;
		}
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (shouldLoadMore && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && !activity.isSearching) {
			// isSearching is set before the request so repeated idle events don't request the same
			// page twice; ResultHandler clears it when the page arrives.
			activity.isSearching = true;
			activity.pageIndex++;
			activity.search.goToPoiPage(activity.pageIndex);
		}
	}
}
