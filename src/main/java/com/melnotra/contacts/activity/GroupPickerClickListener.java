/*
 * Lets the user choose the groups the current contact belongs to. It loads all groups and shows
 * them in a checkable list, pre-ticking the activity's groupIds. Row taps toggle checkboxes, and
 * the confirm button passes the same adapter to GroupSaveClickListener, which reads the checked
 * ids and saves them; the cancel button just closes the dialog.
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

import java.util.List;

class GroupPickerClickListener implements View.OnClickListener {
	final ContactDetailActivity activity;
	GroupPickerClickListener(ContactDetailActivity act) {
		activity = act;
	}
	@Override
	public void onClick(View arg0) {
		
		List<GroupVO> groups = GroupBusiness.getGroups(true);
		// With no groups there is nothing to choose, so a toast is shown and no dialog opens.
		if (CheckUtil.isEmpty(groups)) {
			Toast.makeText(activity,
					activity.getResources().getString(R.string.tip_nogroup),
					Toast.LENGTH_SHORT).show();
			return;
		}
		
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		View view = activity.getInflater().inflate(R.layout.checkable_group_list_dialog, null);
		ListView list = (ListView) view.findViewById(R.id.groupList);
		// A transparent cache hint keeps the list from painting a solid colour over its background
		// while scrolling.
		list.setCacheColorHint(0);
		list.setBackgroundResource(R.drawable.item_selector_bg);
		CheckableGroupAdapter adapter = new CheckableGroupAdapter(activity, groups);
		// Pre-selection is skipped when the contact has no group ids, leaving every row unchecked.
		if (!CheckUtil.isEmpty(activity.groupIds)) {
			adapter.setSelectedIds(activity.groupIds);
		}
		list.setAdapter(adapter);
		list.setOnItemClickListener(new GroupItemClickListener(this));
		builder.setView(view);
		builder.setTitle(R.string.menu_Group);
		// The confirm handler shares this adapter instance so that it sees the checks made in the
		// dialog.
		builder.setPositiveButton(R.string.confirm_ok,
				new GroupSaveClickListener(activity, adapter));
		builder.setNegativeButton(R.string.confirm_no, null);
		builder.create();
		builder.show();
}
}
