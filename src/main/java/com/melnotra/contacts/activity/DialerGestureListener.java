/*
 * Turns vertical flings into dialpad actions. A fling up opens speed dial, a fling down hides the
 * quick contacts, and a fling from below the status bar collapses speed dial. The other gesture
 * callbacks do nothing and consume nothing.
 */
package com.melnotra.contacts.activity;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.melnotra.contacts.R;

class DialerGestureListener implements GestureDetector.OnGestureListener {
	final DialerActivity activity;

	DialerGestureListener(DialerActivity activity) {
		this.activity = activity;
	}

	/**
	 * The fling must start below the dialpad's top edge and move upward. It must also be mostly
	 * vertical: dx below half of dy and dy above 80 px. For example, dx 30 and dy 100 pass (30 <
	 * 50, 100 > 80).
	 */
	private boolean isFlingUpFromTop(int dx, int dy, float y, float yVelocity) {
		return y > activity.dialpadView.getTop() && yVelocity < 0
				&& Math.abs(dx) < Math.abs(dy) * 0.5
				&& Math.abs(dy) > 80;
	}

	/**
	 * Same shape test as above, but the start must be at or below the status bar height and the
	 * motion must go downward.
	 */
	private boolean isFlingFromEdge(int dx, int dy, float y, float yVelocity) {
		return y >= activity.getResources()
				.getDimensionPixelSize(R.dimen.status_bar_height)
				&& yVelocity > 0
				&& Math.abs(dx) < Math.abs(dy) * 0.5
				&& Math.abs(dy) > 80;
	}

	private boolean isFlingDownFromTop(int dx, int dy, float y, float yVelocity) {
		return y > activity.dialpadView.getTop() && yVelocity > 0
				&& Math.abs(dx) < Math.abs(dy) * 0.5
				&& Math.abs(dy) > 80;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e, MotionEvent e2, float velocityX,
			float velocityY) {		
		boolean shouldResetDialpad = true;
		// dx and dy are start minus end, so an upward swipe gives a positive dy; the tests use
		// absolute values.
		int dx = new Float(e.getX() - e2.getX()).intValue();
		int dy = new Float(e.getY() - e2.getY()).intValue();

		// The branches are checked in order and the first match wins. Speed dial opens only when
		// the input is empty.
		if (activity.isDialpadShown() && activity.numberInput.length() == 0
				&& isFlingUpFromTop(dx, dy, e.getY(), velocityY)) {
			activity.showSpeedDialPanel();
		} else if (activity.isDialpadShown()
				&& isFlingDownFromTop(dx, dy, e.getY(), velocityY)
				&& !activity.isSpeedDialPanelShown()) {
			activity.setQuickContactsVisible(false);
		} else if (activity.isSpeedDialPanelShown()
				&& isFlingFromEdge(dx, dy, e.getY(), velocityY)) {
			activity.collapseSpeedDial();
		} else {
			shouldResetDialpad = false;
		}
		// True consumes the fling only when one of the three actions ran.
		return shouldResetDialpad;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}
}
