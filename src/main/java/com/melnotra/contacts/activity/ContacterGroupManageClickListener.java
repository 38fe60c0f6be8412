/*
 * Opens ContacterGroupManagementActivity with an explicit intent from the contacts screen when the
 * attached view is clicked.
 */
package com.melnotra.contacts.activity;

import android.content.Intent;
import android.view.View;

class ContacterGroupManageClickListener implements View.OnClickListener {
    
    final ContacterActivity activity;
    
    ContacterGroupManageClickListener(ContacterActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, ContacterGroupManagementActivity.class));
    }
}
