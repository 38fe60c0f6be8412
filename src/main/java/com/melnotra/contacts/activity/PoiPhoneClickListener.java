/*
 * Handles the phone action of a place popup. It removes all spaces from the place's number string,
 * then either dials it directly or, when it holds comma-separated numbers, shows a list dialog
 * titled with the place name whose items PoiNumberClickListener dials. The popup is dismissed in
 * both cases.
 */
package com.melnotra.contacts.activity;

import android.app.AlertDialog;
import android.view.View;

import com.baidu.mapapi.MKPoiInfo;
import com.melnotra.contacts.common.IntentHelper;
import com.melnotra.contacts.view.ActionPopup;

class PoiPhoneClickListener implements
View.OnClickListener {
    final CommonNumberResultActivity activity;
    private final String number;
    private final MKPoiInfo poi;
    private final ActionPopup popup;

    PoiPhoneClickListener(CommonNumberResultActivity activity, String number, MKPoiInfo poi,
            ActionPopup popup) {
        this.activity = activity;
        this.number = number;
        this.poi = poi;
        this.popup = popup;
    }

    @Override
    public void onClick(View view) {
        String numbers = number.replace(" ", "");
        // indexOf > 0 requires a comma after the first character: "123,456" becomes two list
        // items, while ",123" is dialed as one string.
        if (numbers.indexOf(",") > 0) {
            String[] numbersArray = numbers.split(",");
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(poi.name);
            builder.setItems(numbersArray, new PoiNumberClickListener(this, numbersArray)).show();
        } else {
            IntentHelper.dialWithAutoIpPrefix(activity.getBaseContext(), numbers);
        }
        popup.dismiss();
    }
}
