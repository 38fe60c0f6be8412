package com.melnotra.contacts.shell;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.melnotra.contacts.MainActivity;
import com.melnotra.contacts.host.AppHost;
import com.melnotra.contacts.model.UserCardVO;

import static com.melnotra.contacts.host.AppHost.*;

/** Starts the app as a phone would and drives its main window. */
public abstract class ShellTestBase {
	protected MainActivity main;
	/** The main window's controller, to take it through its lifecycle. */
	protected org.robolectric.android.controller.ActivityController<? extends android.app.Activity> home;

	/** Starts the app with the intent (the launcher's when null). */
	protected MainActivity start(Intent intent) throws Exception {
		main = AppHost.start(intent);
		home = AppHost.last;
		return main;
	}

	/** Settings, opened as the user does: options menu, "settings". */
	protected <T extends android.app.Activity> T openSettings() throws Exception {
		return settings(start(null));
	}

	/** The owner's card for the app's own database, not yet stored. */
	protected static UserCardVO primaryCard(String userid, String mobile, String name, String dataversion) {
		UserCardVO card = new UserCardVO();
		card.setUserid(userid);
		card.setIsprimary(1);
		card.setUsermobile(mobile);
		card.setUsername(name);
		card.setDataversion(dataversion);
		card.setLastsyncversion("0");
		return card;
	}

	protected int page() {
		return main.tabBar.scrollLayout.getCurrentPage();
	}

	/** A finger moving across the main window from x0 to x1, 300 px down. */
	protected void swipe(float x0, float x1) throws InterruptedException {
		long t = SystemClock.uptimeMillis();
		main.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, 300, 0));
		for (int i = 1; i <= 10; i++) {
			main.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 10, 300, 0));
		}
		main.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x1, 300, 0));
		settle();
	}

	protected int width() {
		return main.getWindow().getDecorView().getWidth();
	}

	protected static String startedClass() {
		Intent intent = started();
		return intent == null || intent.getComponent() == null ? null : intent.getComponent().getShortClassName();
	}
}
