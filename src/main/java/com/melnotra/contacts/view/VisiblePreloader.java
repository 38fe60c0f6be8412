package com.melnotra.contacts.view;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

import com.melnotra.contacts.business.ContactManager;
import com.melnotra.contacts.model.ContactVO;
import com.melnotra.contacts.util.CheckUtil;

import java.util.List;

/**
 * Runs after the alphabet bar picks a letter. It first tells the bar the list is idle, then loads
 * avatars for one screenful from the chosen position. The window is the current last minus first
 * visible position, so position 20 with rows 4 to 11 visible loads 20 through 27, cut off at the
 * end of the contact list.
 */
class VisiblePreloader implements PositionCallback {
	final ContacterScrollListener outer;
	private final AbsListView view;

	VisiblePreloader(
	    ContacterScrollListener contacterScrollListener, AbsListView view) {
		this.outer = contacterScrollListener;
		this.view = view;
	}

	@Override
	public void onPositionReady(int position) {
		outer.owner.alphabetBar.onScrollStateChanged(view, OnScrollListener.SCROLL_STATE_IDLE);
		List<ContactVO> current = outer.owner.getContacts();
		if (CheckUtil.isEmpty(current)) {
			return;
		}
		// A negative position is clamped to 0.
		if (position < 0) {
			position = 0;
		}
		int delta = view.getLastVisiblePosition() - view.getFirstVisiblePosition();
		if (delta < 0) {
			delta = 0;
		}
		int lastIndex = position + delta;
		while (position <= lastIndex && position < current.size()) {
			ContactVO c = current.get(position);
			ContactManager.loadAvatar(c, outer.owner.getAdapter());
			position++;
		}
	}
}
