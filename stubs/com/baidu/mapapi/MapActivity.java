// Stand-in for the Baidu map SDK's MapActivity: a plain Activity.
package com.baidu.mapapi;

import android.app.Activity;

public abstract class MapActivity extends Activity {
    public boolean initMapActivity(BMapManager manager) {
        return manager != null;
    }

    protected abstract boolean isRouteDisplayed();
}
