/*
 * Column names for a contacts projection; the trailing comment on each entry gives its array
 * index.
 */
package com.melnotra.contacts.model;

public class ContactsColumns {
	/**
	 * A named constant, so the same string also fills slot 18 of contactColumns.
	 */
	public static final String aggregationNeededColumn = "aggregation_needed";

	/**
	 * Inserting or reordering an entry shifts the index of every later name.
	 */
	public static String[] contactColumns = { "_id", // 0
			"account_name", // 1
			"account_type", // 2
			"sourceid", // 3
			"version", // 4
			"dirty", // 5
			"deleted", // 6
			"contact_id", // 7
			"aggregation_mode", // 8
			"custom_ringtone", // 9
			"send_to_voicemail", // 10
			"times_contacted", // 11
			"last_time_contacted", // 12
			"starred", // 13
			"sync1", // 14
			"sync2", // 15
			"sync3", // 16
			"sync4", // 17
			aggregationNeededColumn, // 18
			"display_name", // 19
	};
}
