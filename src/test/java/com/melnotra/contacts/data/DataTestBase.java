package com.melnotra.contacts.data;

import com.melnotra.contacts.R;
import com.melnotra.contacts.activity.ContacterActivity;
import com.melnotra.contacts.shell.ShellTestBase;

import static com.melnotra.contacts.host.AppHost.*;
import static com.melnotra.contacts.host.PhoneProviders.*;

/** The phone holds contacts, a group and calls before the app starts. */
abstract class DataTestBase extends ShellTestBase {
	static final String MOBILE = "13800138000", FIXED = "02087654321";
	long zhang, groupId;

	/** Two contacts, a group with 张三 in it, two calls; then the app starts. */
	void startWithData() throws Exception {
		zhang = addContact("张三", MOBILE);
		addContact("李四", FIXED);
		groupId = addGroup("同事", zhang);
		addCall(MOBILE, 1, System.currentTimeMillis(), 30);
		addCall(FIXED, 3, System.currentTimeMillis() - 60000, 0);
		start(null);
		main.findViewById(R.id.introView).performClick();
	}

	ContacterActivity contactsPage() throws InterruptedException {
		swipe(width() - 60, 60);
		return child(main, ContacterActivity.class);
	}

}
