// Stand-in for the Baidu map SDK's PoiOverlay: holds the POIs shown on the map.
package com.baidu.mapapi;

import android.app.Activity;

import java.util.ArrayList;

public class PoiOverlay extends Overlay {
    ArrayList<MKPoiInfo> pois;

    public PoiOverlay(Activity activity, MapView mapView) {
    }

    public void setData(ArrayList<MKPoiInfo> pois) {
        this.pois = pois;
    }
}
