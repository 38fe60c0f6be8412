/*
 * Handles a pick in the city dialog opened by the list activity. It either saves the tapped name
 * as the city or reopens the dialog for that name.
 */
package com.melnotra.contacts.activity;

import android.content.DialogInterface;

class CommonNumberCityPickListener implements DialogInterface.OnClickListener {
    private final String[] items;
    private final String searchString;
    final CommonNumberListActivity activity;

    CommonNumberCityPickListener(CommonNumberListActivity parent, String[] items, String searchString) {
        this.activity = parent;
        this.items = items;
        this.searchString = searchString;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String city = this.items[which];
        // A province picked from the top-level list opens its city list; a city is saved directly
        if ((!this.searchString.equals("")) || (city.substring(city.length() - 1, city.length()).equals("市"))) {
            activity.saveCity(city);
            return;
        }
        activity.showCityDialog(city);
    }
}
