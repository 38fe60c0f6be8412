/*
 * Adapter for the side group list. Each row shows a shortened group name, its member count and an
 * action button; the selected group is drawn in the selected colours with its button set pressed
 * and selected. Rows are not clickable as list items, so taps reach itemClickListener through the
 * action button, whose tag is the row's GroupVO with its list position recorded. selectedGroupId
 * defaults to the ALL group and decides which row is highlighted when rows are bound.
 */
package com.melnotra.contacts.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.melnotra.contacts.R;
import com.melnotra.contacts.common.ContactManager;
import com.melnotra.contacts.common.ContactsEnum;
import com.melnotra.contacts.model.GroupVO;
import com.melnotra.contacts.util.StringUtil;

import java.util.List;

/**
 * 分组布局侧滑时使用的列表适配器
 * 
 */
public class GroupSidebarAdapter extends GroupAdapter {
	private GroupSidebarHolder holder = null;

	private String selectedGroupId = null;

	private View.OnClickListener itemClickListener = null;

	public boolean isEnabled(int position) {
		// Disables list-item clicks so that only the action button reacts.
		return false;
	}

	/**
	 * 是否能选择指定的位置项
	 * 
	 * @return false
	 */
	public boolean areAllItemsEnabled() {
		return false;
	}

	public GroupVO getSelectedGroup() {
		return this.findGroupById(this.getSelectedGroupId());
	}

	public String getSelectedGroupId() {
		return selectedGroupId;
	}

	public GroupSidebarAdapter(Context context, List<GroupVO> items) {
		this(context, items, ContactsEnum.GroupType.ALL.toString());
	}

	public GroupSidebarAdapter(Context context, List<GroupVO> items, String groupId) {
		super(R.layout.contact_group_item, context, items);
		this.selectedGroupId = groupId;
	}

	/**
	 * 设置分组按钮的点击监听
	 * 
	 * @param listener
	 *            分组项点击监听
	 */
	public void setItemClickListener(View.OnClickListener listener) {
		this.itemClickListener = listener;
	}

	protected void onItemViewReady(View itemView) {
		// 设置分组按钮背景
		Drawable bgDraw = this.getDrawable2("btn_contacter_group_item_action");
		holder.actionButton.setBackgroundDrawable(bgDraw);
		// 设置分组名称颜色
		this.holder.nameView.setTextColor(this.getColor("group_sidebar_item_text"));
		this.holder.countView.setTextColor(this.getColor("text_highlight"));
	}

	protected void initViewHolder(View view, int position) {
		holder = new GroupSidebarHolder(this);

		holder.container = (FrameLayout) view.findViewById(R.id.linearLayoutGroup);
		holder.groupIdView = (TextView) view.findViewById(R.id.textGroupId);
		holder.actionButton = (ImageButton) view.findViewById(R.id.imageButtonGroupAction);
		// The listener is attached only when a row view is first made, so setItemClickListener has
		// to be called before the list builds rows; reused rows keep whatever listener they got.
		holder.actionButton.setOnClickListener(this.itemClickListener);

		holder.nameView = (TextView) view.findViewById(R.id.textGroupName);
		holder.countView = (TextView) view.findViewById(R.id.textGroupCount);

		view.setTag(holder);
	}

	protected void reuseViewHolder(View view, int position) {
		holder = (GroupSidebarHolder) view.getTag();
	}

	protected void bindViewHolder(View view, int position) {
		GroupVO group = this.getItem(position);
		// The full name is kept in the tag because the shown text is cut down by ellipsize with a
		// limit of 7.
		holder.nameView.setText(StringUtil.ellipsize(group.getName(), 7));
		holder.nameView.setTag(group.getName());
		holder.groupIdView.setText(group.getId());
		holder.actionButton.setTag(group);
		Integer count = 0;
		// 分组：所有联系人
		if (group.getId().equals(ContactsEnum.GroupType.ALL.toString())) {
			// The ALL and UNGROUPED ids take their counts from ContactManager.countContacts and
			// getContactCountCached; any other id uses its per-group count.
			count = ContactManager.countContacts();
		} else if (group.getId().equals(ContactsEnum.GroupType.UNGROUPED.toString())) {
			count = ContactManager.getContactCountCached();
		} else {
			count = ContactManager.getGroupContactCount(group.getId());
		}
		holder.countView.setTag(count);
		holder.countView.setText(count.toString());
		holder.countView.setVisibility(View.VISIBLE);

		// 记录位置，在点击时要用到
		GroupVO itemGroup = (GroupVO) holder.actionButton.getTag();
		// Stores the row position on the GroupVO so a click handler can read it from the button
		// tag.
		itemGroup.setPositionInListView(position);

		// 是否已选择当前项
		if (this.selectedGroupId.equals(itemGroup.getId())) {
			this.holder.nameView.setTextColor(this.getColor("group_sidebar_item_text_selected"));
			this.holder.countView.setTextColor(this.getColor("group_sidebar_item_text_selected"));
			// Pressed and selected are set in both branches because a reused row may still carry
			// the previous item's state.
			holder.actionButton.setPressed(true);
			holder.actionButton.setSelected(true);
		} else {
			this.holder.nameView.setTextColor(this.getColor("group_sidebar_item_text"));
			this.holder.countView.setTextColor(this.getColor("text_highlight"));
			holder.actionButton.setPressed(false);
			holder.actionButton.setSelected(false);
		}
	}

	public View.OnClickListener getItemClickListener() {
		return itemClickListener;
	}

	public void setSelectedGroupId(String selectedGroupId) {
		this.selectedGroupId = selectedGroupId;
	}
}
