// Stand-in for the Baidu map SDK's MKPoiInfo (one search hit).
package com.baidu.mapapi;

public class MKPoiInfo {
    public String name;
    public String phoneNum;
    public String address;
    public GeoPoint pt;
}
