// Stand-in for the Baidu map SDK's MKPlanNode (route start or end).
package com.baidu.mapapi;

public class MKPlanNode {
    public GeoPoint pt;
}
