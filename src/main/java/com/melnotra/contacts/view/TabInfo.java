/*
 * Per-tab record kept by TabManager: tag, content source, shown view, list index, and whether the
 * view has been added.
 */
package com.melnotra.contacts.view;

import android.content.Intent;
import android.view.View;

class TabInfo {
	final TabManager owner;
	String tag;
	Class<?> contentClass;
	Intent intent;
	View view;
	int index;
	boolean attached;

	TabInfo(TabManager manager) {
		this.owner = manager;
		index = 0;
		attached = false;
	}
}
