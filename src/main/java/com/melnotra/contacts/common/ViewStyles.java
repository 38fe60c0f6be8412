/*
 * Applies skin resources, looked up by name through ResourceUtil, to list, grid, progress and line
 * views. It also returns the default header icon drawable.
 */
package com.melnotra.contacts.common;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.melnotra.contacts.MainApp;
import com.melnotra.contacts.R;
import com.melnotra.contacts.util.ResourceUtil;

public abstract class ViewStyles {
	public static Drawable getHeaderIcon() {
		return ResourceUtil.getDrawable3("icon_header");
	}
	public static void setLineBackground(View line_background){
		line_background.setBackgroundDrawable(new ColorDrawable(ResourceUtil.getColor2("common_line")));
	}
	public static void setGridSelector(GridView gridView) {
		gridView.setSelector(ResourceUtil
				.getDrawable3("list_selector_listview"));
	}
	/**
	 * Sets the divider first, then the selector. Each setter can also be called on its own.
	 */
	public static void  styleList(ListView listview) {
		setListDivider(listview);
		setListSelector(listview);
	}
	public static void sizeProgress(ProgressBar progressbar) {
		
		// Maximum, minimum width and minimum height are all 76. Width and height are in pixels.
		progressbar.setMax(76);
		progressbar.setMinimumWidth(76);
		progressbar.setMinimumHeight(76);
	}

	public static void setListDivider(ListView listview) {
		listview.setDivider(new ColorDrawable(ResourceUtil
				.getColor2("listview_divider")));
		// The divider height is R.dimen.divider_height converted to pixels through the application
		// instance's resources.
		listview.setDividerHeight(MainApp.instance.getResources()
				.getDimensionPixelSize(R.dimen.divider_height));
	}

	public static void setListSelector(ListView listview) {
		listview.setSelector(ResourceUtil
				.getDrawable3("list_selector_listview"));
	}

	public static void clearListDivider(ListView listview) {
		// A null divider and a height of zero together remove the separator lines.
		listview.setDivider(null);
		listview.setDividerHeight(0);
	}

}
