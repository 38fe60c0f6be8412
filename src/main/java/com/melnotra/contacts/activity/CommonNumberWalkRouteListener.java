/*
 * Toggles a walking route on the map. A click removes a route overlay that is currently shown;
 * otherwise it plans a walk from the current location to the first entry in poiList. That walk is
 * passed to the activity's search object only when it is short enough.
 */
package com.melnotra.contacts.activity;

import android.view.View;
import android.widget.Toast;

import com.baidu.mapapi.MKPlanNode;
import com.baidu.mapapi.MKPoiInfo;
import com.melnotra.contacts.util.BaiduMapHelper;

class CommonNumberWalkRouteListener implements View.OnClickListener {
    final CommonNumberMapActivity activity;

    CommonNumberWalkRouteListener(CommonNumberMapActivity parent) {
        this.activity = parent;
    }

    @Override
    public void onClick(View view) {
        if ((activity.routeOverlay != null) && (activity.mapView.getOverlays().contains(activity.routeOverlay))) {
            activity.mapView.getOverlays().remove(activity.routeOverlay);
            return;
        }
        // With no overlay or no location there is no start point, so nothing is searched.
        if ((activity.locationOverlay == null) || (activity.locationOverlay.getMyLocation() == null))
            return;
        MKPlanNode startNode = new MKPlanNode();
        startNode.pt = activity.locationOverlay.getMyLocation();
        MKPlanNode endNode = new MKPlanNode();
        endNode.pt = ((MKPoiInfo) activity.poiList.get(0)).pt;
        // Points hold integer microdegrees, so dividing by 1,000,000 gives degrees: for example,
        // 39915000 becomes 39.915.
        double startLat = startNode.pt.getLatitudeE6();
        double startLng = startNode.pt.getLongitudeE6();
        double endLat = endNode.pt.getLatitudeE6();
        double endLng = endNode.pt.getLongitudeE6();
        // Walks longer than 5000, in the units calculateDistance returns, get a toast suggesting
        // transport instead of a search.
        if (BaiduMapHelper.calculateDistance(startLat / 1000000.0D, startLng / 1000000.0D, endLat / 1000000.0D, endLng / 1000000.0D) > 5000L) {
            Toast.makeText(activity.getBaseContext(), "步行路线太远，建议乘用交通工具！", Toast.LENGTH_LONG).show();
            return;
        }
        activity.search.walkingSearch(null, startNode, null, endNode);
    }
}
