/*
 * Click handler that animates the map back to the user's current position from the location
 * overlay. It does nothing while that overlay or its position is still null.
 */
package com.melnotra.contacts.activity;

import android.view.View;

class CommonNumberRecenterListener implements View.OnClickListener {
    final CommonNumberMapActivity activity;

    CommonNumberRecenterListener(CommonNumberMapActivity parent) {
        this.activity = parent;
    }

    @Override
    public void onClick(View view) {
        if ((activity.locationOverlay == null) || (activity.locationOverlay.getMyLocation() == null))
            return;
        activity.mapView.getController().animateTo(activity.locationOverlay.getMyLocation());
    }
}
