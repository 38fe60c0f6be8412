/*
 * Takes the group id from the tapped select area's tag, stores it as the adapter's selection, then
 * forwards the view to the item click listener if one is set.
 */
package com.melnotra.contacts.adapter;

import android.view.View;

/**
 * 选择分组，并触发分组项点击监听
 * 
 */
class GroupSelectListener implements View.OnClickListener {
	final GroupListAdapter owner;

	GroupSelectListener(GroupListAdapter owner) {
		this.owner = owner;
	}

	public void onClick(View v) {
		owner.selectedGroupId = v.getTag() == null ? null : v.getTag().toString();
		if (owner.itemClickListener != null) {
			owner.itemClickListener.onClick(v);
		}
	}
}
