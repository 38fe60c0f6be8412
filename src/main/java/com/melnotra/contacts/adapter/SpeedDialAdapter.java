/*
 * Renders speed-dial entries with the speed_dial_item layout, keeping each row's views in a
 * SpeedDialViewHolder stored as the row's tag. The holder field points at the row most recently
 * initialised or reused, and binding writes into it. Each bind shows the key number and one of
 * three states: voicemail for key 1, an add icon for a key without a number, or the contact's name
 * and picture. The container's tag carries the entry's number, or null for an empty key.
 */
package com.melnotra.contacts.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melnotra.contacts.R;
import com.melnotra.contacts.activity.SpeedDialEntry;
import com.melnotra.contacts.common.MyCardTipHelper;
import com.melnotra.contacts.util.CheckUtil;

import java.util.List;

public class SpeedDialAdapter extends GenericArrayAdapter<SpeedDialEntry> {
	private SpeedDialViewHolder holder = null;

	public SpeedDialAdapter(Context context, List<SpeedDialEntry> list) {
		super(R.layout.speed_dial_item, context, list);
	}

	@Override
	protected void onItemViewReady(View convertView) {
		super.onItemViewReady(convertView);
		holder.container.setBackgroundDrawable(getDrawable2("bg_speed_dial_contact"));
	}

	@Override
	protected void initViewHolder(View rowView, int position) {
		holder = new SpeedDialViewHolder(this);
		holder.container = (RelativeLayout) rowView.findViewById(R.id.container);
		holder.icon = (ImageView) rowView.findViewById(R.id.icon);
		holder.name = (TextView) rowView.findViewById(R.id.name);
		holder.index = (TextView) rowView.findViewById(R.id.index);
		rowView.setTag(holder);
	}

	@Override
	protected void reuseViewHolder(View convertView, int position) {
		holder = (SpeedDialViewHolder) convertView.getTag();
	}

	@Override
	protected void bindViewHolder(View convertView, int position) {
		// Reapplies the container background on every bind, recycled rows included.
		onItemViewReady(convertView);
		SpeedDialEntry entry = getItem(position);
		// Position 5 shows "5".
		holder.index.setText(String.valueOf(entry.position));
		// key 1 is the voicemail entry
		if (entry.position == 1) {
			MyCardTipHelper.setHeaderImage(holder.icon, getDrawable2("icon_voicebox"));
			holder.name.setText(getContext().getResources().getString(R.string.speed_dial_voicemail));
		} else {
			if (CheckUtil.isEmpty(entry.number)) {
				holder.name.setText("");
				// A recycled row could still carry a previous contact's number, so the tag is
				// cleared.
				holder.container.setTag(null);
				holder.icon.setImageDrawable(getDrawable2("speed_dial_add"));
			} else {
				holder.name.setText(entry.name);
				holder.container.setTag(entry.number);
				MyCardTipHelper.setHeaderImage(holder.icon, entry.icon);
			}
		}
		// Set after the content on every bind, so all three states share the same index and name
		// styling.
		holder.index.setBackgroundDrawable(getDrawable2("bg_speed_dial_index"));
		holder.index.setTextColor(getColor("text_reverse"));
		holder.name.setTextColor(getColor("text_default"));
	}
}
