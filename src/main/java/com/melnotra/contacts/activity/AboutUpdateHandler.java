/*
 * Handles the result of the about screen's version check. Once the activity is finishing, messages
 * are dropped; otherwise the progress dialog is closed and the code decides the rest. Code 0 with
 * true passes SettingsAboutActivity's static latest version code and name to AppUpdater. Code 0
 * with false shows a dialog saying the installed version is already current. Code 1 shows a
 * network-failure toast.
 */
package com.melnotra.contacts.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.melnotra.contacts.common.AppInfo;
import com.melnotra.contacts.common.AppUpdater;

class AboutUpdateHandler extends Handler {

    final SettingsAboutActivity activity;

    AboutUpdateHandler(SettingsAboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Messages that arrive after the activity has finished are ignored; otherwise the progress
        // dialog is dismissed for every message.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.progressDialog.dismiss();

        // Code 0 with a null payload does nothing beyond closing the progress dialog.
        if (msg.what == 0) {
            if (msg.obj != null) {
                // The payload must be a Boolean; any other type throws ClassCastException at this
                // cast.
                boolean ret = (Boolean) msg.obj;
                if (ret) {

                    // The static fields are read when this message is handled, so they must be set
                    // before the sender posts code 0 with true.
                    AppUpdater.onVersionInfoReceived(activity,
                            SettingsAboutActivity.latestVersionCode,
                            SettingsAboutActivity.latestVersionName);

                } else {
                    // The dialog text is the installed version name after the current-version
                    // label, then a second line saying no update is needed.
                    String versionName = AppInfo
                            .getVersionName(activity);

                    StringBuffer contentStr = new StringBuffer();
                    contentStr.append("当前版本:").append(versionName);
                    contentStr.append(",\n已是最新版,无需更新!");

                    AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                            .setTitle("软件更新")
                            .setMessage(contentStr.toString())
                            .setPositiveButton(
                                    "确定",
                                    new AboutUpdateNoOpListener(
                                            this));
                    Dialog dialog = builder.create();
                    dialog.show();
                }
            }
        } else if (msg.what == 1) {
            Toast.makeText(activity, "网络连接失败，请检查网络！",
                    Toast.LENGTH_SHORT).show();
        }

    }
}
