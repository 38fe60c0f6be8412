/*
 * Holder for one speed-dial row's views, filled by SpeedDialAdapter.initViewHolder and stored as
 * the row's tag for reuse.
 */
package com.melnotra.contacts.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class SpeedDialViewHolder {
	public RelativeLayout container;
	public ImageView icon;
	public TextView name;
	public TextView index;

	final SpeedDialAdapter adapter;

	public SpeedDialViewHolder(SpeedDialAdapter adapter) {
		this.adapter = adapter;
	}
}
