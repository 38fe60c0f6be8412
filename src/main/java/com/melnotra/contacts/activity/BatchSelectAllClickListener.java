/*
 * Toggles select-all on the batch activity's contact list, using the button's current label as the
 * state.
 */
package com.melnotra.contacts.activity;

import android.view.View;

import com.melnotra.contacts.R;

class BatchSelectAllClickListener implements View.OnClickListener {

    final BaseContacterBatchOperationActivity activity;
    
    BatchSelectAllClickListener(BaseContacterBatchOperationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String btnSelectAll = activity.getString(R.string.action_select_all);
        String btnSelectNone = activity.getString(R.string.action_select_none);
        
        // The label doubles as the state. If it reads select-all, everything is selected;
        // otherwise everything is cleared. The button then shows select-none exactly when
        // selectAll reports true.
        boolean selectAll = activity.selectAllView.getText().toString().equals(btnSelectAll);
        if (activity.contacterList.selectAll(selectAll)) {
            activity.selectAllView.setText(btnSelectNone);
        } else {
            activity.selectAllView.setText(btnSelectAll);
        }
    }
}
