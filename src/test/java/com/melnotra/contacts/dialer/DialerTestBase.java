package com.melnotra.contacts.dialer;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.melnotra.contacts.MainActivity;
import com.melnotra.contacts.MainApp;
import com.melnotra.contacts.R;
import com.melnotra.contacts.activity.DialerActivity;
import com.melnotra.contacts.host.AppHost;

import static com.melnotra.contacts.host.AppHost.*;
import static com.melnotra.contacts.host.PhoneProviders.*;

/** Starts the app as a phone would, with a contact and calls in the stand-in providers, on the dialer page. */
abstract class DialerTestBase {
	static final String ZHANG = "13800138000";
	static final String OTHER = "02087654321";
	MainActivity main;
	DialerActivity dialer;
	long zhangId;

	/** Adds the data, then starts the app from the launcher (or with the given intent). */
	void start(Intent intent) throws Exception {
		zhangId = addContact("张三", ZHANG);
		addCall(OTHER, 2, System.currentTimeMillis() - 60000, 30);
		addCall(ZHANG, 3, System.currentTimeMillis(), 7);
		main = AppHost.start(intent);
		dialer = child(main, DialerActivity.class);
		while (started() != null) {
		}
	}

	View view(int id) {
		return dialer.findViewById(id);
	}

	EditText input() {
		return (EditText) view(R.id.digits);
	}

	ListView list() {
		return (ListView) view(android.R.id.list);
	}

	void press(int... ids) throws InterruptedException {
		for (int id : ids) {
			view(id).performClick();
		}
		settle();
	}

	/** A finger tap: down and up at once, as the touch listeners see it. */
	static void tap(View v) throws InterruptedException {
		long t = android.os.SystemClock.uptimeMillis();
		v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 5, 5, 0));
		v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, 5, 5, 0));
		settle();
	}

	static android.content.SharedPreferences prefs() {
		return MainApp.getPreferences();
	}
}
