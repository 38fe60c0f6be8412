/*
 * Saves the group choices from the picker dialog for the current raw contact, then reloads the
 * activity's groups on a new thread through GroupSaveRunnable. With no ids checked, every
 * membership of the contact is cleared. Otherwise the checked ids are written through
 * updateGroupMembership.
 */
package com.melnotra.contacts.activity;

import android.content.DialogInterface;

import com.melnotra.contacts.adapter.CheckableGroupAdapter;
import com.melnotra.contacts.business.GroupBusiness;
import com.melnotra.contacts.common.ContactsEnum.GroupType;
import com.melnotra.contacts.util.CheckUtil;

import java.util.List;

public class GroupSaveClickListener implements DialogInterface.OnClickListener {
	final ContactDetailActivity activity;
	private CheckableGroupAdapter adapter;

	public GroupSaveClickListener(ContactDetailActivity act, CheckableGroupAdapter adapt) {
		activity=act;
		adapter=adapt;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		List<String> ids = adapter.getCheckedIds();

		if (CheckUtil.isEmpty(ids)) {
			// 没有选中分组，需要清除全部分组关联
			if (!CheckUtil.isEmpty(activity.rawContactId)) {
				GroupBusiness.clearGroupMemberships(activity.rawContactId);
			}
		} else { // 选中分组
			// Without a rawContactId neither branch writes anything, but the reload below still
			// runs.
			if (!CheckUtil.isEmpty(activity.rawContactId)) {
				GroupBusiness.updateGroupMembership(activity.rawContactId, ids,
						GroupType.ALL.toString(), true);
			}
		}
		// The reload always runs after the write above, so it reads the memberships just saved.
		new Thread(new GroupSaveRunnable(this)).start();
	}
}
