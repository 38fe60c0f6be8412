package com.melnotra.contacts.util;

import com.baidu.mapapi.MKAddrInfo;
import com.baidu.mapapi.MKDrivingRouteResult;
import com.baidu.mapapi.MKPoiResult;
import com.baidu.mapapi.MKSearchListener;
import com.baidu.mapapi.MKTransitRouteResult;
import com.baidu.mapapi.MKWalkingRouteResult;

public class MapSearchListener implements MKSearchListener {

    /**
     * A nonzero error passes null to the callback, if a screen has set one, and leaves locating
     * running. Success stores the address, notifies the callback, then stops location updates.
     */
    @Override
    public void onGetAddrResult(MKAddrInfo mkAddrInfo, int iError) {
        if (iError != 0) {
            if (BaiduMapHelper.callback != null) BaiduMapHelper.callback.onAddressResult(null);

        } else {
            BaiduMapHelper.lastAddrInfo = mkAddrInfo;
            Logger.log("BaiduMapManager", "百度地图定位后回调");
            if (BaiduMapHelper.callback != null) BaiduMapHelper.callback.onAddressResult(mkAddrInfo);
            BaiduMapHelper.stopLocating();

        }
    }

    /**
     * Only address results are used; route and POI results are ignored.
     */
    @Override
    public void onGetDrivingRouteResult(MKDrivingRouteResult mkDrivingRouteResult, int i) {

    }

    @Override
    public void onGetPoiResult(MKPoiResult mkPoiResult, int i, int j) {

    }

    @Override
    public void onGetTransitRouteResult(MKTransitRouteResult mkTransitRouteResult, int i) {

    }

    @Override
    public void onGetWalkingRouteResult(MKWalkingRouteResult mkWalkingRouteResult, int i) {

    }

}
