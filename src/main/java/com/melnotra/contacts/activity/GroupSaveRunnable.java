/*
 * Calls the detail activity's loadGroups on the thread it is started on.
 */
package com.melnotra.contacts.activity;

class GroupSaveRunnable implements Runnable {
	final GroupSaveClickListener owner;
	GroupSaveRunnable(GroupSaveClickListener c) {
		owner=c;
	}
	@Override
	public void run() {
		owner.activity.loadGroups();
	}
}
