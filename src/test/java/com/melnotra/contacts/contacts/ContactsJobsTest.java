package com.melnotra.contacts.contacts;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.melnotra.contacts.R;
import com.melnotra.contacts.activity.ContactDetailActivity;
import com.melnotra.contacts.activity.ContactEditActivity;
import com.melnotra.contacts.host.PhoneProviders;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The contacts jobs, each run from the contacts page of the started app. */
@RunWith(RobolectricTestRunner.class)
public class ContactsJobsTest extends ContactsTestBase {

	/** C1: sections, rows and the empty state (shown with no contacts, its button opens the editor). */
	@Test
	public void listAndEmptyState() throws Exception {
		start();
		View empty = page.findViewById(R.id.no_contacter_layout);
		assertEquals(View.VISIBLE, empty.getVisibility());
		click(page, R.id.btn_no_contacter_add);
		assertEquals(ContactEditActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
		PhoneProviders.addContact("张三", "13800000001");
		PhoneProviders.addContact("Alice");
		com.melnotra.contacts.service.ObserverManager.refreshContacts();
		settle();
		assertEquals("A\nAlice\nZ\n张三\n13800000001 \n", screen(list()));
		assertEquals(View.GONE, empty.getVisibility());
	}

	/** C2: the title's search button opens the search, initials filter, a miss shows the tip. */
	@Test
	public void search() throws Exception {
		PhoneProviders.addContact("张三", "13800000001");
		PhoneProviders.addContact("李四", "13800000002");
		start();
		main.findViewById(R.id.btnResourcePool).performClick();
		EditText input = (EditText) page.findViewById(R.id.search_edit);
		input.setText("zs");
		settle();
		assertEquals("张三\n13800000001 \n", screen(list()));
		input.setText("qqq");
		settle();
		assertEquals(View.VISIBLE, page.findViewById(R.id.search_tip).getVisibility());
		main.findViewById(R.id.btnResourcePool).performClick();
		settle();
		assertTrue(screen(list()).contains("李四"));
	}

	/** C3: tapping a group in the sidebar lists its members only. */
	@Test
	public void groupSidebar() throws Exception {
		long z = PhoneProviders.addContact("张三", "13800000001");
		PhoneProviders.addContact("李四", "13800000002");
		group("同事", z);
		start();
		ListView groups = (ListView) page.findViewById(R.id.group_sidebar_list);
		View row = find(groups, "同事");
		assertNotNull(screen(groups), row);
		clickable(row).performClick();
		settle();
		assertEquals("Z\n张三\n13800000001 \n", screen(list()));
	}

	/** C4: a row opens the detail; its number row dials, the top row texts, the email row mails. */
	@Test
	public void detail() throws Exception {
		long id = PhoneProviders.addContact("张三", "13800000001");
		addData(id, "vnd.android.cursor.item/email_v2", "zs@example.com");
		start();
		tap(list(), "张三");
		ContactDetailActivity d = follow(page);
		String text = screen(d);
		assertTrue(text, text.contains("张三") && text.contains("zs@example.com"));
		clickable(find(d.getWindow().getDecorView(), "13800000001")).performClick();
		assertEquals(Intent.ACTION_CALL, shadowOf(d).getNextStartedActivity().getAction());
		d.findViewById(R.id.top_row).performClick();
		assertEquals("smsto:13800000001", shadowOf(d).getNextStartedActivity().getDataString());
		clickable(find(d.getWindow().getDecorView(), "zs@example.com")).performClick();
		assertTrue(shadowOf(d).getNextStartedActivity().toString().contains("zs@example.com"));
	}

	/** C5: the title's add button opens the editor; saving inserts the contact. */
	@Test
	public void addContact() throws Exception {
		start();
		main.findViewById(R.id.btnGroup).performClick();
		ContactEditActivity edit = follow(page);
		((EditText) edit.findViewById(R.id.edit_contact_name)).setText("王五");
		click(edit, R.id.edit_save_btn);
		assertTrue(edit.isFinishing());
		assertTrue(screen(list()).contains("王五"));
	}

	/** C6: the detail's edit button opens the filled editor; the changed name is saved. */
	@Test
	public void editContact() throws Exception {
		long id = PhoneProviders.addContact("张三", "13800000001");
		start();
		tap(list(), "张三");
		ContactDetailActivity d = follow(page);
		d.findViewById(R.id.main_contact_detail_name).getRootView();
		clickable(d.getTitleBar().getRightArea()).performClick();
		ContactEditActivity edit = follow(d);
		EditText name = (EditText) edit.findViewById(R.id.edit_contact_name);
		assertEquals("张三", name.getText().toString());
		name.setText("张三丰");
		click(edit, R.id.edit_save_btn);
		assertEquals(Arrays.asList("张三丰"), data(id, "vnd.android.cursor.item/name", "data1"));
		assertEquals(Arrays.asList("13800000001"), phones(id));
	}

	/** C8: long-press offers the actions; delete asks, then removes the contact. */
	@Test
	public void longPressDelete() throws Exception {
		long id = PhoneProviders.addContact("张三", "13800000001");
		start();
		list().getOnItemLongClickListener().onItemLongClick(list(), list().getChildAt(row(list(), "张三")), 0, 0);
		pick(page.getString(R.string.act_delete));
		answer(DialogInterface.BUTTON_POSITIVE);
		assertFalse(screen(list()).contains("张三"));
		assertTrue(phones(id).isEmpty());
	}

	static View clickable(View v) {
		if (v.hasOnClickListeners()) {
			return v;
		}
		if (v instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
				View f = clickable(((android.view.ViewGroup) v).getChildAt(i));
				if (f != null) {
					return f;
				}
			}
		}
		return v.getParent() instanceof View ? clickableUp((View) v.getParent()) : null;
	}

	static View clickableUp(View v) {
		return v.hasOnClickListeners() || !(v.getParent() instanceof View) ? v : clickableUp((View) v.getParent());
	}
}
