package com.melnotra.contacts.shell;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;

import com.melnotra.contacts.MainApp;
import com.melnotra.contacts.R;
import com.melnotra.contacts.activity.CommonNumberListActivity;
import com.melnotra.contacts.activity.ContacterActivity;
import com.melnotra.contacts.activity.DialerActivity;
import com.melnotra.contacts.activity.IntroductionActivity;
import com.melnotra.contacts.activity.ToolkitActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.melnotra.contacts.host.AppHost.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The shell jobs, each run from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class ShellJobsTest extends ShellTestBase {

	/** The launcher opens the three-page pager on the dialer, whose activity runs in it. */
	@Test
	public void startsOnDialerOfThreePages() throws Exception {
		start(null);
		assertEquals(3, main.tabBar.scrollLayout.getChildCount());
		assertEquals(1, page());
		assertNotNull(child(main, DialerActivity.class));
		assertNull(child(main, ContacterActivity.class));
		assertTrue(main.getTitleView().getText().toString().endsWith(main.getString(R.string.dial)));
		assertNotNull(main.getTitleView().getCompoundDrawables()[2]);
		assertNotNull(child(main, DialerActivity.class).findViewById(R.id.digits));
	}

	/** A DIAL intent with a number starts the app on the dialer with the number typed. */
	@Test
	public void dialIntentKeepsNumber() throws Exception {
		start(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:10086")));
		assertEquals(1, page());
		assertEquals("10086", text(child(main, DialerActivity.class), R.id.digits));
	}

	/** Swipes switch pages, each page's activity starts, and the caption bar is rebuilt with working buttons. */
	@Test
	public void swipeSwitchesPagesAndCaption() throws Exception {
		start(null);
		main.findViewById(R.id.introView).performClick();
		swipe(width() - 60, 60);
		assertEquals(2, page());
		assertNotNull(child(main, ContacterActivity.class));
		assertEquals(main.getString(R.string.contacter), main.getTitleView().getText().toString());
		assertEquals(1, main.getLeftActions().getChildCount());
		assertEquals(2, main.getRightActions().getChildCount());
		main.findViewById(R.id.btnContacts).performClick();
		assertEquals(".activity.ContacterGroupManagementActivity", startedClass());
		main.findViewById(R.id.btnGroup).performClick();
		assertEquals(".activity.ContactEditActivity", startedClass());
		swipe(60, width() - 60);
		swipe(60, width() - 60);
		assertEquals(0, page());
		assertNotNull(child(main, CommonNumberListActivity.class));
		assertEquals(main.getString(R.string.common_numbers), main.getTitleView().getText().toString());
		assertEquals(0, main.getRightActions().getChildCount());
	}

	/** A left swipe from the right edge opens the drawer with the toolkit, whose six buttons open their screens. */
	@Test
	public void drawerOpensToolkit() throws Exception {
		RuntimeEnvironment.getApplication().getSharedPreferences("melnotra.dat", 0).edit().putInt("setting_introduction_version", 3).commit();
		start(null);
		assertEquals(View.GONE, main.findViewById(R.id.introView).getVisibility());
		swipe(width() - 2, 100);
		assertTrue(main.getDrawer().isOpened());
		ToolkitActivity toolkit = child(main, ToolkitActivity.class);
		assertNotNull(toolkit);
		assertSame(toolkit.getWindow().getDecorView().getParent(), main.getDrawer().getContent());
		int[] buttons = { R.id.btn_mycard, R.id.btn_skin, R.id.btn_set, R.id.btn_mms, R.id.btn_sync, R.id.btn_duplicate };
		String[] screens = { "MyCardActivity", "SettingsSkinActivity", "SettingsActivity", "ContacterBatchSendMessageActivity",
				"SettingsSyncActivity", "ContacterMergeActivity" };
		for (int i = 0; i < buttons.length; i++) {
			toolkit.findViewById(buttons[i]).performClick();
			assertEquals(".activity." + screens[i], startedClass());
		}
	}

	/** Back closes the drawer, then clears the dialer, then goes home; from another page it returns to the dialer. */
	@Test
	public void backKey() throws Exception {
		start(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:10086")));
		main.findViewById(R.id.introView).performClick();
		main.getDrawer().getHandle().performClick();
		settle();
		assertTrue(main.getDrawer().isOpened());
		back();
		assertFalse(main.getDrawer().isOpened());
		assertNull(started());
		back();
		assertEquals("", text(child(main, DialerActivity.class), R.id.digits));
		back();
		assertTrue(started().hasCategory(Intent.CATEGORY_HOME));
		swipe(60, width() - 60);
		assertEquals(0, page());
		back();
		assertEquals(1, page());
		assertNull(started());
	}

	private void back() throws InterruptedException {
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		settle();
	}

	/** The options menu opens settings and (as "feedback") the skin screen. */
	@Test
	public void optionsMenu() throws Exception {
		start(null);
		shadowOf(main).clickMenuItem(999);
		assertEquals(".activity.SettingsActivity", startedClass());
		shadowOf(main).clickMenuItem(998);
		assertEquals(".activity.SettingsSkinActivity", startedClass());
	}

	/** The intro overlay locks the drawer until a tap hides it and stores the intro version; the introduction pages (settings, about) leave with OK. */
	@Test
	public void introduction() throws Exception {
		start(null);
		View intro = main.findViewById(R.id.introView);
		assertEquals(View.VISIBLE, intro.getVisibility());
		swipe(width() - 2, 100);
		assertFalse(main.getDrawer().isOpened());
		intro.performClick();
		assertEquals(View.GONE, intro.getVisibility());
		assertEquals(3, MainApp.getPreferences().getInt("setting_introduction_version", 0));
		MainApp.getPreferences().edit().remove("setting_introduction_version").commit();
		Activity settings = settings(main);
		settings.findViewById(R.id.button_about).performClick();
		Activity about = follow();
		about.findViewById(R.id.about_introduction).performClick();
		IntroductionActivity pages = (IntroductionActivity) follow();
		pages.findViewById(R.id.BackButton).performClick();
		assertTrue(pages.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(pages).getResultCode());
		assertEquals(3, MainApp.getPreferences().getInt("setting_introduction_version", 0));
	}
}
