// Stand-in for the Baidu map SDK's walking route result.
package com.baidu.mapapi;

public class MKWalkingRouteResult {
    private final MKRoutePlan[] plans;

    MKWalkingRouteResult(MKRoutePlan... plans) {
        this.plans = plans;
    }

    public MKRoutePlan getPlan(int index) {
        return plans[index];
    }
}
