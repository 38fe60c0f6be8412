/*
 * Location callback bound to the map activity. Its onLocationChanged body is empty, so each update
 * arrives and changes nothing.
 */
package com.melnotra.contacts.activity;

import android.location.Location;

import com.baidu.mapapi.LocationListener;

class CommonNumberLocationListener implements LocationListener {
    final CommonNumberMapActivity activity;

    CommonNumberLocationListener(CommonNumberMapActivity parent) {
        this.activity = parent;
    }

    @Override
    public void onLocationChanged(Location location) {
    }
}
