package com.melnotra.contacts.numbers;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.melnotra.contacts.MainActivity;
import com.melnotra.contacts.R;
import com.baidu.mapapi.MKPoiInfo;
import com.melnotra.contacts.activity.CommonNumberListActivity;
import com.melnotra.contacts.activity.CommonNumberResultActivity;
import com.melnotra.contacts.host.AppHost;
import com.melnotra.contacts.util.BaiduMapHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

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
		if (location() != null) {
			System.setProperty("mapapi.location", location());
		} else {
			System.clearProperty("mapapi.location");
		}
		// the helper's statics outlive one test's application
		BaiduMapHelper.lastAddrInfo = null;
		set(BaiduMapHelper.class, null, "app", RuntimeEnvironment.getApplication());
		AppHost.preparePhone();
		main = (MainActivity) AppHost.launch(AppHost.launcherIntent()).get();
		main.tabBar.switchPage(0, false);
		AppHost.idle();
		page = (CommonNumberListActivity) main.getLocalManager().getActivity(CommonNumberListActivity.class.getName());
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

	static void set(Class<?> type, Object target, String name, Object value) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		field.set(target, value);
	}

	static Object get(Class<?> type, Object target, String name) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		return field.get(target);
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		AppHost.idle();
	}

	/** Picks the item with this text in the dialog shown last. */
	static void pick(String item) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		ListView list = dialog.getListView();
		for (int i = 0; i < list.getCount(); i++) {
			if (item.equals(String.valueOf(list.getItemAtPosition(i)))) {
				shadowOf(dialog).clickOnItem(i);
				AppHost.idle();
				return;
			}
		}
		throw new AssertionError(item + " not offered");
	}

	/** The activity that was started last: checks its class and starts it. */
	static <T extends Activity> T open(Class<T> type) {
		Intent intent = nextIntent();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		AppHost.idle();
		return activity;
	}

	static Intent nextIntent() {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertNotNull("nothing started", intent);
		return intent;
	}

	static void tap(View view) {
		view.performClick();
		AppHost.idle();
	}

	/** The result screen that a category button of the page opens. */
	CommonNumberResultActivity results(int categoryButton) {
		click(page, categoryButton);
		return open(CommonNumberResultActivity.class);
	}

	static void idleFor(int seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	static void layout(View view) {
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
			if (adapter.getItem(i) instanceof MKPoiInfo) {
				names.add(((MKPoiInfo) adapter.getItem(i)).name);
			}
		}
		return names;
	}

	/** Taps a result row and returns the clickable items of the popup it opens. */
	static List<View> popup(Activity activity, int row) {
		ListView list = list(activity);
		list.performItemClick(list.getChildAt(row), row, row);
		AppHost.idle();
		PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(window.isShowing());
		List<View> items = new ArrayList<View>();
		clickables(window.getContentView(), items);
		return items;
	}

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
