/*
 * Holds the avatar, number container and name views of one ContacterSummaryAdapter row; section
 * rows fill only nameView.
 */
package com.melnotra.contacts.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class SummaryViewHolder {
	public ImageView avatar;
	public LinearLayout numbersLayout;
	public TextView nameView;

	public SummaryViewHolder(ContacterSummaryAdapter contacterSummaryAdapter) {
		adapter = contacterSummaryAdapter;
	}

	final ContacterSummaryAdapter adapter;
}
