/*
 * Holds the icon, click listener and label for one popup entry. The popup reads only the icon and
 * the listener when it builds each item view.
 */
package com.melnotra.contacts.view;

import android.graphics.drawable.Drawable;
import android.view.View;

public class ActionItem {

	private Drawable icon;
	private View.OnClickListener clickListener;
	private String label;

	public Drawable getIcon() {
		return icon;
	}

	public void setIcon(Drawable icon) {
		this.icon = icon;
	}

	public void setClickListener(View.OnClickListener clickListener) {
		this.clickListener = clickListener;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public View.OnClickListener getClickListener() {
		return clickListener;
	}

	public String getLabel() {
		return label;
	}
}
