package com.melnotra.contacts.data;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;

import com.melnotra.contacts.R;
import com.melnotra.contacts.activity.ContacterActivity;
import com.melnotra.contacts.host.PhoneProviders;
import com.melnotra.contacts.shell.ShellTestBase;

import org.robolectric.RuntimeEnvironment;

import static com.melnotra.contacts.host.AppHost.*;

/** The phone holds contacts, a group and calls before the app starts. */
abstract class DataTestBase extends ShellTestBase {
	static final String MOBILE = "13800138000", FIXED = "02087654321";
	long zhang, groupId;

	/** Two contacts, a group with 张三 in it, two calls; then the app starts. */
	void startWithData() throws Exception {
		zhang = PhoneProviders.addContact("张三", MOBILE);
		PhoneProviders.addContact("李四", FIXED);
		ContentValues group = new ContentValues();
		group.put("title", "同事");
		groupId = Long.parseLong(resolver().insert(Uri.parse("content://com.android.contacts/groups"), group).getLastPathSegment());
		ContentValues member = new ContentValues();
		member.put("raw_contact_id", zhang);
		member.put("mimetype", "vnd.android.cursor.item/group_membership");
		member.put("data1", groupId);
		resolver().insert(Uri.parse("content://com.android.contacts/data"), member);
		PhoneProviders.addCall(MOBILE, 1, System.currentTimeMillis(), 30);
		PhoneProviders.addCall(FIXED, 3, System.currentTimeMillis() - 60000, 0);
		start(null);
		main.findViewById(R.id.introView).performClick();
	}

	static ContentResolver resolver() {
		return RuntimeEnvironment.getApplication().getContentResolver();
	}

	ContacterActivity contactsPage() throws InterruptedException {
		swipe(width() - 60, 60);
		return child(main, ContacterActivity.class);
	}

}
