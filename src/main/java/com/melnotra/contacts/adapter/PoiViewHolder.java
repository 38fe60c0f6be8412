/*
 * Holder for one POI row's views, filled by PoiAdapter.initViewHolder and stored as the row's tag,
 * so recycled rows skip findViewById.
 */
package com.melnotra.contacts.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class PoiViewHolder {
	public TextView title;
	public TextView phone;
	public TextView address;
	public TextView distance;
	public ImageView icon;
	public LinearLayout infoLayout;
	public LinearLayout container;

	final PoiAdapter adapter;

	public PoiViewHolder(PoiAdapter adapter) {
		this.adapter = adapter;
	}
}
