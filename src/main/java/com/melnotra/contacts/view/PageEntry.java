/*
 * Holds one pager page: its name and position, either a view or the intent or class that starts
 * its activity, and whether its view has been attached.
 */
package com.melnotra.contacts.view;

import android.content.Intent;
import android.view.View;

/**
 * 单页面条目
 */
class PageEntry {
	String name;
	int index;
	View view;
	Intent intent;
	Class<?> targetClass;
	final ActivityPagerController owner;
	boolean loaded;

	PageEntry(ActivityPagerController owner) {
		this.owner = owner;
		this.index = 0;
		this.loaded = false;
	}
}
