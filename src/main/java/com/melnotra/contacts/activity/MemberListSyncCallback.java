package com.melnotra.contacts.activity;

import com.melnotra.contacts.business.RefreshCallback;

class MemberListSyncCallback implements RefreshCallback {

	final MemberListSyncClickListener parent;
	MemberListSyncCallback(MemberListSyncClickListener parent){
		this.parent = parent;
	}
	@Override
	public void refresh() {
		parent.activity.refreshMembers();
		// The panel may have no adapter yet, so it is notified only when one is set.
		if(parent.activity.contacterPanel.getAdapter() != null){
			parent.activity.contacterPanel.getAdapter().notifyDataSetChanged();
		}
	}

}
