/*
 * Holds the avatar, checkbox, subtitle and name views of one ContacterListAdapter row, filled by
 * its initViewHolder; section rows fill only nameView.
 */
package com.melnotra.contacts.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

public final class ContacterViewHolder {
	public ImageView avatar;
	public CheckBox checkBox;
	public TextView detailView;
	public TextView nameView;

	public ContacterViewHolder(ContacterListAdapter contacterListAdapter) {
		adapter = contacterListAdapter;
	}

	final ContacterListAdapter adapter;
}
