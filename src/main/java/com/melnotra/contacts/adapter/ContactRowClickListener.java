/*
 * Turns taps on a contact's phone row into actions on that row's number (data1). The top row
 * starts an SMS with no body, and the name row and the phone or name text start a call through
 * dialWithAutoIpPrefix.
 */
package com.melnotra.contacts.adapter;

import android.view.View;

import com.melnotra.contacts.R;
import com.melnotra.contacts.common.IntentHelper;

class ContactRowClickListener implements View.OnClickListener {
    final ContactSummaryAdapter adapter;
    private int position;

    ContactRowClickListener(ContactSummaryAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The position is fixed at construction, so the listener must be rebuilt whenever a row is
        // bound to another index.
        String phoneNum = adapter.getItem(position).getData1();
        switch (v.getId()) {
            case R.id.name_row:
                IntentHelper.dialWithAutoIpPrefix(adapter.getContext(), phoneNum);
                break;
            case R.id.top_row:
                IntentHelper.sendSms(adapter.getContext(), phoneNum, null);
                break;
            case R.id.contact_phone_text:
            case R.id.contact_name_text:
                IntentHelper.dialWithAutoIpPrefix(adapter.getContext(), phoneNum);
                break;
        }
    }
}
