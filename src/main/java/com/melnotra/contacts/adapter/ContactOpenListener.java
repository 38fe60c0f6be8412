/*
 * Opens the contact detail screen for a call-log row that belongs to a known contact, passing the
 * contact id as the "contacterId" extra.
 */
package com.melnotra.contacts.adapter;

import android.content.Intent;
import android.view.View;

import com.melnotra.contacts.activity.ContactDetailActivity;
import com.melnotra.contacts.util.CheckUtil;

class ContactOpenListener implements View.OnClickListener {
    final PhoneLogAdapter adapter;
    private int position;

    ContactOpenListener(PhoneLogAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        String contactId = adapter.getItem(position).getContactId();
        // A row with an empty contact id ignores the click.
        if (!CheckUtil.isEmpty(contactId)) {

            Intent intent = new Intent(adapter.getContext(), ContactDetailActivity.class);
            intent.putExtra("contacterId", contactId);
            adapter.getContext().startActivity(intent);
        }

    }
}
