/*
 * On click with a selection, asks GroupMemberManager to update the activity's group with the
 * selected ids, passing true as the fourth argument and no callback.
 */
package com.melnotra.contacts.activity;

import android.view.View;

import com.melnotra.contacts.business.GroupMemberManager;

class RemoveMemberClickListener implements View.OnClickListener {

	final ContacterGroupRemoveMemberActivity activity;

	RemoveMemberClickListener(ContacterGroupRemoveMemberActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if(activity.contacterList.hasSelection()){
			GroupMemberManager.updateGroupMembers(activity, activity.group.getId(), activity.contacterList.getSelectedIds(), true, null);
		}
	}
}
