/*
 * Runs after the group members update. It hands the result list and the shown contacts to the
 * activity's removeContacts, then refreshes the selection, redraws the adapter and flags the list
 * as changed.
 */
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
		parent.activity.removeContacts(parent.activity.contacterList.getContacts(), panelValues);
		parent.activity.refreshSelection();
		parent.activity.contacterList.getAdapter().notifyDataSetChanged();
		parent.activity.contacterList.setChanged(true);
	}
}
