/*
 * Click handler that empties the list activity's keyword box and marks it to be laid out again on
 * the next layout pass.
 */
package com.melnotra.contacts.activity;

import android.view.View;

class CommonNumberKeywordClearListener implements View.OnClickListener {
    final CommonNumberListActivity activity;

    CommonNumberKeywordClearListener(CommonNumberListActivity parent) {
        this.activity = parent;
    }

    @Override
    public void onClick(View view) {
        activity.searchInput.setText("");
        activity.searchInput.forceLayout();
    }
}
