/*
 * Applies the channel chosen in the channel dialog as searchKeyword, shows it on the keyword
 * button and restarts the POI search.
 */
package com.melnotra.contacts.activity;

import android.content.DialogInterface;
import android.view.View;

class ChannelSelectListener implements DialogInterface.OnClickListener {
	final ChannelButtonClickListener owner;
	ChannelSelectListener(ChannelButtonClickListener c, String[] channels) {
		owner=c;
		this.channels= channels;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.activity.searchKeyword = channels[which];
		owner.activity.keywordButton.setText(owner.activity.searchKeyword);
		// Clearing poiList and resetting pageIndex to 0 before performSearch keeps results for the
		// new keyword from mixing with the old pages.
		owner.activity.poiList.clear();
		owner.activity.pageIndex = 0;
		owner.activity. loadingBar.setVisibility(View.VISIBLE);
		owner.activity.performSearch();
	}
	private final String[] channels;
}
