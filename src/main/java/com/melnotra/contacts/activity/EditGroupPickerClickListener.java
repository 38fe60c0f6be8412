/*
 * Opens the group picker for the contact edit screen. Groups are loaded with
 * GroupBusiness.getGroups(true); when there are none, only a toast is shown. Otherwise a checkable
 * list from the select_group layout is filled and the activity's selectedGroupIds are pre-checked,
 * and a row tap toggles its checkbox. On confirm, GroupSelectConfirmListener reads the checked ids
 * back from the same adapter.
 */
package com.melnotra.contacts.activity;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.melnotra.contacts.R;
import com.melnotra.contacts.adapter.CheckableGroupAdapter;
import com.melnotra.contacts.business.GroupBusiness;
import com.melnotra.contacts.model.GroupVO;
import com.melnotra.contacts.util.CheckUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 处理联系人编辑页面的分组选择按钮单击事件
 * 
 */
class EditGroupPickerClickListener implements View.OnClickListener {

	final ContactEditActivity activity;

	EditGroupPickerClickListener(ContactEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		List<GroupVO> groups = GroupBusiness.getGroups(true);
		if (CheckUtil.isEmpty(groups)) {
			String msg = activity.getResources().getString(R.string.group_empty);
			Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);

			View dialogView = activity.getInflater().inflate(R.layout.select_group, null);
			ListView lv = (ListView) dialogView.findViewById(R.id.group_list);
			// A zero cache color hint keeps the list's background drawable visible while it
			// scrolls.
			lv.setCacheColorHint(0);
			lv.setBackgroundResource(R.drawable.list_background);
			CheckableGroupAdapter adapter = new CheckableGroupAdapter(activity, groups);
			if (!CheckUtil.isEmpty(activity.selectedGroupIds)) {
				// selectedGroupIds must be an ArrayList at runtime, or this cast throws
				// ClassCastException. With no saved selection, nothing is pre-checked.
				adapter.setSelectedIds((ArrayList<String>) activity.selectedGroupIds);
			}
			lv.setAdapter(adapter);
			lv.setOnItemClickListener(new EditGroupItemClickListener(this));

			builder.setView(dialogView);
			builder.setTitle(R.string.group_select);

			builder.setPositiveButton(R.string.btn_confirm, new GroupSelectConfirmListener(activity, adapter));
			builder.setNegativeButton(R.string.btn_cancel, null);

			builder.create();
			builder.show();
		}
	}

}
