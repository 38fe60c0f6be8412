/*
 * Touch interceptor for the call-type popup. A touch outside the popup closes it, and returning
 * false lets every event continue to the popup's normal handling.
 */
package com.melnotra.contacts.activity;

import android.view.MotionEvent;
import android.view.View;

class PopupOutsideTouchListener implements View.OnTouchListener {
    final CallTypePopup popup;

    PopupOutsideTouchListener(CallTypePopup popup) {
        this.popup = popup;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_OUTSIDE)
        {
            this.popup.dismissPopup();
        }
        return false;
    }
}
