/*
 * Touch interceptor that dismisses its popup on ACTION_OUTSIDE (action 4). It returns false, so
 * the event is never consumed here.
 */
package com.melnotra.contacts.view;

import android.view.MotionEvent;
import android.view.View;

class PopupOutsideTouchAltListener implements android.view.View.OnTouchListener {

	final ActionPopup popup;
	
	PopupOutsideTouchAltListener(ActionPopup actionpopup)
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
