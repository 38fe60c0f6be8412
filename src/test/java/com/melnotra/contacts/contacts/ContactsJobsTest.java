/*
 * Runs the contacts features from the contacts page. Each test seeds the phone's providers with
 * the PhoneProviders helpers and starts the app. It then drives the views by clicks, taps, menu
 * picks and dialog answers, and checks the list text, the intents started and the provider rows.
 * Contacts added before start are picked up at launch. Those added later appear only once
 * ObserverManager.refreshContacts has run and settle has let the queued work finish. The static
 * helpers at the end query the provider for group titles, membership counts and ringtones, and
 * search a view tree for its first list.
 */
package com.melnotra.contacts.contacts;

import android.app.Activity;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.EditText;
import android.widget.ListView;

import com.melnotra.contacts.R;
import com.melnotra.contacts.activity.ContactDetailActivity;
import com.melnotra.contacts.activity.ContactEditActivity;
import com.melnotra.contacts.activity.ContacterSelectActivity;
import com.melnotra.contacts.activity.DialerActivity;
import com.melnotra.contacts.activity.SpeedDialActivity;
import com.melnotra.contacts.host.PhoneProviders;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.melnotra.contacts.host.AppHost.*;
import static com.melnotra.contacts.host.PhoneProviders.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The contacts jobs, each run from the contacts page of the started app. */
@RunWith(RobolectricTestRunner.class)
public class ContactsJobsTest extends ContactsTestBase {

	/** Sections, rows and the empty state (shown with no contacts, its button opens the editor). */
	@Test
	public void listAndEmptyState() throws Exception {
		// The app starts with an empty book, so the empty layout shows first.
		start();
		View empty = page.findViewById(R.id.no_contacter_layout);
		assertEquals(View.VISIBLE, empty.getVisibility());
		click(page, R.id.btn_no_contacter_add);
		// The empty state's button starts the contact editor.
		assertEquals(ContactEditActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
		PhoneProviders.addContact("张三", "13800000001");
		PhoneProviders.addContact("Alice");
		// Contacts added after start are not seen until the contact observers are refreshed and
		// the queued work has settled.
		com.melnotra.contacts.service.ObserverManager.refreshContacts();
		settle();
		// The list text starts with the section letter, then name and number; 张三 is filed under Z
		// by its pinyin.
		assertTrue(screen(list()).startsWith("Z\n张三\n13800000001 "));
		// Alice has no number, and numberless contacts are left out of this list.
		assertFalse(screen(list()).contains("Alice"));
		assertEquals(View.GONE, empty.getVisibility());
	}

	/** The title's search button opens the search, initials filter, a miss shows the tip. */
	@Test
	public void search() throws Exception {
		PhoneProviders.addContact("张三", "13800000001");
		PhoneProviders.addContact("李四", "13800000002");
		start();
		// The same title button turns search on here and off again below.
		main.findViewById(R.id.btnResourcePool).performClick();
		EditText input = (EditText) page.findViewById(R.id.search_edit);
		// "zs" matches the initials of 张三 but not those of 李四.
		input.setText("zs");
		settle();
		assertTrue(screen(list()).startsWith("张三\n13800000001 "));
		assertFalse(screen(list()).contains("李四"));
		input.setText("qqq");
		settle();
		// A query that matches nobody shows the search tip.
		assertEquals(View.VISIBLE, page.findViewById(R.id.search_tip).getVisibility());
		// Closing search brings back the full list, 李四 included.
		main.findViewById(R.id.btnResourcePool).performClick();
		settle();
		assertTrue(screen(list()).contains("李四"));
	}

	/** Tapping a group in the sidebar lists its members only. */
	@Test
	public void groupSidebar() throws Exception {
		// Only 张三 is put into the group, so selecting it must leave 李四 out.
		long z = PhoneProviders.addContact("张三", "13800000001");
		PhoneProviders.addContact("李四", "13800000002");
		addGroup("同事", z);
		start();
		ListView groups = (ListView) page.findViewById(R.id.group_sidebar_list);
		// The row's action button, not the row itself, selects the group.
		rowView(groups, "同事").findViewById(R.id.imageButtonGroupAction).performClick();
		settle();
		assertTrue(screen(list()).startsWith("Z\n张三\n13800000001 "));
		assertFalse(screen(list()).contains("李四"));
	}

	/** A row opens the detail, every number shown: number row dials, top row texts, email mails, website opens, call count lists calls. */
	@Test
	public void detail() throws Exception {
		// Two numbers give two number rows in the detail list.
		long id = PhoneProviders.addContact("张三", "13800000001", "13800000002");
		addData(id, "vnd.android.cursor.item/email_v2", "zs@example.com");
		addData(id, "vnd.android.cursor.item/website", "zs.example.com");
		// One website has no scheme and one has https, so both ways of building the browse intent
		// are checked.
		addData(id, "vnd.android.cursor.item/website", "https://zs.example.org");
		// One call to the first number, which the call count below shows as 1.
		addCall("13800000001", 2, System.currentTimeMillis(), 30);
		start();
		tap(list(), "张三");
		ContactDetailActivity d = follow();
		String text = screen(d);
		assertTrue(text, text.contains("张三") && text.contains("zs@example.com"));
		ListView rows = (ListView) d.findViewById(android.R.id.list);
		assertEquals(2, rows.getChildCount());
		// The second number row must end within the list's height, so neither row is cut off.
		assertTrue(rows.getChildAt(1).getBottom() <= rows.getHeight());
		clickable(find(d.getWindow().getDecorView(), "13800000001")).performClick();
		// Tapping a number row dials at once with ACTION_CALL.
		assertEquals(Intent.ACTION_CALL, shadowOf(d).getNextStartedActivity().getAction());
		d.findViewById(R.id.top_row).performClick();
		// The top row texts the first number.
		assertEquals("smsto:13800000001", shadowOf(d).getNextStartedActivity().getDataString());
		clickable(find(d.getWindow().getDecorView(), "zs@example.com")).performClick();
		assertEquals("mailto:zs@example.com", shadowOf(d).getNextStartedActivity().getDataString());
		clickable(find(d.getWindow().getDecorView(), "zs.example.com")).performClick();
		assertEquals("http://zs.example.com", shadowOf(d).getNextStartedActivity().getDataString());
		clickable(find(d.getWindow().getDecorView(), "https://zs.example.org")).performClick();
		// A website that already has https keeps it.
		assertEquals("https://zs.example.org", shadowOf(d).getNextStartedActivity().getDataString());
		assertEquals("1", ((TextView) d.findViewById(R.id.main_contact_phone_counts_result)).getText().toString());
		click(d, R.id.main_contact_phone_counts_linearlayout);
		// The call-count row opens a dialog whose list holds the single call.
		assertEquals(1, firstList(dialog().getWindow().getDecorView()).getAdapter().getCount());
	}

	/** The title's add button opens the editor; saving inserts the contact. */
	@Test
	public void addContact() throws Exception {
		ContactEditActivity edit = openNewContact();
		((EditText) edit.findViewById(R.id.edit_contact_name)).setText("王五");
		click(edit, R.id.edit_save_btn);
		assertTrue(edit.isFinishing());
		// Exactly one name row with this name shows the save inserted the contact once.
		assertEquals(1, count(DATA, "mimetype='vnd.android.cursor.item/name' AND data1='王五'"));
	}

	/** The detail's edit button opens the filled editor; the changed name is saved. */
	@Test
	public void editContact() throws Exception {
		long id = PhoneProviders.addContact("张三", "13800000001");
		start();
		tap(list(), "张三");
		ContactDetailActivity d = follow();
		// The detail's edit button sits in the right area of its title bar.
		clickable(d.getTitleBar().getRightArea()).performClick();
		ContactEditActivity edit = follow();
		EditText name = (EditText) edit.findViewById(R.id.edit_contact_name);
		assertEquals("张三", name.getText().toString());
		name.setText("张三丰");
		click(edit, R.id.edit_save_btn);
		assertEquals(Arrays.asList("张三丰"), data(id, "vnd.android.cursor.item/name"));
		// The number stays as it was when only the name changes.
		assertEquals(Arrays.asList("13800000001"), phones(id));
	}

	/** Long-press offers the actions; delete asks, then removes the contact. */
	@Test
	public void longPressDelete() throws Exception {
		long id = PhoneProviders.addContact("张三", "13800000001");
		start();
		// The long-click listener is called directly with 张三's row view; position and id 0 suffice
		// with a single contact.
		list().getOnItemLongClickListener().onItemLongClick(list(), list().getChildAt(row(list(), "张三")), 0, 0);
		pick(page.getString(R.string.act_delete));
		// Delete asks first; the positive answer removes the row from the list and the phone rows
		// from the provider.
		answer(DialogInterface.BUTTON_POSITIVE);
		assertFalse(screen(list()).contains("张三"));
		assertTrue(phones(id).isEmpty());
	}

	/** The batch SMS screen sends one message to the ticked contacts' numbers. */
	@Test
	public void batchSms() throws Exception {
		PhoneProviders.addContact("张三", "13800000001");
		PhoneProviders.addContact("李四", "13800000002");
		start();
		menu(page, R.string.contacter_activity_menu_batch_send);
		Activity batch = follow();
		ListView l = (ListView) batch.findViewById(android.R.id.list);
		// Both contacts are ticked, so both numbers must end up in one smsto address.
		tap(l, "张三");
		tap(l, "李四");
		click(batch, R.id.btnAction);
		Intent sms = shadowOf(batch).getNextStartedActivity();
		// The numbers are joined by ';' into a single smsto address.
		assertEquals("smsto:13800000001;13800000002", sms.getDataString());
	}

	/** Batch delete removes the ticked contacts after the confirmation. */
	@Test
	public void batchDelete() throws Exception {
		long z = PhoneProviders.addContact("张三", "13800000001");
		long l = PhoneProviders.addContact("李四", "13800000002");
		start();
		menu(page, R.string.contacter_activity_menu_batch_delete);
		Activity batch = follow();
		tap((ListView) batch.findViewById(android.R.id.list), "张三");
		// Only 张三 is ticked, so 李四 and his number must remain.
		click(batch, R.id.btnAction);
		answer(DialogInterface.BUTTON_POSITIVE);
		assertTrue(phones(z).isEmpty());
		assertEquals(Arrays.asList("13800000002"), phones(l));
		assertFalse(screen(batch).contains("张三"));
	}

	/** Two contacts with one number are merged into one. */
	@Test
	public void mergeDuplicates() throws Exception {
		long a = PhoneProviders.addContact("张三", "13800000001");
		// b has a's name and first number plus a second number.
		long b = PhoneProviders.addContact("张三", "13800000001", "13800000009");
		ContentValues title = new ContentValues(); // a job title without a company
		title.put("raw_contact_id", b);
		title.put("mimetype", "vnd.android.cursor.item/organization");
		title.put("data4", "经理");
		// The organization row has a title in data4 and nothing in data1, so the merge runs with a
		// row that has no company.
		resolver().insert(Uri.parse(DATA), title);
		start();
		menu(page, R.string.contacter_activity_menu_merge);
		Activity merge = follow();
		// Button1 on the merge screen starts the merge, which is then confirmed.
		click(merge, R.id.Button1);
		answer(DialogInterface.BUTTON_POSITIVE);
		// Exactly one of the two raw contacts keeps phone rows after the merge, whichever one
		// survives.
		assertEquals(1, (phones(a).isEmpty() ? 0 : 1) + (phones(b).isEmpty() ? 0 : 1));
	}

	/** The menu shows contacts without numbers or hides them. */
	@Test
	public void showHideWithoutNumbers() throws Exception {
		PhoneProviders.addContact("张三", "13800000001");
		PhoneProviders.addContact("Alice");
		start();
		// The starting state is read from the list, so the test holds whether or not numberless
		// contacts show by default.
		boolean shown = screen(list()).contains("Alice");
		// The menu item that flips the current state is chosen, and the list must show the
		// opposite afterwards.
		menu(page, shown ? R.string.contacter_activity_menu_hide_noline_contacters : R.string.contacter_activity_menu_show_all_contacters);
		assertEquals(!shown, screen(list()).contains("Alice"));
	}

	/** "more", SIM import: the SIM's contacts become phone contacts. */
	@Test
	public void simImport() throws Exception {
		ContentValues nameless = new ContentValues(); // sorts before the named entries
		nameless.putNull("name");
		nameless.put("number", "13900000007");
		resolver().insert(Uri.parse("content://icc/adn"), nameless);
		addSimContact("赵六", "13900000006");
		start();
		menu(page, R.string.contacter_activity_menu_more);
		pick(page.getString(R.string.menu_backup_to_sim));
		answer(DialogInterface.BUTTON_POSITIVE);
		// 赵六 from the SIM now shows among the phone's contacts.
		assertTrue(screen(list()).contains("赵六"));
	}

	/** "more", SD backup then restore brings a deleted contact back; a backup with no contacts keeps the last one. */
	@Test
	public void sdBackupRestore() throws Exception {
		long z = PhoneProviders.addContact("张三", "13800000001");
		start();
		menu(page, R.string.contacter_activity_menu_more);
		pick(page.getString(R.string.menu_sync));
		// The first backup, with 张三 present, succeeds.
		answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals(page.getString(R.string.info_backup_data_succeed), toast());
		// 张三 is then deleted through the raw contacts URI.
		resolver().delete(android.net.Uri.parse("content://com.android.contacts/raw_contacts"), "_id=?", new String[] { "" + z });
		menu(page, R.string.contacter_activity_menu_more);
		pick(page.getString(R.string.menu_sync));
		answer(DialogInterface.BUTTON_POSITIVE);
		// A backup with no contacts only warns, so the earlier backup survives for the restore
		// below.
		assertEquals(page.getString(R.string.warn_no_data_backup), toast());
		menu(page, R.string.contacter_activity_menu_more);
		pick(page.getString(R.string.menu_send_mobile_code));
		answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals(page.getString(R.string.info_restore_data_succeed), toast());
		// Restored contacts show only after the observers are refreshed.
		com.melnotra.contacts.service.ObserverManager.refreshContacts();
		settle();
		assertTrue(screen(list()).contains("张三"));
	}

	/** The dialer's "add to contacts" adds the typed number to a picked contact, or to a new one. */
	@Test
	public void saveNumberToContact() throws Exception {
		long z = PhoneProviders.addContact("张三", "13800000001");
		// chooserFor9744 leaves open the chooser that adds the typed number 9744 to a contact.
		Activity chooser = chooserFor9744();
		tap((ListView) chooser.findViewById(android.R.id.list), "张三");
		// Picking a contact finishes the chooser and opens the editor for that contact.
		assertTrue(chooser.isFinishing());
		ContactEditActivity edit = follow();
		click(edit, R.id.edit_save_btn);
		// The typed number is added after the contact's existing one.
		assertEquals(Arrays.asList("13800000001", "9744"), phones(z));
	}

	/** Group management: create a group, rename one, delete one. */
	@Test
	public void groupCreateRenameDelete() throws Exception {
		// 同事 starts with one member, so rename and delete act on a group that has members.
		addGroup("同事", PhoneProviders.addContact("张三", "13800000001"));
		start();
		// createGroup leaves the group-management screen open with the new group 家人 added.
		Activity groups = createGroup("家人");
		ListView list = (ListView) groups.findViewById(android.R.id.list);
		// Each row's select view opens that group's action menu.
		rowView(list, "同事").findViewById(R.id.select).performClick();
		pick(groups.getString(R.string.group_management_action_renme));
		((EditText) dialog().findViewById(R.id.group_edit_name)).setText("伙伴");
		answer(DialogInterface.BUTTON_POSITIVE);
		// The assertion expects the renamed group listed before 家人, and the same number of groups
		// as before the rename.
		assertEquals(Arrays.asList("伙伴", "家人"), groupTitles());
		rowView(list, "家人").findViewById(R.id.select).performClick();
		pick(groups.getString(R.string.group_management_action_delete));
		answer(DialogInterface.BUTTON_POSITIVE);
		// Only groups with deleted=0 are read, so a group flagged deleted counts as gone.
		assertEquals(Arrays.asList("伙伴"), groupTitles());
		// The screen's list drops the deleted group too.
		assertFalse(screen(list).contains("家人"));
	}

	/** A group's menu texts its members and sets their ringtone. */
	@Test
	public void groupSmsAndRingtone() throws Exception {
		long z = PhoneProviders.addContact("张三", "13800000001");
		long l = PhoneProviders.addContact("李四", "13800000002");
		addGroup("同事", z, l);
		start();
		Activity groups = openGroups();
		View row = rowView((ListView) groups.findViewById(android.R.id.list), "同事");
		row.findViewById(R.id.select).performClick();
		pick(groups.getString(R.string.group_management_action_send));
		String to = shadowOf(groups).getNextStartedActivity().getDataString();
		// Member order is not fixed, so either order of the two numbers is accepted.
		assertTrue(to, to.equals("smsto:13800000001;13800000002") || to.equals("smsto:13800000002;13800000001"));
		row.findViewById(R.id.select).performClick();
		pick(groups.getString(R.string.group_management_action_ringtone));
		// pickRingtone answers the ringtone request; afterwards both members must hold RINGTONE_7.
		pickRingtone(groups);
		assertEquals(Arrays.asList(RINGTONE_7, RINGTONE_7), ringtones(z, l));
	}

	/** A group's member list; "add" picks contacts into it, the menu's "remove" takes them out. */
	@Test
	public void groupMembers() throws Exception {
		long z = PhoneProviders.addContact("张三", "13800000001");
		PhoneProviders.addContact("李四", "13800000002");
		long g = addGroup("同事", z);
		start();
		Activity groups = openGroups();
		ListView list = (ListView) groups.findViewById(android.R.id.list);
		// open_area opens the group's member list, while select opens its menu.
		rowView(list, "同事").findViewById(R.id.open_area).performClick();
		Activity members = follow();
		// The member list shows only 张三 under his section letter.
		assertEquals("Z\n张三\n", screen(members.findViewById(android.R.id.list)));
		// ImageButton1 opens the picker for adding members; btnLeft and the confirmation save the
		// picks.
		click(members, R.id.ImageButton1);
		Activity add = follow();
		tap((ListView) add.findViewById(android.R.id.list), "李四");
		click(add, R.id.btnLeft);
		answer(DialogInterface.BUTTON_POSITIVE);
		// There is one membership row per member, so adding 李四 makes 2.
		assertEquals(2, members(g));
		rowView(list, "同事").findViewById(R.id.select).performClick();
		// This action opens the picker for removing members.
		pick(groups.getString(R.string.group_management_action_search));
		Activity remove = follow();
		tap((ListView) remove.findViewById(android.R.id.list), "张三");
		click(remove, R.id.btnLeft);
		answer(DialogInterface.BUTTON_POSITIVE);
		// Taking 张三 out leaves 李四 alone, so 1 member.
		assertEquals(1, members(g));
	}

	/** The detail's group row saves the ticked groups, its ringtone row the picked tone. */
	@Test
	public void contactGroupsAndRingtone() throws Exception {
		long z = PhoneProviders.addContact("张三", "13800000001");
		// The group is created empty.
		long g = addGroup("同事");
		start();
		tap(list(), "张三");
		ContactDetailActivity d = follow();
		click(d, R.id.main_contact_detail_group_area);
		// Item 0 is the only group; ticking it and confirming adds a membership row whose data1 is
		// the group id.
		shadowOf((ListView) dialog().findViewById(R.id.groupList)).performItemClick(0);
		answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals(Arrays.asList("" + g), data(z, "vnd.android.cursor.item/group_membership"));
		// The detail's group line shows the group's title afterwards.
		assertEquals("同事", ((TextView) d.findViewById(R.id.main_contact_detail_group_id)).getText().toString());
		click(d, R.id.main_contact_detail_ringtone_area);
		pickRingtone(d);
		assertEquals(Arrays.asList(RINGTONE_7), ringtones(z));
	}

	/** Speed dial's picker lists the contacts; a tap returns the picked one. */
	@Test
	public void pickContact() throws Exception {
		long z = PhoneProviders.addContact("张三", "13800000001");
		start(null);
		// Dialer and speed dial are child activities hosted by the main activity.
		DialerActivity dialer = child(main, DialerActivity.class);
		dialer.showSpeedDialPanel();
		settle();
		Activity speed = child(dialer, SpeedDialActivity.class);
		GridView grid = (GridView) speed.findViewById(R.id.speed_dial_grid);
		// The speed-dial slot at position 3 is clicked; the first item of the dialog that follows
		// starts the contact picker.
		grid.performItemClick(grid.getChildAt(3), 3, 3);
		shadowOf(dialog()).clickOnItem(0);
		// The picker is started for a result from main, and Robolectric does not open it, so it is
		// built from the request's intent.
		ShadowActivity.IntentForResult pick = shadowOf((Activity) main).getNextStartedActivityForResult();
		ActivityController<ContacterSelectActivity> select = Robolectric.buildActivity(ContacterSelectActivity.class, pick.intent).setup();
		settle();
		tap((ListView) select.get().findViewById(android.R.id.list), "张三");
		assertTrue(select.get().isFinishing());
		// The picked contact comes back as its raw contact id, as a string, in the contacterId
		// extra.
		assertEquals("" + z, shadowOf(select.get()).getResultIntent().getStringExtra("contacterId"));
	}

	/** The dialer's call-log action lists the calls of that number. */
	@Test
	public void callLogOfNumber() throws Exception {
		PhoneProviders.addContact("张三", "13800000001");
		addCall("13800000001", 2, System.currentTimeMillis() - 60000, 30);
		// Two calls to the same number a minute apart.
		addCall("13800000001", 3, System.currentTimeMillis(), 0);
		start(null);
		DialerActivity dialer = child(main, DialerActivity.class);
		ListView calls = (ListView) dialer.findViewById(android.R.id.list);
		// Long-pressing the first call row opens a popup, whose clickable view opens the call log
		// of that number.
		calls.getOnItemLongClickListener().onItemLongClick(calls, calls.getChildAt(0), 0, 0);
		clickable(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).performClick();
		Activity log = follow();
		// Both calls of the number are listed.
		assertEquals(2, ((ListView) log.findViewById(android.R.id.list)).getAdapter().getCount());
	}

	/**
	 * Returns the titles of groups not flagged deleted, in the order the provider returns them,
	 * since no sort order is given.
	 */
	static List<String> groupTitles() {
		List<String> out = new ArrayList<String>();
		Cursor c = resolver().query(Uri.parse("content://com.android.contacts/groups"), new String[] { "title" }, "deleted=0", null, null);
		while (c.moveToNext()) {
			out.add(c.getString(0));
		}
		c.close();
		return out;
	}

	/**
	 * Counts the membership rows whose data1 equals the group id, one per member.
	 */
	static int members(long group) {
		return count(DATA, "mimetype='vnd.android.cursor.item/group_membership' AND data1=" + group);
	}

	/**
	 * Reads each raw contact's custom_ringtone, in the order the ids are given.
	 */
	static List<String> ringtones(long... ids) {
		List<String> out = new ArrayList<String>();
		for (long id : ids) {
			Cursor c = resolver().query(Uri.parse("content://com.android.contacts/raw_contacts"), new String[] { "custom_ringtone" }, "_id=" + id, null, null);
			// The result of moveToFirst is not checked, so each id must name an existing raw
			// contact.
			c.moveToFirst();
			out.add(c.getString(0));
			c.close();
		}
		return out;
	}

	/**
	 * Depth-first search for the first ListView. Each view is checked before its children, and the
	 * children in index order. Returns null when the tree holds no list.
	 */
	static ListView firstList(View v) {
		if (v instanceof ListView) {
			return (ListView) v;
		}
		for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
			ListView l = firstList(((android.view.ViewGroup) v).getChildAt(i));
			if (l != null) {
				return l;
			}
		}
		return null;
	}
}
