/*
 * Refresh callback that recomputes the member list's selection and redraws its adapter. The redraw
 * is skipped while no adapter is set.
 */
package com.melnotra.contacts.activity;

import com.melnotra.contacts.business.RefreshCallback;

class MemberListSyncCallback implements RefreshCallback {

	final MemberListSyncClickListener parent;
	MemberListSyncCallback(MemberListSyncClickListener parent){
		this.parent = parent;
	}
	@Override
	public void refresh() {
		parent.activity.refreshSelection();
		if(parent.activity.contacterList.getAdapter() != null){
			parent.activity.contacterList.getAdapter().notifyDataSetChanged();
		}
	}

}
