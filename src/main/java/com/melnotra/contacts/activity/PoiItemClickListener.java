/*
 * Opens the action menu for a tapped POI result and publishes that single POI in
 * ContactManager.poiInfos.
 */
package com.melnotra.contacts.activity;

import android.view.View;
import android.widget.AdapterView;

import com.baidu.mapapi.MKPoiInfo;
import com.melnotra.contacts.common.ContactManager;
import com.melnotra.contacts.util.CheckUtil;

import java.util.ArrayList;

class PoiItemClickListener implements AdapterView.OnItemClickListener {
	final CommonNumberResultActivity activity;
	PoiItemClickListener(CommonNumberResultActivity act) {
		activity = act;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (CheckUtil.isEmpty(activity.poiList)) {
			return;
		}
		// Positions at or beyond the end of poiList, such as a footer row, are ignored.
		if (position < activity.poiList.size()) {
			MKPoiInfo poi = (MKPoiInfo) activity.poiList.get(position);
			ArrayList<MKPoiInfo> pois = new ArrayList<MKPoiInfo>();
			pois.add(poi);
			// The shared list is replaced with a one-element list each time, not appended to.
			ContactManager.poiInfos = pois;
			activity. showPoiMenu(view, poi);
		}
	}
}
