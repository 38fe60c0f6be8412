/*
 * On a long press of a group's open area, records that group's id as the selection and forwards
 * the view to the adapter's click listener.
 */
package com.melnotra.contacts.adapter;

import android.view.View;

import com.melnotra.contacts.model.GroupVO;

class GroupLongClickListener implements View.OnLongClickListener {
	final GroupListAdapter owner;

	GroupLongClickListener(GroupListAdapter owner) {
		this.owner = owner;
	}

	public boolean onLongClick(View v) {
		// 长按事件触发选中分组事件
		owner.selectedGroupId = v.getTag() == null ? null : ((GroupVO) v.getTag()).getId();
		if (owner.itemClickListener != null) {
			owner.itemClickListener.onClick(v);
		}
		// Returning true consumes the long press, so no ordinary click follows it.
		return true;
	}
}
