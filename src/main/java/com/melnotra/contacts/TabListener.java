/*
 * Callback that MainActivity notifies through TabChangeListener when a tab is selected or opened.
 */
package com.melnotra.contacts;

public interface TabListener {
	void onTabSelected(int tabIndex);

	void onTabRefresh(int tabIndex);
}
