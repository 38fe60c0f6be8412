/*
 * Sends a batch message to the member list's selected contacts, and MemberListSyncCallback
 * refreshes the list afterwards. With no selection the click does nothing.
 */
package com.melnotra.contacts.activity;

import android.view.View;

import com.melnotra.contacts.business.MessageBusiness;

class MemberListSyncClickListener implements View.OnClickListener {

	final ContacterGroupMemberListActivity activity;
	
	MemberListSyncClickListener(ContacterGroupMemberListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if(activity.contacterList.hasSelection()){
			MessageBusiness.sendBatchMessage(activity, activity.contacterList.getSelectedIds(), new MemberListSyncCallback(this));
		}
	}



}
