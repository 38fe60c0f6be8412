/*
 * On a tap in the insert-or-new contact list, opens the contact editor for that row and closes
 * this activity, passing along the "phone" extra this activity was started with.
 */
package com.melnotra.contacts.activity;

import android.view.View;
import android.widget.AdapterView;

import com.melnotra.contacts.common.IntentHelper;
import com.melnotra.contacts.model.ContactVO;

class ContactInsertItemClickListener implements AdapterView.OnItemClickListener {

    final ContactInsertOrNewActivity activity;
    
    ContactInsertItemClickListener(ContactInsertOrNewActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        ContactVO listItem = (ContactVO)activity.contacterList.getContactList().getItemAtPosition(position);

        // A null row at that position does nothing and leaves the activity open.
        if (listItem != null) {
            // The display name is what goes to editContact as the contact identifier argument.
            String uuid = listItem.getDisplayName();

			IntentHelper.editContact(this.activity, uuid, activity.getIntent().getStringExtra("phone"), "");
			activity.finish();
        }
    }
}
