/*
 * Handles the feedback dialog's submit button. It reads the contact name and feedback text from
 * the dialog's view and rejects empty feedback. Otherwise it shows a progress dialog and starts
 * FeedbackTask on a new thread. The task posts to SettingsActivity's uiHandler, which closes the
 * progress dialog stored here in activity.progressDialog.
 */
package com.melnotra.contacts.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.melnotra.contacts.R;
import com.melnotra.contacts.common.CommonDialogs;
import com.melnotra.contacts.util.CheckUtil;

class FeedbackSubmitListener implements DialogInterface.OnClickListener {
    final SettingsActivity activity;
    private final View dialogView;

    FeedbackSubmitListener(SettingsActivity activity, final View dialogView) {
        this.activity = activity;
        this.dialogView = dialogView;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog is first marked not closeable, so an empty-content rejection leaves it open
        // for editing.
        CommonDialogs.setDialogCloseable(activity.getApplicationContext(), dialog, false);

        final EditText userNameBox = (EditText) dialogView
                .findViewById(R.id.setting_feedback_user_name);
        // The name is optional; it is sent even when empty.
        String username = userNameBox.getText().toString();

        final EditText contentBox = (EditText) dialogView
                .findViewById(R.id.setting_feedback_content);
        final String content = contentBox.getText().toString();
        // 内容不能为空！
        if (CheckUtil.isEmpty(content)) {
            Toast.makeText(activity.getApplicationContext(), "请输入您的反馈信息.",
                    Toast.LENGTH_SHORT).show();
            return;
        }

        try {
            // Once input is valid the dialog is made closeable again so the press can dismiss it.
            CommonDialogs.setDialogCloseable(activity.getApplicationContext(), dialog, true);

            // Stored on the activity so SettingsMessageHandler can dismiss it for codes 0 and 1.
            activity.progressDialog = ProgressDialog.show(activity,
                    null, "请稍后...", true);

            new Thread(new FeedbackTask(this, username, content)).start();

        } catch (Exception e) {
            Toast.makeText(activity.getApplicationContext(), "连接网络失败,请重试...",
                    Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }
}
