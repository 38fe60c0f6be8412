/*
 * Asks UserAccountService to bind a phone number to an account name and reports to
 * PhoneValidationActivity's handler as message code 2. On a non-empty server response the name is
 * saved as setting_sync_account and the payload is the string "true". A network exception puts its
 * message in the payload instead.
 */
package com.melnotra.contacts.activity;

import android.content.SharedPreferences;
import android.os.Message;

import com.melnotra.contacts.MainApp;
import com.melnotra.contacts.business.UserAccountService;
import com.melnotra.contacts.net.MelnotraNetException;
import com.melnotra.contacts.util.CheckUtil;

class BindAccountTask implements Runnable {
    final PhoneValidationActivity activity;
    private final String username;
    private final String bindNum;

    BindAccountTask(PhoneValidationActivity activity, final String username,
            final String bindNum) {
        this.activity = activity;
        this.username = username;
        this.bindNum = bindNum;
    }

    @Override
    public void run() {
        Message message = new Message();
        message.what = 2;
        try {
            UserAccountService accountService = new UserAccountService();
            String resultStr = accountService.updateAccount(username, bindNum);
            // A null or empty response leaves obj null and saves nothing, yet the message is still
            // sent.
            if (!CheckUtil.isEmpty(resultStr)) {
                SharedPreferences.Editor editor = MainApp.getPreferences().edit();
                editor.putString("setting_sync_account", username);
                editor.commit();
                message.obj="true";
            }
        } catch (MelnotraNetException e) {
            // The error text becomes the payload, so the receiver can tell success only by
            // comparing with "true".
            message.obj=e.getMessage();
        }
        activity.handler.sendMessage(message);
    }
}
