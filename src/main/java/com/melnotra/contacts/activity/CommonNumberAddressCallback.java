/*
 * Receives a reverse-geocoded address for the common-number list screen. On success it saves the
 * city, copies the city and district into the activity and shows the full address; on a null
 * result it shows a failure message instead.
 */
package com.melnotra.contacts.activity;

import com.baidu.mapapi.MKAddrInfo;
import com.melnotra.contacts.util.AddressResultCallback;

class CommonNumberAddressCallback implements AddressResultCallback {
    final CommonNumberListActivity activity;

    CommonNumberAddressCallback(CommonNumberListActivity parent) {
        this.activity = parent;
    }

    @Override
    public void onAddressResult(MKAddrInfo result) {
        if (result == null) {
            activity.resultText.setText("定位失败,请确认已开启GPS或网络连接!");
            return;
        }
        activity.saveCity(result.addressComponents.city);
        // siteCity and district are read again when a search is launched: the district is sent
        // only when the chosen city equals siteCity.
        activity.siteCity = result.addressComponents.city;
        activity.district = result.addressComponents.district;
        activity.resultText.setText(result.strAddr);
    }
}
