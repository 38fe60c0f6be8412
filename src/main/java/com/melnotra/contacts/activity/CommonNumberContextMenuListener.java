/*
 * Builds the long-press menu for the list activity's selectedPoi, headed by its name. It adds one
 * dial item per phone number, an edit-number item when a number exists, then edit-contact and
 * send-SMS items. Every dial item uses id 0 and differs only by its title, while ids 1 to 3 mark
 * the other actions.
 */
package com.melnotra.contacts.activity;

import android.view.ContextMenu;
import android.view.View;

import com.melnotra.contacts.R;
import com.melnotra.contacts.util.CheckUtil;

class CommonNumberContextMenuListener implements View.OnCreateContextMenuListener {
    final CommonNumberResultActivity activity;

    CommonNumberContextMenuListener(CommonNumberResultActivity parent) {
        this.activity = parent;
    }

    @Override
    public void onCreateContextMenu(ContextMenu contextmenu, View view, ContextMenu.ContextMenuInfo menuInfo) {
        contextmenu.setHeaderTitle(this.activity.selectedPoi.name);
        if (!CheckUtil.isEmpty(this.activity.selectedPoi.phoneNum)) {
            // Spaces are removed before splitting, so "110, 120" yields the numbers 110 and 120.
            String phoneNumbers = this.activity.selectedPoi.phoneNum.replace(" ", "");
            // A comma at index 0 counts as no separator: "10086" or ",10086" each give one dial
            // item with the whole string, while "110,120" gives two.
            if (phoneNumbers.indexOf(",") <= 0) {
                contextmenu.add(0, 0, 0, this.activity.getString(R.string.contacter_dial) + this.activity.selectedPoi.phoneNum.replace(" ", ""));
            } else {
                for (String phone : phoneNumbers.split(",")) {
                    contextmenu.add(0, 0, 0, this.activity.getString(R.string.contacter_dial) + phone);
                }
            }
            // Edit-then-call is offered only when a number exists; edit contact and SMS are always
            // added.
            contextmenu.add(0, 1, 2, R.string.edit_phone_number);
        }
        contextmenu.add(0, 3, 3, R.string.contact_menu_edit);
        contextmenu.add(0, 2, 4, R.string.action_send_sms);
    }
}
