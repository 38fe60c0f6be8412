package com.melnotra.contacts.view;

/**
 * 切换页面选择事件接口
 */
public interface PageSelectionListener {
	/**
	 * 当页面稳定在某一页时
	 */
	void onPageOpened(int selected);

	/**
	 * 当某一页被选中时
	 */
	void onPageSelected(int pageIndex);
}
