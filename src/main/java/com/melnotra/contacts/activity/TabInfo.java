/*
 * Plain holder describing one tab of a BaseScrollTabActivity: its page class and intent, tag,
 * title and icon resources, order, page view and visibility flag, all as public fields.
 */
package com.melnotra.contacts.activity;

import android.content.Intent;
import android.view.View;

public class TabInfo {
    /**
     * 选项卡页面的Class类型的对象
     */
	public Class<?> activityClass;
    /**
     * 选项卡页面的intent对象
     */
	public Intent intent;
    /**
     * 选项卡的标签
     */
	public String tag;
    /**
     * 选项卡的标题
     */
	public int titleResId;
    /**
     * 选项卡的图标
     */
	public int iconResId;
	public int order;
    /**
     * 选项卡页面的view对象
     */
	public View view;
    /**
     * 是否总是可见的选项卡
     */
	public boolean visible;
    /**
     * The tab activity this entry belongs to, fixed at construction.
     */
    final BaseScrollTabActivity activity;

    public TabInfo(BaseScrollTabActivity activity) {
        this.activity = activity;
    }
}
