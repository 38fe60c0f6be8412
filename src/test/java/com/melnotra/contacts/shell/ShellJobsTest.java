package com.melnotra.contacts.shell;

import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import com.melnotra.contacts.R;
import com.melnotra.contacts.activity.DialerActivity;
import com.melnotra.contacts.activity.ContacterActivity;
import com.melnotra.contacts.activity.CommonNumberListActivity;
import com.melnotra.contacts.activity.ToolkitActivity;
import com.melnotra.contacts.host.PhoneProviders;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShellJobsTest extends ShellTestBase {
	@Test
	public void explore() throws Exception {
		PhoneProviders.addContact("张三", "13800138000");
		PhoneProviders.addContact("李四", "02087654321");
		PhoneProviders.addCall("13800138000", 1, System.currentTimeMillis(), 30);
		PhoneProviders.addCall("02087654321", 3, System.currentTimeMillis()-9999, 0);
		start(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:10086")));
		DialerActivity d = child(DialerActivity.class);
		System.out.println("page=" + page() + " digits=" + ((android.widget.TextView) d.findViewById(R.id.digits)).getText());
		System.out.println("DIALER:\n" + text(d.getWindow().getDecorView()));
		main.onNewIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("content://com.android.contacts/contacts")));
		settle();
		System.out.println("page=" + page());
		ContacterActivity c = child(ContacterActivity.class);
		System.out.println("CONTACTS:\n" + text(c.getWindow().getDecorView()));
		main.onNewIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("tel:10010")));
		settle();
		System.out.println("page=" + page() + " digits=" + ((android.widget.TextView) d.findViewById(R.id.digits)).getText());
		main.findViewById(R.id.introView).performClick();
		swipe(60, width() - 60, 300);
		System.out.println("page=" + page());
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		settle();
		System.out.println("after back page=" + page());
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		settle();
		System.out.println("after back2 page=" + page() + " started=" + started());
		main.getDrawer().getHandle().performClick();
		settle();
		System.out.println("handle drawer=" + main.getDrawer().isOpened());
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		settle();
		System.out.println("back drawer=" + main.getDrawer().isOpened());
		org.robolectric.fakes.RoboMenu menu = new org.robolectric.fakes.RoboMenu(main);
		main.onPrepareOptionsMenu(menu);
		for (int i = 0; i < menu.size(); i++) { System.out.println(menu.getItem(i).getTitle()); main.onOptionsItemSelected(menu.getItem(i)); System.out.println(started()); }
		PhoneProviders.addContact("王五", "13900139000");
		settle(); settle();
		System.out.println("CONTACTS2:\n" + text(c.getWindow().getDecorView()));
	}
}
