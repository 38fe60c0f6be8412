/*
 * Dismisses the popup when a touch lands outside it (ACTION_OUTSIDE, 4). It returns false, leaving
 * every event unconsumed.
 */
package com.melnotra.contacts.view;

import android.view.MotionEvent;
import android.view.View;

class PopupOutsideTouchListener implements android.view.View.OnTouchListener {

	final ActionPopup popup;
	PopupOutsideTouchListener(ActionPopup actionpopup)
	{
	popup = actionpopup;
	}

	public boolean onTouch(View view, MotionEvent motionevent)
	{
	    if (motionevent.getAction() == 4)
	        popup.dismiss();
	    return false;
	}
}
