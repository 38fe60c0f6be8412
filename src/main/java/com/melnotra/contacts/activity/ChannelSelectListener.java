package com.melnotra.contacts.activity;

import android.content.DialogInterface;
import android.view.View;

/**
 * Applies the chosen channel and restarts the search from page 0.
 */
class ChannelSelectListener implements DialogInterface.OnClickListener {
	final ChannelButtonClickListener owner;
	ChannelSelectListener(ChannelButtonClickListener c, String[] channels) {
		owner=c;
		this.channels= channels;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// which indexes the array the dialog was built from.
		owner.activity.channel = channels[which];
		owner.activity.channelText.setText(owner.activity.channel);
		// The list and page are reset before search() so that results start fresh.
		owner.activity.poiList.clear();
		owner.activity.page = 0;
		owner.activity. progressBar.setVisibility(View.VISIBLE);
		owner.activity.search();
	}
	private final String[] channels;
}
