// Stand-in for the Baidu map SDK's overlay base type (nothing is drawn).
package com.baidu.mapapi;

public class Overlay {
    public boolean onTap(GeoPoint point, MapView mapView) {
        return false;
    }
}
