// Stand-in for the Baidu map SDK's GeoPoint (latitude/longitude in microdegrees).
package com.baidu.mapapi;

public class GeoPoint {
    private final int latE6;
    private final int lonE6;

    public GeoPoint(int latE6, int lonE6) {
        this.latE6 = latE6;
        this.lonE6 = lonE6;
    }

    /** The point of a latitude and longitude in degrees. */
    static GeoPoint of(double lat, double lon) {
        return new GeoPoint((int) Math.round(lat * 1E6), (int) Math.round(lon * 1E6));
    }

    public int getLatitudeE6() {
        return latE6;
    }

    public int getLongitudeE6() {
        return lonE6;
    }

    /** Straight-line distance in metres (equirectangular approximation). */
    static double distance(GeoPoint a, GeoPoint b) {
        double lat = Math.toRadians((a.latE6 + b.latE6) / 2e6);
        double dx = Math.toRadians((a.lonE6 - b.lonE6) / 1e6) * Math.cos(lat);
        double dy = Math.toRadians((a.latE6 - b.latE6) / 1e6);
        return 6371000 * Math.sqrt(dx * dx + dy * dy);
    }
}
