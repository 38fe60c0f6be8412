/*
 * Click handler that opens the city dialog with an empty search string, so a picked entry not
 * ending in 市 opens a further dialog.
 */
package com.melnotra.contacts.activity;

import android.view.View;

class CommonNumberSearchAllListener implements View.OnClickListener {
    final CommonNumberListActivity activity;

    CommonNumberSearchAllListener(CommonNumberListActivity parent) {
        this.activity = parent;
    }

    @Override
    public void onClick(View view) {
        activity.showCityDialog("");
    }
}
