// Stand-in for the Baidu map SDK's route plan (holds the computed routes).
package com.baidu.mapapi;

public class MKRoutePlan {
    private final MKRoute[] routes;

    MKRoutePlan(MKRoute... routes) {
        this.routes = routes;
    }

    public MKRoute getRoute(int index) {
        return routes[index];
    }
}
