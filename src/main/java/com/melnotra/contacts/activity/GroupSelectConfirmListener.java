/*
 * On confirming the group picker, stores the adapter's checked ids on the edit activity. It writes
 * the matching group names into the group_select text view, or a fixed ungrouped label when none
 * are checked.
 */
package com.melnotra.contacts.activity;

import android.content.DialogInterface;
import android.widget.TextView;

import com.melnotra.contacts.R;
import com.melnotra.contacts.adapter.CheckableGroupAdapter;
import com.melnotra.contacts.model.GroupVO;
import com.melnotra.contacts.util.CheckUtil;

import java.util.List;

public class GroupSelectConfirmListener implements DialogInterface.OnClickListener {

	final ContactEditActivity activity;

	private CheckableGroupAdapter adapter;

	public GroupSelectConfirmListener(ContactEditActivity activity, CheckableGroupAdapter adapter) {
		this.activity = activity;
		this.adapter = adapter;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		// 分组name控件
		TextView groupSelect = (TextView) this.activity.findViewById(R.id.group_select);

		// 分组id数组
		this.activity.selectedGroupIds = adapter.getCheckedIds();
		// 如果有分组
		if (!CheckUtil.isEmpty(this.activity.selectedGroupIds)) {
			List<GroupVO> groups = adapter.getItems();
			// 选中的所有Group的name
			String groupNames = "";
			// 获取选中分组的name
			for (int j = 0; j < this.activity.selectedGroupIds.size(); j++) {

				// Names follow the order of selectedGroupIds, joined by commas. For ids [b, a],
				// where a is named Family and b is named Work, the text becomes Work,Family. Ids
				// with no group in the adapter are skipped.
				for (GroupVO g : groups) {
					if (this.activity.selectedGroupIds.get(j).equals(g.getId())) {
						if (CheckUtil.isEmpty(groupNames)) {
							groupNames += g.getName();
						} else {
							groupNames += "," + g.getName();
						}
						break;
					}
				}
			}
			// If no checked id matched a group, the text view keeps its previous contents.
			if (!CheckUtil.isEmpty(groupNames)) {
				groupSelect.setText(groupNames);
			}
		} else {
			groupSelect.setText("未分组");
		}
	}
}
