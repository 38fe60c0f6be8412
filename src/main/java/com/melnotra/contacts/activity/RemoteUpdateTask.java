/*
 * Applies the pending contact updates with the contacts observer paused, then posts code 0 to the
 * activity's handler.
 */
package com.melnotra.contacts.activity;

import android.os.Message;
import android.util.Log;

import com.melnotra.contacts.service.ObserverManager;

class RemoteUpdateTask implements Runnable {

    final RemoteUpdateContactsActivity activity;

    RemoteUpdateTask(RemoteUpdateContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {

            ObserverManager.pauseObserver();
            activity.commitUpdates();

        } catch (Exception e) {
            Log.e("RemoteUpdateContactsActivity", "更新名片错误", e);
        } finally {
            ObserverManager.resumeObserver();
            ObserverManager.refreshContacts();
        }

        Message message = new Message();
        message.what = 0;
        activity.handler.sendMessage(message);

    }
}
