/*
 * Routes messages to the group management activity. An arg1 of 1 reloads the groups, an arg1 of 0
 * only reloads the adapter, and any other value is ignored.
 */
package com.melnotra.contacts.activity;

import android.os.Message;

import com.melnotra.contacts.common.MessageListener;

class GroupManagementMessageListener implements MessageListener {

	final ContacterGroupManagementActivity activity;
	
	GroupManagementMessageListener(
			ContacterGroupManagementActivity contacterGroupManagementActivity) {
		this.activity = contacterGroupManagementActivity;
	}

	@Override
	public void onMessage(Message msg) {
		if(msg.arg1 == 1){
			activity.reloadGroups();
		}else if(msg.arg1 == 0){
			activity.loadAdapter();
		}
	}


}
