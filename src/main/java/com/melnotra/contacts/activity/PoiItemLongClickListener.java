/*
 * Records the long-pressed list item as the activity's selectedPoi.
 */
package com.melnotra.contacts.activity;

import android.view.View;
import android.widget.AdapterView;

import com.baidu.mapapi.MKPoiInfo;

class PoiItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final CommonNumberResultActivity activity;
	PoiItemLongClickListener(CommonNumberResultActivity act) {
		activity = act;
	}
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		activity.selectedPoi = (MKPoiInfo) activity.listView.getItemAtPosition((int) position);
		// Returning false leaves the long press unconsumed, so further long-press handling on the
		// list still runs.
		return false;
	}
}
