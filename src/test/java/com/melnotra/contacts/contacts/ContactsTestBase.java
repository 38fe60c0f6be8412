package com.melnotra.contacts.contacts;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.melnotra.contacts.MainActivity;
import com.melnotra.contacts.activity.ContacterActivity;
import com.melnotra.contacts.host.AppHost;
import com.melnotra.contacts.host.PhoneProviders;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;

import java.util.List;

import static com.melnotra.contacts.host.AppHost.*;
import static org.robolectric.Shadows.shadowOf;

/** Starts the app on its contacts page (rows put in first) and drives its screens as a user does. */
abstract class ContactsTestBase {
	static final String DATA = "content://com.android.contacts/data";
	MainActivity main;
	ContacterActivity page;

	/** Starts the app with the contacts VIEW intent, as the phone's contacts shortcut does. */
	void start() throws Exception {
		start(new Intent(Intent.ACTION_VIEW, Uri.parse("content://com.android.contacts/contacts")));
		page = child(main, ContacterActivity.class);
	}

	/** Starts the app with the intent (the launcher's when null). */
	void start(Intent intent) throws Exception {
		main = AppHost.start(intent);
	}

	/** A group with the given members; returns its id. */
	static long group(String title, long... members) {
		ContentValues v = new ContentValues();
		v.put("title", title);
		long g = ContentUris.parseId(resolver().insert(Uri.parse("content://com.android.contacts/groups"), v));
		for (long id : members) {
			addData(id, "vnd.android.cursor.item/group_membership", String.valueOf(g));
		}
		return g;
	}

	static void addData(long rawId, String mimetype, String data1) {
		ContentValues d = new ContentValues();
		d.put("raw_contact_id", rawId);
		d.put("mimetype", mimetype);
		d.put("data1", data1);
		d.put("data2", "1");
		resolver().insert(Uri.parse(DATA), d);
	}

	static ContentResolver resolver() {
		return RuntimeEnvironment.getApplication().getContentResolver();
	}

	/** Opens the activity's options menu and picks the item with the given title. */
	static void menu(Activity a, int title) throws InterruptedException {
		Menu m = new RoboMenu(a);
		a.onCreatePanelMenu(0, m);
		a.onPreparePanel(0, null, m);
		String text = a.getString(title);
		for (int i = 0; i < m.size(); i++) {
			MenuItem item = m.getItem(i);
			if (text.equals(String.valueOf(item.getTitle()))) {
				a.onMenuItemSelected(0, item);
				settle();
				return;
			}
		}
		throw new AssertionError("no menu item " + text);
	}

	/** The first shown view whose text is the given one. */
	static View find(View v, String text) {
		if (v.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (v instanceof TextView && text.equals(String.valueOf(((TextView) v).getText()))) {
			return v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = find(((ViewGroup) v).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** The position of the list row whose shown text contains the given one. */
	static int row(ListView list, String text) {
		for (int i = 0; i < list.getChildCount(); i++) {
			if (screen(list.getChildAt(i)).contains(text)) {
				return list.getFirstVisiblePosition() + i;
			}
		}
		throw new AssertionError("no row " + text + " in\n" + screen(list));
	}

	static View rowView(ListView list, String text) {
		return list.getChildAt(row(list, text) - list.getFirstVisiblePosition());
	}

	static void tap(ListView list, String text) throws InterruptedException {
		shadowOf(list).performItemClick(row(list, text));
		settle();
	}

	ListView list() {
		return (ListView) page.findViewById(android.R.id.list);
	}

	static int count(String uri, String where) {
		Cursor c = resolver().query(Uri.parse(uri), null, where, null, null);
		int n = c.getCount();
		c.close();
		return n;
	}

	static List<String> phones(long rawId) {
		return PhoneProviders.data(rawId, "vnd.android.cursor.item/phone_v2");
	}
}
