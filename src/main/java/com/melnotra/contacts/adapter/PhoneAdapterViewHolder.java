/*
 * Caches the views of one phone list row, so PhoneAdapter finds them once in initViewHolder and
 * reaches them through the row's tag afterwards.
 */
package com.melnotra.contacts.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class PhoneAdapterViewHolder {
	final PhoneAdapter adapter;
	public ImageView headView;
	public TextView nameView;
	public TextView numberView;
	public TextView infoView;
	public TextView tagView;
	public ImageView statusIcon;

	public LinearLayout extraLayout;
	public LinearLayout actionLayout;

	public PhoneAdapterViewHolder(PhoneAdapter adapter) {
		this.adapter = adapter;
	}
}
