package com.melnotra.contacts.activity;

import com.melnotra.contacts.business.OnSyncFinishedListener;

class MemberListSyncCallback implements OnSyncFinishedListener {

	final MemberListSyncClickListener parent;
	MemberListSyncCallback(MemberListSyncClickListener parent){
		this.parent = parent;
	}
	@Override
	public void onSyncFinished() {
		parent.activity.refreshMembers();
		// The panel may have no adapter yet, so it is notified only when one is set.
		if(parent.activity.contacterPanel.getAdapter() != null){
			parent.activity.contacterPanel.getAdapter().notifyDataSetChanged();
		}
	}

}
