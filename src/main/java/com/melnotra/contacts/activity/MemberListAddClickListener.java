/*
 * On click, passes the selected contact ids to GroupMemberManager.updateGroupMembers for the
 * activity's group, with false as the fourth argument. MemberListAddCallback then updates the
 * list, and nothing happens without a selection.
 */
package com.melnotra.contacts.activity;

import android.view.View;

import com.melnotra.contacts.business.GroupMemberManager;

class MemberListAddClickListener implements View.OnClickListener {

	final ContacterGroupMemberListActivity activity;
	MemberListAddClickListener(ContacterGroupMemberListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if(activity.contacterList.hasSelection()){
			GroupMemberManager.updateGroupMembers(activity, activity.group.getId(), activity.contacterList.getSelectedIds(), false, new MemberListAddCallback(this));
		}
	}



}
