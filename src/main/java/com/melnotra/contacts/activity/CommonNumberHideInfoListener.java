/*
 * Click handler that hides the map activity's shared static info window by setting it to View.GONE
 * (8).
 */
package com.melnotra.contacts.activity;

import android.view.View;

class CommonNumberHideInfoListener implements View.OnClickListener {
    final CommonNumberMapActivity activity;

    CommonNumberHideInfoListener(CommonNumberMapActivity parent) {
        this.activity = parent;
    }

    @Override
    public void onClick(View view) {
        CommonNumberMapActivity.infoWindow.setVisibility(8);
    }
}
