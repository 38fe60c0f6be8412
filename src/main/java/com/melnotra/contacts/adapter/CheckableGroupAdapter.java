package com.melnotra.contacts.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.melnotra.contacts.R;
import com.melnotra.contacts.model.GroupVO;
import com.melnotra.contacts.util.CheckUtil;
import com.melnotra.contacts.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 可选分组的列表适配器
 * 
 */
public class CheckableGroupAdapter extends GroupAdapter {
	private CheckableHolder holder = null;

	/**
	 * selectedIds are preset by the caller and copied into checkedIds, which track boxes ticked in
	 * the list and are maintained by CheckedIdListener.
	 */
	private ArrayList<String> selectedIds = null;

	List<String> checkedIds = null;

	public CheckableGroupAdapter(Context context, List<GroupVO> items) {
		super(R.layout.contact_group_select_item, context, items);
	}

	/**
	 * 是否能选择指定的位置项
	 * 
	 * @return true
	 */
	public boolean areAllItemsEnabled() {
		return true;
	}

	protected void onItemViewReady(View itemView) {
	}

	protected void initViewHolder(View view, int position) {
		holder = new CheckableHolder(this);
		holder.nameView = (TextView) view.findViewById(R.id.contacter_group_select_name_id);
		holder.checkBox = (CheckBox) view.findViewById(R.id.contacter_group_select_checkbox_id);
		holder.checkBox.setOnCheckedChangeListener(new CheckedIdListener(this));
		view.setTag(holder);
	}

	protected void reuseViewHolder(View view, int position) {
		holder = (CheckableHolder) view.getTag();
	}

	protected void bindViewHolder(View view, int position) {
		GroupVO group = this.getItem(position);

		holder.nameView.setText(StringUtil.ellipsize(group.getName(), 20));
		// The tag must be set before any setChecked call, because setChecked fires
		// CheckedIdListener, which reads this tag.
		holder.checkBox.setTag(group.getId());
		// 如果已经勾选的ID中包含，则选中项，否则不选中
		if (!CheckUtil.isEmpty(this.checkedIds) && this.checkedIds.contains(group.getId())) {
			// 选中当前项
			holder.checkBox.setChecked(true);
		} else {
			holder.checkBox.setChecked(false);
		}

	}

	public boolean isEnabled(int position) {
		return true;
	}

	public void setSelectedIds(ArrayList<String> selectedIds) {
		this.selectedIds = selectedIds;
		// the preset ticks are taken over once, so a redrawn row keeps what the user ticked since
		this.checkedIds = new ArrayList<String>(selectedIds);
	}

	public List<String> getCheckedIds() {
		return checkedIds;
	}

	public ArrayList<String> getSelectedIds() {
		return selectedIds;
	}
}
