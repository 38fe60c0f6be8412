/*
 * Keeps the views of one remote-update row. RemoteUpdateAdapter.initViewHolder finds them, stores
 * them as the row's tag, and reads them back when the row is reused.
 */
package com.melnotra.contacts.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class RemoteUpdateHolder {
	final RemoteUpdateAdapter adapter;

	public TextView titleView;
	public ImageView checkView;
	public TextView newInfoView;
	public TextView oldInfoView;
	public LinearLayout oldInfoContainer;
	public LinearLayout titleContainer;

	public RemoteUpdateHolder(RemoteUpdateAdapter adapter) {
		this.adapter = adapter;
	}
}
