/*
 * Handles map search callbacks for the result screen and acts only on POI results; the address and
 * route callbacks are empty. Each POI result marks the search done and chooses a footer text. It
 * then either posts the POI list to the activity's handler or, on an error, a null result or zero
 * POIs, shows a toast, hides the loading bar, drops the load-more footer and shows the footer
 * text.
 */
package com.melnotra.contacts.activity;

import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.baidu.mapapi.MKAddrInfo;
import com.baidu.mapapi.MKDrivingRouteResult;
import com.baidu.mapapi.MKPoiInfo;
import com.baidu.mapapi.MKPoiResult;
import com.baidu.mapapi.MKSearchListener;
import com.baidu.mapapi.MKTransitRouteResult;
import com.baidu.mapapi.MKWalkingRouteResult;
import com.melnotra.contacts.R;
import com.melnotra.contacts.util.CheckUtil;

import java.util.ArrayList;

class PoiSearchListener implements MKSearchListener {
	final CommonNumberResultActivity activity;
	PoiSearchListener(CommonNumberResultActivity act) {
		activity = act;
		message = "很抱歉，没有找到相关数据";
	}
	String message;
	String footerText;
	
	@Override
	public void onGetAddrResult(MKAddrInfo result, int iError) { 
	}
	
	@Override
	public void onGetDrivingRouteResult(MKDrivingRouteResult result,
			int iError) {
	}
	
	@Override
	public void onGetPoiResult(MKPoiResult result, int type, int iError) { 
		activity.searchDone=true;
		activity. pageOffset = 0;
		// The literal is the first entry AreaButtonClickListener puts in its area list, so any
		// other district on the button gets the specific-area text.
		if (activity.districtButton != null && !"所有区域".equals(activity.districtButton.getText())) {
			footerText = "<" + activity.getString(R.string.tip_no_result_in_specifed_area) + ">";
		} else {
			footerText = "<" + activity.getString(R.string.tip_no_result_in_all_area) + ">";
		}
		if (iError != 0 || result == null) {
			// results already shown: this was a request for a further page
			if (!CheckUtil.isEmpty(activity.poiAdapter.getItems())) {
				message = "没有更多数据了";
			}
			Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
			activity. loadingBar.setVisibility(View.GONE);
			if (activity.listView.getFooterViewsCount() > 0) {
				// The check prevents removing a footer that an earlier empty page already took
				// away.
				activity.listView.removeFooterView(activity.footerLayout);
			}
			activity.loadMoreView.setText(footerText);
		} else if (result.getCurrentNumPois() > 0) {
			ArrayList<MKPoiInfo> poiDataList = result.getAllPoi();
			activity. loadingBar.setVisibility(View.GONE);
			Message msg = activity.handler.obtainMessage();
			msg.obj = poiDataList;
			activity.handler.sendMessage(msg);
		} else {
			Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
			activity. loadingBar.setVisibility(View.GONE);
			if (activity.listView.getFooterViewsCount() > 0) {
				activity.listView.removeFooterView(activity.footerLayout);
			}
			activity.loadMoreView.setText(footerText);
		}
	}
	
	@Override
	public void onGetTransitRouteResult(MKTransitRouteResult result,
			int iError) {
	}
	
	@Override
	public void onGetWalkingRouteResult(MKWalkingRouteResult result,
			int iError) {
	}
}
