/*
 * Sets up every numbers test. Before each test it writes location() into the mapapi.location
 * system property, starts the app, switches the tab bar to page 0 and keeps the embedded
 * CommonNumberListActivity as page. After each test it clears the property. Subclasses change the
 * location by overriding location(). The static helpers read started intents, open the started
 * activity, run the main looper, lay out views at a fixed size, and read result rows and popup
 * items.
 */
package com.melnotra.contacts.numbers;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.melnotra.contacts.MainActivity;
import com.baidu.mapapi.MKPoiInfo;
import com.melnotra.contacts.activity.CommonNumberListActivity;
import com.melnotra.contacts.activity.CommonNumberResultActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static com.melnotra.contacts.host.AppHost.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Starts the app at the common-numbers page, located near Tiananmen (Beijing) by the map stand-in. */
@RunWith(RobolectricTestRunner.class)
public abstract class NumbersTestBase {
	static final String HERE = "39.9087,116.3975";
	MainActivity main;
	CommonNumberListActivity page;

	@Before
	public void startApp() throws Exception {
		// The property is set before start(null) so that the starting app sees it. Null clears any
		// value left from an earlier test.
		if (location() != null) {
			System.setProperty("mapapi.location", location());
		} else {
			System.clearProperty("mapapi.location");
		}
		main = start(null);
		// Switches to page 0 with false as the second argument, then idle lets the child page
		// finish starting.
		main.tabBar.switchPage(0, false);
		idle();
		page = child(main, CommonNumberListActivity.class);
		assertNotNull(page);
	}

	/** Where the phone is ("latitude,longitude"), or null for no fix. */
	String location() {
		return HERE;
	}

	@After
	public void clearLocation() {
		System.clearProperty("mapapi.location");
	}

	/** The activity that was started last: checks its class and starts it. */
	static <T extends Activity> T open(Class<T> type) throws Exception {
		// follow() starts the activity named by the last intent, and the class check catches a
		// wrong screen.
		T activity = follow();
		assertEquals(type, activity.getClass());
		return activity;
	}

	static Intent nextIntent() {
		Intent intent = started();
		assertNotNull("nothing started", intent);
		return intent;
	}

	/** The result screen that a category button of the page opens. */
	CommonNumberResultActivity results(int categoryButton) throws Exception {
		click(page, categoryButton);
		return open(CommonNumberResultActivity.class);
	}

	static void idleFor(int seconds) {
		// Moves the main looper's clock forward so that delayed work such as polls and timeouts
		// runs.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	static void layout(View view) {
		// An exact 480x4000 measure gives the list room to lay out the few result rows, so
		// getChildAt(row) finds them.
		view.measure(MeasureSpec.makeMeasureSpec(480, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(4000, MeasureSpec.EXACTLY));
		view.layout(0, 0, 480, 4000);
	}

	static ListView list(Activity activity) {
		return (ListView) activity.findViewById(android.R.id.list);
	}

	/** Names of the result rows. */
	static List<String> names(Activity activity) {
		List<String> names = new ArrayList<String>();
		ListAdapter adapter = list(activity).getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			// Items of other types are skipped, so only places are counted.
			if (adapter.getItem(i) instanceof MKPoiInfo) {
				names.add(((MKPoiInfo) adapter.getItem(i)).name);
			}
		}
		return names;
	}

	/** Taps a result row and returns the clickable items of the popup it opens. */
	static List<View> popup(Activity activity, int row) throws InterruptedException {
		ListView list = list(activity);
		// The row index is used as both position and id.
		list.performItemClick(list.getChildAt(row), row, row);
		settle();
		// settle lets the click's posted work run first. The latest popup of the application must
		// then be the one this click opened, and it must still be showing.
		PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(window.isShowing());
		List<View> items = new ArrayList<View>();
		clickables(window.getContentView(), items);
		return items;
	}

	/**
	 * Collects visible views that have click listeners, depth first. The children of a clickable
	 * view are not searched, so each row container counts once.
	 */
	private static void clickables(View view, List<View> out) {
		if (view.getVisibility() == View.VISIBLE && view.hasOnClickListeners()) {
			out.add(view);
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				clickables(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}
}
