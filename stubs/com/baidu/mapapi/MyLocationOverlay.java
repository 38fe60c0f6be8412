// Stand-in for the Baidu map SDK's MyLocationOverlay: the position comes from MKLocationManager's setting.
package com.baidu.mapapi;

import android.content.Context;
import android.location.Location;

public class MyLocationOverlay extends Overlay {
    private boolean enabled;

    public MyLocationOverlay(Context context, MapView mapView) {
    }

    public boolean enableMyLocation() {
        enabled = true;
        return true;
    }

    public void disableMyLocation() {
        enabled = false;
    }

    /**
     * This always returns true and no sensor is read, whereas the SDK's overlay follows the
     * device's compass.
     */
    public boolean enableCompass() {
        return true;
    }

    public void disableCompass() {
    }

    public GeoPoint getMyLocation() {
        Location fix = enabled ? MKLocationManager.currentFix() : null;
        return fix == null ? null : GeoPoint.of(fix.getLatitude(), fix.getLongitude());
    }
}
