package com.melnotra.contacts.view;

/**
 * 字母条选择后事件分发器
 *
 */
public interface PositionCallback {
	/**
	 * @param position 被选中后在列表中的index值
	 */
	void onPositionReady(int position);
}
