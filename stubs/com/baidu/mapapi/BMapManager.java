// Stand-in for the Baidu map SDK's BMapManager: accepts any key, owns one MKLocationManager.
package com.baidu.mapapi;

import android.content.Context;

public class BMapManager {
    private final MKLocationManager locationManager = new MKLocationManager();

    public BMapManager(Context context) {
    }

    public boolean init(String key, MKGeneralListener listener) {
        return true;
    }

    public boolean start() {
        return true;
    }

    public boolean stop() {
        return true;
    }

    public void destroy() {
        stop();
        locationManager.listeners.clear();
    }

    public MKLocationManager getLocationManager() {
        return locationManager;
    }
}
