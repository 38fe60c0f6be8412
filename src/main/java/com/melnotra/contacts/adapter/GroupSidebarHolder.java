/*
 * Per-row view references for GroupSidebarAdapter, filled in initViewHolder and stored as the row
 * view's tag, with a reference back to the owning adapter.
 */
package com.melnotra.contacts.adapter;

import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

/*
 * 分组侧栏列表项的视图持有对象，避免重复调用findViewById
 */
public final class GroupSidebarHolder {
	final GroupSidebarAdapter owner;

	public FrameLayout container = null;
	public TextView groupIdView = null;
	public ImageButton actionButton = null;
	public TextView nameView = null;
	public TextView countView = null;

	public GroupSidebarHolder(GroupSidebarAdapter owner) {
		this.owner = owner;
	}
}
