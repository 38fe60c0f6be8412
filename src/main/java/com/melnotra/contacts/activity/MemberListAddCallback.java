package com.melnotra.contacts.activity;

import com.melnotra.contacts.business.ListResultCallback;

import java.util.ArrayList;

class MemberListAddCallback implements ListResultCallback {

	final MemberListAddClickListener parent;
	MemberListAddCallback(MemberListAddClickListener parent){
		this.parent = parent;
	}
	@Override
	public void onResult(ArrayList<String> panelValues) {
		// Members are updated before the refresh and notify, so the redraw shows the returned
		// values; setChanged marks the panel modified.
		parent.activity.updateMembers(parent.activity.contacterPanel.getContacters(), panelValues);
		parent.activity.refreshMembers();
		parent.activity.contacterPanel.getAdapter().notifyDataSetChanged();
		parent.activity.contacterPanel.setChanged(true);
	}
}
