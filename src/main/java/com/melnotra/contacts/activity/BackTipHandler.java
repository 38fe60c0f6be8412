/*
 * Sets the right-hand drawable of the sync-settings button from the stored pending-change count: a
 * tip badge when the count is nonzero, otherwise the back-arrow drawable. It reads the value that
 * BackTipCountTask committed before sending its message.
 */
package com.melnotra.contacts.activity;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.melnotra.contacts.MainApp;
import com.melnotra.contacts.R;

class BackTipHandler extends Handler {

    final BackTipCountTask owner;

    BackTipHandler(BackTipCountTask owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        // Defaults to 0 when the key has never been written, which selects the plain back
        // drawable.
        int backTipCount = MainApp.getPreferences().getInt(
                "contact_back_tip_count", 0);

        TextView tview = (TextView) owner.activity.findViewById(R.id.button_sync_settings);
        if (backTipCount != 0) {
            Drawable melnotraTip = owner.activity.getResources().getDrawable(
                    R.drawable.list_tip_button);
            // setCompoundDrawables draws only drawables whose bounds are already set, so the
            // bounds are set here to the drawable's minimum width and height.
            melnotraTip.setBounds(0, 0, melnotraTip.getMinimumWidth(),
                    melnotraTip.getMinimumHeight());
            // Keeps the existing left drawable and clears the top and bottom slots, so only the
            // right slot changes.
            tview.setCompoundDrawables(
                    tview.getCompoundDrawables()[0], null,
                    melnotraTip, null);

        } else {
            Drawable melnotraTip = owner.activity.getResources().getDrawable(
                    R.drawable.setting_navi_back);
            melnotraTip.setBounds(0, 0, melnotraTip.getMinimumWidth(),
                    melnotraTip.getMinimumHeight());
            tview.setCompoundDrawables(
                    tview.getCompoundDrawables()[0], null,
                    melnotraTip, null);
        }

    }

}
