/*
 * Adapter for Baidu map POI results using the poi_item layout. It follows the base class's
 * view-holder cycle: initViewHolder finds and tags the views of a new row, reuseViewHolder takes
 * them back from a recycled row, and bindViewHolder fills them for a position. The one holder
 * field is shared state pointing at the row most recently initialised or reused, and the other
 * hooks write into that row. onItemViewReady applies skin colors and the selector background.
 * Distance is shown only when enabled and a last known location exists.
 */
package com.melnotra.contacts.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.MKPoiInfo;
import com.melnotra.contacts.R;
import com.melnotra.contacts.util.BaiduMapHelper;
import com.melnotra.contacts.util.DensityHelper;

import java.util.List;

public class PoiAdapter extends GenericArrayAdapter<MKPoiInfo> {
	private boolean showDistance = false;
	private PoiViewHolder holder = null;

	public PoiAdapter(Context context, List<MKPoiInfo> items) {
		super(R.layout.poi_item, context, items);
	}

	@Override
	public View obtainItemView(int pos, View convertView, ViewGroup parent) {
		return super.obtainItemView(pos, convertView, parent);
	}

	@Override
	protected void onItemViewReady(View convertView) {
		super.onItemViewReady(convertView);
		// Reads holder, so it must already point at this row's views.
		holder.title.setTextColor(getColor("listview_item_text_color_title"));
		holder.phone.setTextColor(getColor("listview_item_text_color_info"));
		holder.address.setTextColor(getColor("listview_item_text_color_info"));
		holder.distance.setTextColor(getColor("listview_item_text_color_title"));

		DensityHelper densityHelper = new DensityHelper(getContext());
		holder.container.setBackgroundDrawable(getDrawable2("list_selector_listview"));
		// 2 dip of padding on each side, converted to pixels for the screen density.
		holder.container.setPadding(densityHelper.dipToPx(2), densityHelper.dipToPx(2), densityHelper.dipToPx(2), densityHelper.dipToPx(2));
	}

	@Override
	protected void initViewHolder(View rowView, int position) {
		holder = new PoiViewHolder(this);
		holder.title = (TextView) rowView.findViewById(R.id.title);
		holder.phone = (TextView) rowView.findViewById(R.id.phone);
		holder.address = (TextView) rowView.findViewById(R.id.address);
		holder.distance = (TextView) rowView.findViewById(R.id.distance);
		holder.container = (LinearLayout) rowView.findViewById(R.id.container);
		rowView.setTag(holder);
	}

	public void setShowDistance(boolean showDistance) {
		this.showDistance = showDistance;
	}

	@Override
	protected void reuseViewHolder(View convertView, int position) {
		holder = (PoiViewHolder) convertView.getTag();
	}

	public boolean isShowDistance() {
		return showDistance;
	}

	@Override
	protected void bindViewHolder(View convertView, int position) {
		MKPoiInfo entry = getItem(position);
		holder.title.setText(entry.name);
		// A null or empty phone hides the view, so no blank line is left.
		if (entry.phoneNum != null && !"".equals(entry.phoneNum)) {
			holder.phone.setText(entry.phoneNum);
			holder.phone.setVisibility(View.VISIBLE);
		} else {
			holder.phone.setVisibility(View.GONE);
		}
		holder.address.setText(entry.address);
		if (showDistance && entry.pt != null && BaiduMapHelper.lastAddrInfo != null) {
			// GeoPoint stores microdegrees, so dividing by 1e6 gives degrees, e.g. 39915000
			// becomes 39.915.
			holder.distance.setText(BaiduMapHelper.formatDistance(entry.pt.getLatitudeE6() / 1e6, entry.pt.getLongitudeE6() / 1e6,
					BaiduMapHelper.lastAddrInfo.geoPt.getLatitudeE6() / 1e6, BaiduMapHelper.lastAddrInfo.geoPt.getLongitudeE6() / 1e6));
			holder.distance.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE keeps the distance's space in the layout, unlike GONE.
			holder.distance.setVisibility(View.INVISIBLE);
		}
	}
}
