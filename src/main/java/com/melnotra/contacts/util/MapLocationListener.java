/*
 * Receives location fixes, records each fix and its time on the application object, and starts a
 * reverse geocode whose result arrives later in MapSearchListener.
 */
package com.melnotra.contacts.util;

import android.location.Location;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.LocationListener;

import java.util.Date;

public class MapLocationListener implements LocationListener {

    @Override
    public void onLocationChanged(Location location) {
        if (location != null) {
            BaiduMapHelper.app.lastLocation = location;
            BaiduMapHelper.app.locationTime = new Date();

            // Coordinates go in as truncated integer microdegrees, so latitude 39.9151234 becomes
            // 39915123; search must already be set by initialize().
            int ret = BaiduMapHelper.search.reverseGeocode(new GeoPoint(
                    (int) (BaiduMapHelper.app.lastLocation.getLatitude() * 1E6),
                    (int) (BaiduMapHelper.app.lastLocation.getLongitude() * 1E6)));

            if (ret == -1) {

                if (BaiduMapHelper.callback != null) BaiduMapHelper.callback.onAddressResult(null);
            }
        }
    }

}
