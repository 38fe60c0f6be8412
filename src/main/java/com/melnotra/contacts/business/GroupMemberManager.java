package com.melnotra.contacts.business;

import com.melnotra.contacts.activity.BaseActivity;

import java.util.ArrayList;

/**
 * Starts the background tasks that act on the selected members of a group.
 */
public class GroupMemberManager {

	/**
	 * Removes the contacts from the group; finishes the activity when done, or else hands the
	 * removed ids to the callback.
	 */
	public static void updateGroupMembers(BaseActivity activity, String groupId, ArrayList<String> ids,
			boolean finishOnDone, ListResultCallback callback) {
		new ContactFilterTask(activity, groupId, finishOnDone, callback).execute(ids.toArray(new String[ids.size()]));
	}
}
