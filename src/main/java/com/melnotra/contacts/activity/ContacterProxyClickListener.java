package com.melnotra.contacts.activity;

import android.view.View;

class ContacterProxyClickListener implements View.OnClickListener {

    final ContacterActivity activity;
    
    ContacterProxyClickListener(ContacterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Forwards the click to the contact list's search button, so both run the same handler.
        activity.contacterList.searchButton.performClick();
    }
}
