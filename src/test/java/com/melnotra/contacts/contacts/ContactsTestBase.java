package com.melnotra.contacts.contacts;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.ContentResolver;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.melnotra.contacts.R;
import com.melnotra.contacts.activity.ContactEditActivity;
import com.melnotra.contacts.activity.ContacterActivity;
import com.melnotra.contacts.activity.DialerActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

import static com.melnotra.contacts.host.AppHost.*;
import static com.melnotra.contacts.host.PhoneProviders.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Starts the app on its contacts page (rows put in first) and drives its screens as a user does. */
abstract class ContactsTestBase extends com.melnotra.contacts.shell.ShellTestBase {
	static final String DATA = "content://com.android.contacts/data";
	static final String RINGTONE_7 = "content://media/internal/audio/media/7";
	ContacterActivity page;

	/** Starts the app with the contacts VIEW intent, as the phone's contacts shortcut does. */
	void start() throws Exception {
		start(new Intent(Intent.ACTION_VIEW, Uri.parse("content://com.android.contacts/contacts")));
		page = child(main, ContacterActivity.class);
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

	static List<String> phones(long rawId) {
		return data(rawId, "vnd.android.cursor.item/phone_v2");
	}

	/** Types 9744 on the dialer page and taps "add contact": the chooser of a new or an existing contact. */
	Activity chooserFor9744() throws Exception {
		start(null);
		DialerActivity dialer = child(main, DialerActivity.class);
		for (int key : new int[] { R.id.digit_9_button, R.id.digit_7_button, R.id.digit_4_button, R.id.digit_4_button }) {
			dialer.findViewById(key).performClick();
		}
		settle();
		dialer.findViewById(R.id.add_contact_button).performClick();
		return follow();
	}

	/** Group management from the contacts page's title button, then "new group" with the given name: the management screen. */
	Activity createGroup(String name) throws Exception {
		Activity groups = openGroups();
		click(groups, R.id.ImageButton1);
		((EditText) dialog().findViewById(R.id.EditText)).setText(name);
		answer(DialogInterface.BUTTON_POSITIVE);
		return groups;
	}

	/** The contacts page's group button: the group management screen. */
	Activity openGroups() throws Exception {
		main.findViewById(R.id.btnContacts).performClick();
		return follow();
	}

	/** Starts the app; the contacts page's add button: the editor of a new contact. */
	ContactEditActivity openNewContact() throws Exception {
		start();
		main.findViewById(R.id.btnGroup).performClick();
		return follow();
	}

	/** The ringtone picker that the screen started answers with RINGTONE_7. */
	static void pickRingtone(Activity screen) {
		ShadowActivity.IntentForResult picker = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals(RingtoneManager.ACTION_RINGTONE_PICKER, picker.intent.getAction());
		shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK,
				new Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, Uri.parse(RINGTONE_7)));
	}
}
