/*
 * Counts pending contact changes for the signed-in user, stores the count in shared preferences
 * and then signals BackTipHandler to redraw the sync-settings button. The count reaches the
 * handler through the contact_back_tip_count key, not through the message.
 */
package com.melnotra.contacts.activity;

import android.content.SharedPreferences;
import android.os.Handler;

import com.melnotra.contacts.MainApp;
import com.melnotra.contacts.business.ContactSyncTask;
import com.melnotra.contacts.util.CheckUtil;

class BackTipCountTask implements Runnable {
    private Handler handler;
    final SettingsActivity activity;

    BackTipCountTask(SettingsActivity activity) {
        this.activity = activity;
        // The handler binds to the looper of the thread that constructs this task, so its message
        // is handled there rather than on the thread running run().
        handler = new BackTipHandler(this);

    }

    @Override
    public void run() {
        // With no account or user id nothing is stored, but the message is still sent, so the
        // handler shows the previously stored count or 0.
        if (!CheckUtil.isNull(MainApp.getCurrentAccount())
                && !CheckUtil.isNull(MainApp.getCurrentAccount()
                        .getUserid())) {
            ContactSyncTask syncTask = new ContactSyncTask(
                    MainApp.getContextWrapper());
            int backTipCount = syncTask.countPendingChanges(MainApp.getCurrentAccount()
                    .getUserid());
            SharedPreferences.Editor editor = MainApp.getPreferences().edit();
            editor.putInt("contact_back_tip_count", backTipCount);
            editor.commit();
        }
        handler.sendEmptyMessage(0);
    }
}
