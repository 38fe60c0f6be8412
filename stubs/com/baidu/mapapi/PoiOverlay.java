// Stand-in for the Baidu map SDK's PoiOverlay: takes the POIs to show; nothing is drawn.
package com.baidu.mapapi;

import android.app.Activity;

import java.util.ArrayList;

public class PoiOverlay extends Overlay {
    public PoiOverlay(Activity activity, MapView mapView) {
    }

    public void setData(ArrayList<MKPoiInfo> pois) {
    }
}
