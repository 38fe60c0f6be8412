/*
 * Toggles selection in a batch-operation activity: when the activity's allSelected flag is set it
 * calls deselectAll, otherwise selectAll.
 */
package com.melnotra.contacts.activity;

import com.melnotra.contacts.view.OnActionListener;

class SelectAllToggleCallback implements OnActionListener {
    final BaseContacterBatchOperationActivity activity;

    SelectAllToggleCallback(BaseContacterBatchOperationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {
        if (activity.allSelected) {
            activity.deselectAll();
        } else {
            activity.selectAll();
        }
    }
}
