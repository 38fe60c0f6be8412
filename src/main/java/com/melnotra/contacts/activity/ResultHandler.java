/*
 * Appends a page of POI results carried in msg.obj to the activity's list and refreshes the
 * adapter. It also clears isSearching so PoiListScrollListener may request the next page. An empty
 * page puts a no-result note in the footer text, chosen by whether a specific district filter is
 * set.
 */
package com.melnotra.contacts.activity;

import android.os.Handler;
import android.os.Message;

import com.baidu.mapapi.MKPoiInfo;
import com.melnotra.contacts.R;

import java.util.ArrayList;

class ResultHandler extends Handler {
	final CommonNumberResultActivity activity;
	ResultHandler(CommonNumberResultActivity act) {
		activity = act;
	}
	@Override
	public void handleMessage(Message msg) {
		ArrayList<MKPoiInfo> poiDataList = (ArrayList<MKPoiInfo>) msg.obj;

		if (poiDataList.isEmpty()) { 
			String back = "";
			if (!"所有区域".equals(activity.districtFilter)) {
				back = "<" + activity.getString(R.string.tip_no_result_in_specifed_area) + ">";
			} else {
				back = "<" + activity.getString(R.string.tip_no_result_in_all_area) + ">";
			}
			activity.loadMoreView.setText(back);
		} else if (poiDataList.size() < activity.pageCapacity) {
			if (activity.listView.getFooterViewsCount() > 0) {
				activity.listView.removeFooterView(activity.footerLayout);
			}
		}
		activity.poiList.addAll(poiDataList);
		activity.isSearching = false;
		activity.poiAdapter.notifyDataSetChanged();
	}
	
}
