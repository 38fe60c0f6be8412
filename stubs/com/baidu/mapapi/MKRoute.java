// Stand-in for the Baidu map SDK's route: a straight walk from start to end.
package com.baidu.mapapi;

public class MKRoute {
    final GeoPoint start;
    final GeoPoint end;
    final int distance;

    MKRoute(GeoPoint start, GeoPoint end) {
        this.start = start;
        this.end = end;
        this.distance = (int) Math.round(GeoPoint.distance(start, end));
    }
}
