/*
 * Holds eleven contact column names as one ordered array, from _id through lookup.
 */
package com.melnotra.contacts.model;

public class ContactColumns {
	public static String[] columns = {"_id", "display_name", "photo_id", "custom_ringtone", "send_to_voicemail", "times_contacted", "last_time_contacted", "starred", 
		"in_visible_group", "has_phone_number", "lookup"};
}
