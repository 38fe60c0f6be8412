/*
 * Takes a single location fix for the result screen: it stores it with its time in the application
 * object and then stops updates.
 */
package com.melnotra.contacts.activity;

import android.location.Location;

import com.baidu.mapapi.LocationListener;

import java.util.Date;

class LocationUpdateListener implements LocationListener {
	final CommonNumberResultActivity activity;
	LocationUpdateListener(CommonNumberResultActivity act) {
		activity = act;
	}
	@Override
	public void onLocationChanged(Location location) {
		if (location != null) {
			activity.app.lastLocation = location;
			activity.app.locationTime = new Date();
			// Removing the listener after the first non-null fix makes this one-shot; a null
			// location keeps updates coming.
			activity.app.mapManager.getLocationManager().removeUpdates(activity.locationListener);
		}
		
	}
}
