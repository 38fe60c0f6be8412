/*
 * Opens the add-member screen on click, passing the member-list activity's current group under the
 * "groupId" extra.
 */
package com.melnotra.contacts.activity;

import android.content.Intent;
import android.view.View;

class AddMemberClickListener implements View.OnClickListener {

	final ContacterGroupMemberListActivity activity;
	
	AddMemberClickListener(ContacterGroupMemberListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, ContacterGroupAddMemberActivity.class);
    	activity.startActivity(intent.putExtra("groupId", activity.group));
	}

}
