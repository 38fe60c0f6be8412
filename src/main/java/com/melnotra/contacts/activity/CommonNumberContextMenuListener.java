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
        contextmenu.setHeaderTitle(this.activity.selectedItem.name);
        if (!CheckUtil.isEmpty(this.activity.selectedItem.phoneNum)) {
            // Spaces are stripped before splitting, so "110, 120" yields "110" and "120".
            String phoneNumbers = this.activity.selectedItem.phoneNum.replace(" ", "");
            // A comma at index 0 counts as no comma, so the whole stripped string becomes one dial
            // item.
            if (phoneNumbers.indexOf(",") <= 0) {
                contextmenu.add(0, 0, 0, this.activity.getString(R.string.contacter_dial) + this.activity.selectedItem.phoneNum.replace(" ", ""));
            } else {
                // Every dial item has id 0, so they differ only by title.
                for (String phone : phoneNumbers.split(",")) {
                    contextmenu.add(0, 0, 0, this.activity.getString(R.string.contacter_dial) + phone);
                }
            }
            // SMS is offered only when a number exists; the remove and clear items are always
            // added.
            contextmenu.add(0, 1, 2, R.string.action_send_sms);
        }
        contextmenu.add(0, 3, 3, R.string.call_log_options_remove_from_calllog);
        contextmenu.add(0, 2, 4, R.string.action_clear_all_list);
    }
}
