/*
 * Wraps the map SDK: initialize() builds the manager once on the application object, then a search
 * object and a location listener, and startLocating() feeds the last known fix and subscribes to
 * updates. Each fix goes to MapLocationListener, which starts a reverse geocode; MapSearchListener
 * stores the address in lastAddrInfo, notifies callback and calls stopLocating(). A failed init
 * sets mapInitFailed, after which initialize(), startLocating(), start() and stop() skip their SDK
 * calls.
 */
package com.melnotra.contacts.util;

import android.location.Location;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.LocationListener;
import com.baidu.mapapi.MKAddrInfo;
import com.baidu.mapapi.MKLocationManager;
import com.baidu.mapapi.MKSearch;
import com.melnotra.contacts.MainApp;

/**
 * 百度地图类
 */
public abstract class BaiduMapHelper {

    private static final String TAG = "BaiduMapManager";

    /**
     * 百度地图的key
     */
    public static final String API_KEY = "YOUR_BAIDU_MAP_KEY";

    /**
     * 应用对象
     */
    static MainApp app = MainApp.instance;

    /**
     * 搜索对象
     */
    static MKSearch search = null;

    /**
     * 地址信息
     */
    public static MKAddrInfo lastAddrInfo;

    /**
     * 定位监听
     */
    private static LocationListener locationListener = null;

    /**
     * 初始化失败标识
     */
    private static boolean mapInitFailed = false;

    /**
     * 地址结果回调
     */
    public static AddressResultCallback callback = null;

    /**
     * 计算距离（米）
     */
    public static long calculateDistance(double lat1, double lon1, double lat2, double lon2) {
        // 按每度经度/纬度的近似米数换算
        double m_lng = Math.abs(102834.74258026089 * (lon1 - lon2));
        double m_lat = Math.abs(111712.69150641056 * (lat1 - lat2));

        // A flat right-triangle approximation: points 0.01° apart in both latitude and longitude
        // give legs of about 1028 m and 1117 m, and a result of 1518.
        return Math.round(Math.sqrt(m_lng * m_lng + m_lat * m_lat));

    }

    /**
     * 格式化距离显示
     */
    public static String formatDistance(double lat1, double lon1, double lat2, double lon2) {
        String distanceTxt = "";
        long distance = calculateDistance(lat1, lon1, lat2, lon2);

        // Integer division: 1518 m shows as "1km", while exactly 1000 m stays "1000m".
        if (distance > 1000) {
            distanceTxt = distance / 1000 + "km";
        } else {
            distanceTxt = distance + "m";
        }

        return distanceTxt;

    }

    /**
     * 初始化百度地图服务
     */
    public static void initialize() {

        // The manager is built only once, until destroy() clears it; any Throwable from
        // construction or init is reported and marks the map unusable.
        if (app.mapManager == null) {
            Logger.log(TAG, "百度地图初始化");
            try {
                app.mapManager = new BMapManager(app);
                app.mapManager.init(API_KEY, new MapErrorListener());
            } catch (Throwable t) {
                CrashReporter.report(t);
                mapInitFailed = true;
            }

        }

        if (isAvailable()) {
            search = new MKSearch();
            search.init(app.mapManager, new MapSearchListener());

            locationListener = new MapLocationListener();

            // Any earlier callback is dropped, so screens must set one after initializing.
            callback = null;

        }

    }

    /**
     * 开始定位
     */
    public static void startLocating() {
        Logger.log(TAG, "百度地图定位中");

        if (isAvailable()) {
            MKLocationManager mLocationManager = app.mapManager.getLocationManager();
            // The last known fix goes straight to the listener, so a lookup starts before the
            // first update arrives.
            Location location = mLocationManager.getLocationInfo();
            if (location != null) {
                locationListener.onLocationChanged(location);
            }

            // 启用两种定位方式
            mLocationManager.enableProvider(0);
            mLocationManager.enableProvider(1);

            mLocationManager.setNoitifyInternal(5000, 1000);

            mLocationManager.requestLocationUpdates(locationListener);
        }

    }

    /**
     * 停止定位
     */
    public static void stopLocating() {
        // Needs app.mapManager to exist, so it must not run after destroy(); it is also called
        // after each successful address lookup.
        app.mapManager.getLocationManager().removeUpdates(locationListener);
    }

    public static void start() {
        if (app.mapManager != null) {
            Logger.log(TAG, "百度地图启动");

            if (isAvailable()) {
                app.mapManager.start();
            }
        }
    }

    public static void stop() {

        if (app.mapManager != null) {
            Logger.log(TAG, "百度地图停止");

            if (isAvailable()) {
                app.mapManager.stop();
            }
        }
    }

    public static void destroy() {
        Logger.log(TAG, "百度地图销毁");

        if (app.mapManager != null) {
            app.mapManager.destroy();
            app.mapManager = null;
        }

        search = null;

        locationListener = null;

    }

    private static boolean isAvailable() {
        // mapInitFailed is never reset, not even by destroy().
        return !mapInitFailed;
    }

}
