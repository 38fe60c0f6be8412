package com.melnotra.contacts.data;

import android.app.Activity;
import android.widget.ListView;

import com.melnotra.contacts.R;
import com.melnotra.contacts.activity.ContacterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.melnotra.contacts.host.AppHost.*;
import static com.melnotra.contacts.host.PhoneProviders.*;
import static org.junit.Assert.*;

/** The data layer's jobs: what the phone's providers hold reaches the screens, with number areas and search. */
@RunWith(RobolectricTestRunner.class)
public class DataJobsTest extends DataTestBase {

	/** The contacts page lists the contacts by pinyin with section letters and the group with its count; a new contact reaches the list. */
	@Test
	public void contactsPageShowsProviderRows() throws Exception {
		startWithData();
		ContacterActivity page = contactsPage();
		String list = screen(page.findViewById(android.R.id.list));
		assertTrue(list, list.matches("(?s)L\\n李四\\n" + FIXED + ".*Z\\n张三\\n" + MOBILE + ".*"));
		String groups = screen(page.findViewById(R.id.group_sidebar_list));
		assertTrue(groups, groups.contains("同事\n1\n"));
		assertTrue(groups, groups.contains(page.getString(R.string.common_group_type_ungrouped) + "\n1\n"));
		addContact("王五", "13900139000");
		settle();
		list = screen(page.findViewById(android.R.id.list));
		assertTrue(list, list.matches("(?s).*李四.*W\\n王五\\n13900139000.*张三.*"));
	}

	/** A row of the contacts list opens the detail, which shows the number's area. */
	@Test
	public void contactDetailShowsArea() throws Exception {
		startWithData();
		ListView list = (ListView) contactsPage().findViewById(android.R.id.list);
		list.performItemClick(list.getChildAt(1), 1, 0);
		Activity detail = follow();
		assertTrue(screen(detail).contains(FIXED + "\n广东省广州市\n"));
	}
}
