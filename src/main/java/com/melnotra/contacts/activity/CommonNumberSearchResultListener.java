/*
 * Search callback for the map activity that acts only on walking-route results; address, driving,
 * transit and point-of-interest callbacks have empty bodies. A walking result becomes a route
 * overlay added to the map, and the walk-route button removes it again on its next click.
 */
package com.melnotra.contacts.activity;

import com.baidu.mapapi.MKAddrInfo;
import com.baidu.mapapi.MKDrivingRouteResult;
import com.baidu.mapapi.MKPoiResult;
import com.baidu.mapapi.MKSearchListener;
import com.baidu.mapapi.MKTransitRouteResult;
import com.baidu.mapapi.MKWalkingRouteResult;
import com.baidu.mapapi.RouteOverlay;

class CommonNumberSearchResultListener implements MKSearchListener {
    final CommonNumberMapActivity activity;

    CommonNumberSearchResultListener(CommonNumberMapActivity parent) {
        this.activity = parent;
    }

    @Override
    public void onGetAddrResult(MKAddrInfo addrInfo, int error) {
    }

    @Override
    public void onGetDrivingRouteResult(MKDrivingRouteResult result, int error) {
    }

    @Override
    public void onGetPoiResult(MKPoiResult result, int type, int error) {
    }

    @Override
    public void onGetTransitRouteResult(MKTransitRouteResult result, int error) {
    }

    @Override
    public void onGetWalkingRouteResult(MKWalkingRouteResult result, int error) {
        // A null result leaves the map and routeOverlay unchanged.
        if (result == null) {
            return;
        }
        // The new overlay replaces the reference in routeOverlay, and the walk listener uses that
        // reference to find the overlay and remove it.
        activity.routeOverlay = new RouteOverlay(activity, activity.mapView);
        // Only the first route of the first plan is drawn.
        activity.routeOverlay.setData(result.getPlan(0).getRoute(0));
        activity.mapView.getOverlays().add(activity.routeOverlay);
    }
}
