/*
 * Runs when RemoteUpdateTask reports back. It shows an update-complete toast and closes the
 * progress dialog for code 0. If the static pendingUserIds field is empty it finishes the
 * activity; otherwise it starts the activity again with those ids.
 */
package com.melnotra.contacts.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.melnotra.contacts.util.CheckUtil;

class RemoteUpdateHandler extends Handler {

    final RemoteUpdateContactsActivity activity;

    RemoteUpdateHandler(RemoteUpdateContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        Toast.makeText(activity, "更新完成！", Toast.LENGTH_SHORT).show();
        // The toast is shown for every message, but the dialog is dismissed only for code 0.
        if (msg.what == 0) {
            activity.progressDialog.dismiss();
        }

        if (CheckUtil.isEmpty(RemoteUpdateContactsActivity.pendingUserIds)) {
            activity.finish();
        } else {
            // The ids pending at this moment go into the userIds extra; NO_HISTORY keeps the
            // started activity out of the back stack.
            Intent intent = new Intent(activity,
                    RemoteUpdateContactsActivity.class);
            intent.putExtra("userIds", RemoteUpdateContactsActivity.pendingUserIds);
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);
        }
    }
}
