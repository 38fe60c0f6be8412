/*
 * When notified with status 0, posts code 2 to SettingsActivity's uiHandler so the account binding
 * views are refreshed on that handler's thread; other statuses are ignored.
 */
package com.melnotra.contacts.activity;

import android.os.Message;

import java.util.Observable;
import java.util.Observer;

class SyncStatusObserver implements Observer {

    final SettingsActivity activity;

    SyncStatusObserver(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void update(Observable observable, Object data) {
        // data must be an Integer; a null would throw when unboxed in the comparison.
        Integer status = (Integer) data;
        if (status == 0) {
            Message msg = new Message();
            msg.what = 2;
            activity.uiHandler.sendMessage(msg);
        }
    }
}
