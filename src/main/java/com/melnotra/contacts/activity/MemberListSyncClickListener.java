package com.melnotra.contacts.activity;

import android.view.View;

import com.melnotra.contacts.business.GroupMemberManager;

class MemberListSyncClickListener implements View.OnClickListener {

	final ContacterGroupMemberListActivity activity;
	
	MemberListSyncClickListener(ContacterGroupMemberListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Nothing is synced without a valid selection; the callback then refreshes the member
		// list.
		if(activity.contacterList.hasSelection()){
			GroupMemberManager.syncMembers(activity, activity.contacterList.getSelectedIds(), new MemberListSyncCallback(this));
		}
	}



}
