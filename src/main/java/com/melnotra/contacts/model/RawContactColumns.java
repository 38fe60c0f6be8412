/*
 * Holds sixteen raw-contact column names as one ordered array, starting with four sync columns.
 */
package com.melnotra.contacts.model;

public class RawContactColumns {
	public static String[] columns = {"sync4", "sync3", "sync2", "sync1",
			"system_id", "group_visible", "should_sync", "deleted", "version",
			"account_name", "title", "_id", "dirty",
			"sourceid", "notes", "account_type" };
}
