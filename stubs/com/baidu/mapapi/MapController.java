// Stand-in for the Baidu map SDK's MapController: moves the centre and zoom of a MapView.
package com.baidu.mapapi;

public class MapController {
    private final MapView mapView;

    MapController(MapView mapView) {
        this.mapView = mapView;
    }

    public int setZoom(int zoom) {
        mapView.zoom = zoom;
        mapView.requestLayout();
        return zoom;
    }

    public void animateTo(GeoPoint point) {
        mapView.centre = point;
        mapView.requestLayout();
    }
}
