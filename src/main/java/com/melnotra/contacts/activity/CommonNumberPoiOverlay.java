/*
 * Point-of-interest overlay for the map activity. Its tap handler does not call the superclass;
 * instead it toggles the shared static info window.
 */
package com.melnotra.contacts.activity;

import android.app.Activity;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.MapView;
import com.baidu.mapapi.PoiOverlay;

class CommonNumberPoiOverlay extends PoiOverlay {
    final CommonNumberMapActivity activity;

    public CommonNumberPoiOverlay(CommonNumberMapActivity parent, Activity hostActivity, MapView mapView) {
        super(hostActivity, mapView);
        this.activity = parent;
    }

    @Override
    public boolean onTap(GeoPoint point, MapView mapView) {
        // 8 is View.GONE and 0 is View.VISIBLE, so each tap flips the window. A window set to
        // INVISIBLE (4) counts as shown and becomes gone.
        if (CommonNumberMapActivity.infoWindow.getVisibility() == 8) {
            CommonNumberMapActivity.infoWindow.setVisibility(0);
        } else {
            CommonNumberMapActivity.infoWindow.setVisibility(8);
        }
        // Returning true reports every tap as handled.
        return true;
    }
}
