/*
 * Sends the feedback as form fields contact and description to feedbackAction_saveFeedback.action,
 * then posts the outcome to SettingsActivity's uiHandler. Code 0 carries the response string; on a
 * network exception, code 1 is sent with no payload.
 */
package com.melnotra.contacts.activity;

import android.os.Message;

import com.melnotra.contacts.net.ContactsHttpClient;
import com.melnotra.contacts.net.MelnotraNetException;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

class FeedbackTask implements Runnable {
    final FeedbackSubmitListener owner;
    private final String username;
    private final String content;

    FeedbackTask(FeedbackSubmitListener owner, final String username, final String content) {
        this.owner = owner;
        this.username = username;
        this.content = content;
    }

    @Override
    public void run() {
        ContactsHttpClient httpClient = new ContactsHttpClient();
        ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("contact", username));
        params.add(new BasicNameValuePair("description", content));
        Message msg = new Message();
        try {
            String result = httpClient.requestString(params, "feedbackAction_saveFeedback.action");
            msg.what = 0;
            // The handler shows its thank-you toast only when this text starts with success.
            msg.obj = result;
        } catch (MelnotraNetException e) {
            msg.what = 1;
        }
        owner.activity.uiHandler.sendMessage(msg);
    }
}
