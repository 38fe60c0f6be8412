/*
 * Click handler for locating again. It first puts the locating message into the list activity's
 * result text and then calls BaiduMapHelper.startLocating, so the message shows before positioning
 * starts.
 */
package com.melnotra.contacts.activity;

import android.view.View;

import com.melnotra.contacts.R;
import com.melnotra.contacts.util.BaiduMapHelper;

class CommonNumberResetLocationListener implements View.OnClickListener {
    final CommonNumberListActivity activity;

    CommonNumberResetLocationListener(CommonNumberListActivity parent) {
        this.activity = parent;
    }

    @Override
    public void onClick(View view) {
        activity.resultText.setText(activity.getResources().getString(R.string.common_number_locating));
        BaiduMapHelper.startLocating();
    }
}
