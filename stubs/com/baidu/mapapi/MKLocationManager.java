// Stand-in for the Baidu map SDK's MKLocationManager. The device position is the system property
// "mapapi.location" = "latitude,longitude" in degrees (e.g. -Dmapapi.location=39.9087,116.3975);
// without it there is no fix. Each requestLocationUpdates delivers the fix once on the main thread.
package com.baidu.mapapi;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class MKLocationManager {
    final List<LocationListener> listeners = new ArrayList<LocationListener>();

    static Location currentFix() {
        String value = System.getProperty("mapapi.location");
        if (value == null || value.indexOf(',') < 0) {
            return null;
        }
        String[] parts = value.split(",");
        Location location = new Location("mapapi");
        location.setLatitude(Double.parseDouble(parts[0].trim()));
        location.setLongitude(Double.parseDouble(parts[1].trim()));
        location.setTime(System.currentTimeMillis());
        return location;
    }

    public Location getLocationInfo() {
        return currentFix();
    }

    public boolean enableProvider(int provider) {
        return true;
    }

    public void setNoitifyInternal(int maxMs, int minMs) {
    }

    public void requestLocationUpdates(final LocationListener listener) {
        if (listener == null || listeners.contains(listener)) {
            return;
        }
        listeners.add(listener);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                Location fix = currentFix();
                if (fix != null && listeners.contains(listener)) {
                    listener.onLocationChanged(fix);
                }
            }
        });
    }

    public void removeUpdates(LocationListener listener) {
        listeners.remove(listener);
    }
}
