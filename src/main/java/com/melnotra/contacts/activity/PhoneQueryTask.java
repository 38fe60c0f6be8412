/*
 * Runs activity.checkSmsCode for the user name and posts its Boolean result to the activity's
 * handler as message code 1.
 */
package com.melnotra.contacts.activity;

import android.os.Message;

class PhoneQueryTask implements Runnable {
    final PhoneValidationActivity activity;
    private final String userName;

    PhoneQueryTask(PhoneValidationActivity activity, final String userName) {
        this.activity = activity;
        this.userName = userName;
    }

    @Override
    public void run() {
        Message message = new Message();
        message.what = 1;
        // A null result is passed on unchanged as the payload.
        Boolean resultStr = activity.checkSmsCode(userName);
        message.obj = resultStr;
        activity.handler.sendMessage(message);
    }
}
