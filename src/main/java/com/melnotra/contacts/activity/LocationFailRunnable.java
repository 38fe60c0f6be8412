/*
 * Shows a location-failure message in CommonNumberListActivity's result text, but only if
 * BaiduMapHelper still has no last address when this runs.
 */
package com.melnotra.contacts.activity;

import com.melnotra.contacts.util.BaiduMapHelper;

class LocationFailRunnable implements Runnable {

    final CommonNumberListActivity activity;

    LocationFailRunnable(CommonNumberListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (BaiduMapHelper.lastAddrInfo == null) {
            activity.resultText.setText("定位失败,请确认已开启GPS或网络连接!");
        }
    }
}
