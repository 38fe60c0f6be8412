/*
 * Holds the views of one call log row. They are found once in CallLogAdapter.initViewHolder and
 * stored as the row's tag, so a reused row skips findViewById.
 */
package com.melnotra.contacts.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class ViewHolder {
	final CallLogAdapter owner;

	public ViewHolder(CallLogAdapter owner) {
		this.owner = owner;
	}

	public LinearLayout callInfoLayout;
	public ImageView photo;
	public TextView titleView;
	public TextView infoView;
	public ImageView callTypeIcon;
	public TextView timeView;
	public TextView locationView;
	public LinearLayout rootLayout;
}
