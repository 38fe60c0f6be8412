// Stand-in for the Baidu map SDK's RouteOverlay: takes the route to show; nothing is drawn.
package com.baidu.mapapi;

import android.app.Activity;

public class RouteOverlay extends Overlay {
    public RouteOverlay(Activity activity, MapView mapView) {
    }

    public void setData(MKRoute route) {
    }
}
