/*
 * Keeps the owning adapter's checkedIds in step with the row check boxes. Each box's tag holds its
 * group id; ticking adds the id once and unticking removes it, and the list is created on first
 * use.
 */
package com.melnotra.contacts.adapter;

import android.widget.CompoundButton;

import java.util.ArrayList;

/**
 * 选中指定项的监听器
 * 
 */
class CheckedIdListener implements CompoundButton.OnCheckedChangeListener {
	final CheckableGroupAdapter owner;

	CheckedIdListener(CheckableGroupAdapter owner) {
		this.owner = owner;
	}

	public void onCheckedChanged(CompoundButton v, boolean checked) {
		if (owner.checkedIds == null) {
			owner.checkedIds = new ArrayList<String>();
		}
		// Reads the row's group id, which the adapter sets as the tag before calling setChecked
		// during binding.
		String groupId = v.getTag().toString();
		if (checked) {
			// 选中时，如果之前没有选中过，则加入选中集合
			if (!owner.checkedIds.contains(groupId)) {
				owner.checkedIds.add(groupId);
			}
		} else {
			// 取消选中时，如果之前选中过，则移除选中集合
			if (owner.checkedIds.contains(groupId)) {
				owner.checkedIds.remove(groupId);
			}
		}
	}
}
