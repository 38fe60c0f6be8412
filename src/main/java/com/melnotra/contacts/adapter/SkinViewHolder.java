/*
 * Holder for the views of one skin list row, together with the SkinAdapter it belongs to. Every
 * view field is public and starts as null.
 */
package com.melnotra.contacts.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class SkinViewHolder {
	public ImageView icon;
	public TextView title;
	public TextView subtitle;
	public Button actionButton;
	public ProgressBar progressBar;
	public RelativeLayout container;

	final SkinAdapter adapter;
	
	public SkinViewHolder(SkinAdapter adapter) {
		this.adapter = adapter;
	}
}
