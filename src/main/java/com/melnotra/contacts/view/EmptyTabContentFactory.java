/*
 * Gives TabHost an empty view with zero minimum size for every tab tag, so the tab bar has content
 * while the real pages live in the ScrollLayout.
 */
package com.melnotra.contacts.view;

import android.content.Context;
import android.view.View;
import android.widget.TabHost;

class EmptyTabContentFactory implements TabHost.TabContentFactory {

	final TabManager manager;
	private final Context context;

	public EmptyTabContentFactory(TabManager tabmanager,
			Context context2) {
		manager = tabmanager;
		context = context2;
	}

	public View createTabContent(String tag) {
		View view = new View(context);
		view.setMinimumWidth(0);
		view.setMinimumHeight(0);
		return view;
	}
}
