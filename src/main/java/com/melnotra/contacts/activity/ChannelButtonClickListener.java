/*
 * Shows a dialog listing every channel name from two string-array resources and hands the chosen
 * one to ChannelSelectListener as a new search keyword.
 */
package com.melnotra.contacts.activity;

import android.app.AlertDialog;
import android.view.View;

import com.melnotra.contacts.R;

import java.util.ArrayList;
import java.util.List;

class ChannelButtonClickListener implements View.OnClickListener {
	final CommonNumberResultActivity activity;
	ChannelButtonClickListener(CommonNumberResultActivity act) {
		activity = act;
	}
	@Override
	public void onClick(View v) {
		String[] channels;
		String[] simpleChannels = activity.getResources().getStringArray(R.array.channels_1);
		String[] complexChannels = activity.getResources().getStringArray(R.array.channels_2);
		List<String> list = new ArrayList<String>();

		for (int i = 0; i < simpleChannels.length; i++) {
			list.add(simpleChannels[i]);
		}
		for (int i = 0; i < complexChannels.length; i++) {
			list.add(complexChannels[i]);
		}
		// Order matters because ChannelSelectListener indexes this same array. Example: with three
		// entries in channels_1 and four in channels_2, index 3 is the first entry of channels_2.
		channels = list.toArray(new String[] {});
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle("频道");
		builder.setItems(channels, new ChannelSelectListener(this, channels));
		builder.show();
		
	}
}
