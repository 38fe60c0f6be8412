package com.melnotra.contacts.shell;

import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.CallLog;
import android.view.MotionEvent;

import com.melnotra.contacts.R;
import com.melnotra.contacts.activity.DialerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.melnotra.contacts.host.AppHost.*;
import static org.junit.Assert.*;

/** The rules the shell jobs rest on: the routing table and how the drawer closes. */
@RunWith(RobolectricTestRunner.class)
public class ShellRulesTest extends ShellTestBase {

	private int route(Intent intent) throws InterruptedException {
		main.onNewIntent(intent);
		settle();
		return page();
	}

	/** Contacts VIEW intents (by type or by exact data) go to contacts; call-log, CALL_BUTTON, tel: and unknown ones to the dialer. */
	@Test
	public void intentRouting() throws Exception {
		start(null);
		assertEquals(2, route(new Intent(Intent.ACTION_VIEW, Uri.parse("content://com.android.contacts/contacts"))));
		assertEquals(1, route(new Intent(Intent.ACTION_VIEW).setType(CallLog.Calls.CONTENT_TYPE)));
		assertEquals(2, route(new Intent(Intent.ACTION_VIEW).setType("vnd.android.cursor.dir/contact")));
		assertEquals(1, route(new Intent("some.unknown.ACTION")));
		assertEquals(2, route(new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.android.cursor.dir/people"))));
		// a contacts URI with an id is not the list: dialer
		assertEquals(1, route(new Intent(Intent.ACTION_VIEW, Uri.parse("content://com.android.contacts/contacts/7"))));
		main.onNewIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("content://com.android.contacts/contacts")));
		assertEquals(1, route(new Intent(Intent.ACTION_VIEW, Uri.parse("tel:10010"))));
		assertEquals("10010", text(child(main, DialerActivity.class), R.id.digits));
		assertNull("the number is handed out once", main.takePendingData());
		Intent button = new Intent(Intent.ACTION_CALL_BUTTON);
		assertEquals(1, route(button));
		assertTrue(main.getIntent().getBooleanExtra("call_key", false));
		assertEquals(CallLog.Calls.CONTENT_URI, main.getIntent().getData());
	}

	/** The open drawer closes on a touch left of its handle, and when the main screen resumes; the handle toggles it. */
	@Test
	public void drawerCloses() throws Exception {
		start(null);
		main.findViewById(R.id.introView).performClick();
		main.getDrawer().getHandle().performClick();
		settle();
		assertTrue(main.getDrawer().isOpened());
		long t = SystemClock.uptimeMillis();
		assertTrue(main.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 300, 0)));
		settle();
		assertFalse(main.getDrawer().isOpened());
		main.getDrawer().getHandle().performClick();
		settle();
		assertTrue(main.getDrawer().isOpened());
		main.getDrawer().getHandle().performClick();
		settle();
		assertFalse(main.getDrawer().isOpened());
		main.getDrawer().open();
		last.pause().resume();
		assertFalse(main.getDrawer().isOpened());
	}
}
