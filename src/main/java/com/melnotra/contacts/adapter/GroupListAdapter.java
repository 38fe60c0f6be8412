/*
 * Adapter for the group management list. Each row shows a group name and its member count, an open
 * area that is tapped or long-pressed, and a select area. Row views are wired once in
 * initViewHolder with listeners that share this adapter, and bindViewHolder refreshes the tags
 * those listeners read: the open area carries the GroupVO and the select area carries its id.
 * GroupSelectListener and GroupLongClickListener write selectedGroupId directly and then forward
 * the click to itemClickListener.
 */
package com.melnotra.contacts.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnotra.contacts.R;
import com.melnotra.contacts.common.ContactManager;
import com.melnotra.contacts.common.ViewStyles;
import com.melnotra.contacts.model.GroupVO;
import com.melnotra.contacts.util.StringUtil;

import java.util.List;

/**
 * 分组管理适配器
 * 
 */
public class GroupListAdapter extends GroupAdapter {
	private GroupListHolder holder = null;

	/**
	 * Package-private so the click listeners can set it directly.
	 */
	String selectedGroupId = null;

	/**
	 * The listeners read this at click time, so a listener set after rows already exist still
	 * applies to them.
	 */
	View.OnClickListener itemClickListener = null;

	public boolean isEnabled(int position) {
		return true;
	}

	/**
	 * 是否能选择指定的位置项
	 * 
	 * @return true
	 */
	public boolean areAllItemsEnabled() {
		return true;
	}

	public GroupVO getSelectedGroup() {
		return this.findGroupById(this.getSelectedGroupId());
	}

	public String getSelectedGroupId() {
		return selectedGroupId;
	}

	public GroupListAdapter(Context context, List<GroupVO> items) {
		super(R.layout.contact_group_management_item, context, items);
	}

	public GroupListAdapter(Context context, List<GroupVO> items, String selectedGroupId) {
		super(R.layout.contact_group_management_item, context, items);
		this.selectedGroupId = selectedGroupId;
	}

	/**
	 * 使用该方法来设置分组项点击事件
	 * 
	 * @param listener
	 *            分组项点击监听
	 */
	public void setItemClickListener(View.OnClickListener listener) {
		this.itemClickListener = listener;
	}

	protected void onItemViewReady(View itemView) {
		super.onItemViewReady(itemView);

		// Applied on each build, for new and reused rows alike, so the styling follows the current
		// ResourceUtil values.
		this.holder.container.setBackgroundDrawable(this.getDrawable2("bg_border_normal"));
		this.holder.openArea.setBackgroundDrawable(this.getDrawable2("setting_text_item_bg"));
		this.holder.nameView.setTextColor(this.getColorStateList("listview_item_text_color_title"));
		this.holder.countView.setTextColor(this.getColorStateList("listview_item_text_color_info"));
		ViewStyles.setLineBackground(this.holder.divider);

		this.holder.selectArea.setBackgroundDrawable(this.getDrawable2("setting_text_item_bg"));
		this.holder.iconView.setBackgroundDrawable(this.getDrawable2("btn_show_group_management_menu"));

	}

	protected void initViewHolder(View view, int position) {
		holder = new GroupListHolder(this);

		holder.container = (LinearLayout) view.findViewById(R.id.square);
		holder.nameView = (TextView) view.findViewById(R.id.group_name);
		holder.countView = (TextView) view.findViewById(R.id.group_count);

		holder.openArea = (LinearLayout) view.findViewById(R.id.open_area);
		holder.openArea.setOnClickListener(new OpenGroupListener(this));
		holder.openArea.setOnLongClickListener(new GroupLongClickListener(this));

		holder.selectArea = (LinearLayout) view.findViewById(R.id.select);
		holder.selectArea.setOnClickListener(new GroupSelectListener(this));

		holder.divider = view.findViewById(R.id.line_divider);

		holder.iconView = (ImageView) view.findViewById(R.id.icon);

		view.setTag(holder);
	}

	protected void reuseViewHolder(View view, int position) {
		holder = (GroupListHolder) view.getTag();
	}

	protected void bindViewHolder(View view, int position) {
		GroupVO group = this.getItem(position);
		
		// OpenGroupListener and GroupLongClickListener cast this tag to GroupVO.
		holder.openArea.setTag(group);
		holder.nameView.setText(group.getName());
		Integer count = ContactManager.getGroupContactCount(group.getId());
		// Example: a count of 5 is shown as [5].
		holder.countView.setText(StringUtil.format("[{0}]", String.valueOf(count)));

		// GroupSelectListener reads this id through toString.
		holder.selectArea.setTag(group.getId());
	}

	public View.OnClickListener getItemClickListener() {
		return itemClickListener;
	}

	public void setSelectedGroupId(String selectedGroupId) {
		this.selectedGroupId = selectedGroupId;
	}
}
