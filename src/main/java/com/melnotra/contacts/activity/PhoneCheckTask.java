/*
 * Requests a verification code for a phone number through UserAccountService and reports to
 * PhoneValidationActivity's handler as message code 0. A response beginning with success yields
 * "true", any other response a fixed retry text, and a network exception its own message. Each
 * path sends exactly one message.
 */
package com.melnotra.contacts.activity;

import android.os.Message;

import com.melnotra.contacts.business.UserAccountService;
import com.melnotra.contacts.net.MelnotraNetException;

import java.util.ArrayList;

class PhoneCheckTask implements Runnable {
    final PhoneValidationActivity activity;
    private final String phoneNum;

    PhoneCheckTask(PhoneValidationActivity activity, final String phoneNum) {
        this.activity = activity;
        this.phoneNum = phoneNum;
    }

    @Override
    public void run() {
        Message message = new Message();
        message.what = 0;
        // The list always holds two items: a status first, then the phone number. The status is
        // "true" or the text to show.
        ArrayList<String> retMsg = new ArrayList<String>();
        try {
            UserAccountService accountService = new UserAccountService();
            String retStr = accountService.requestRegistration(phoneNum, null);
            // A null response counts as failure; only the success prefix is checked, so any text
            // after it is ignored.
            if (retStr != null && retStr.startsWith("success")) {
                retMsg.add("true");
                retMsg.add(phoneNum);
            } else {
                retMsg.add("获取验证码失败，请重试");
                retMsg.add(phoneNum);
            }
            message.obj = retMsg;
            activity.handler.sendMessage(message);
        } catch (MelnotraNetException e) {
            // If the exception has no message, the list's first item is null.
            retMsg.add(e.getMessage());
            retMsg.add(phoneNum);
            message.obj = retMsg;
            activity.handler.sendMessage(message);
        }
    }
}
