/*
 * Dispatches SettingsActivity's UI messages by code. Codes 0 and 1 come from FeedbackTask; both
 * close the progress dialog while the activity is alive. Code 0 thanks the user when the reply
 * starts with success, and code 1 reports a connection failure. Code 2, sent by
 * SyncStatusObserver, fills in the current account's phone number and bound status once the
 * primary account is ready. Other codes are ignored.
 */
package com.melnotra.contacts.activity;

import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;
import android.widget.Toast;

import com.melnotra.contacts.MainApp;
import com.melnotra.contacts.R;
import com.melnotra.contacts.model.UserAccountVO;
import com.melnotra.contacts.util.CheckUtil;

class SettingsMessageHandler extends Handler {

    final SettingsActivity activity;

    SettingsMessageHandler(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 0:
            if (activity != null && !activity.isFinishing()) {
                activity.progressDialog.dismiss();
            }

            if (msg.obj != null) {
                String msgBack = msg.obj.toString();
                // A reply that does not start with success shows no toast.
                if (msgBack != null && msgBack.startsWith("success")) {
                    Toast.makeText(activity, "发送成功，非常感谢您！", Toast.LENGTH_SHORT)
                            .show();
                }
            }
            break;
        case 1:
            if (activity != null && !activity.isFinishing()) {
                activity.progressDialog.dismiss();
            }
            // Unlike the dialog dismissal, this toast is shown even while the activity is
            // finishing, using the application context.
            Toast.makeText(activity.getApplicationContext(), "连接网络失败,请重试...",
                    Toast.LENGTH_SHORT).show();
            break;
        case 2:
            // When the primary account is not ready, code 2 leaves the views untouched.
            if (MainApp.isPrimaryAccountReady()) {
                UserAccountVO primaryAcc = MainApp.getCurrentAccount();
                if (CheckUtil.isNull(primaryAcc)) {
                    break;
                }
                if (activity == null || activity.isFinishing()) {
                    break;
                }
                TextView syncStatus = (TextView) activity
                        .findViewById(R.id.text_phone_validation);
                TextView phoneInfo1 = (TextView) activity
                        .findViewById(R.id.text_contact_name);
                phoneInfo1.setText("手机：" + primaryAcc.getUserKey());

                StringBuilder info2 = new StringBuilder();
                info2.append("手机绑定状态：").append(" ");

                // This branch always shows the bound status; no other status text is built.
                info2.append("已绑定");

                SpannableStringBuilder builder = new SpannableStringBuilder(info2.toString());
                // The text is the seven-character label, a space, then the three-character status,
                // so length 11; the span runs from 8 to 11 and colors only the status with the
                // theme's text_highlight color.
                builder.setSpan(new ForegroundColorSpan(activity.getThemeColor("text_highlight")), info2.length()-"已绑定".length(), info2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                syncStatus.setText(builder);
            }
            break;
        }

    }
}
