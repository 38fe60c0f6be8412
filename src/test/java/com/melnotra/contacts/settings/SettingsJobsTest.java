/*
 * Checks the settings jobs from the start of the app. These are CoreService copying the data files
 * and storing the server version, the header and links of the settings screen, the contact order
 * and its effect on the contacts page, picking and cropping a header image, the update check in
 * its latest, download and new-version cases, the about screen, and sharing. Setup comes from
 * SettingsTestBase helpers such as startApp, openSettings and installedVersion. Results are read
 * from started intents, dialogs, preferences and the user card table.
 */
package com.melnotra.contacts.settings;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ListView;
import android.widget.TextView;

import com.melnotra.contacts.MainApp;
import com.melnotra.contacts.R;
import com.melnotra.contacts.activity.ContacterActivity;
import com.melnotra.contacts.activity.IntroductionActivity;
import com.melnotra.contacts.activity.MyCardActivity;
import com.melnotra.contacts.activity.SettingsAboutActivity;
import com.melnotra.contacts.activity.SettingsActivity;
import com.melnotra.contacts.activity.SettingsDialActivity;
import com.melnotra.contacts.activity.SettingsSkinActivity;
import com.melnotra.contacts.activity.SettingsSyncActivity;
import com.melnotra.contacts.business.ContactManager;
import com.melnotra.contacts.dao.UserCardDao;
import com.melnotra.contacts.model.ContactVO;
import com.melnotra.contacts.service.CoreService;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.melnotra.contacts.host.AppHost.*;
import static com.melnotra.contacts.host.PhoneProviders.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The settings jobs: the service that the app's start runs, and the settings screen that the app's options menu opens. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest extends SettingsTestBase {

	/** The app start sends the broadcast, the receiver starts CoreService, which copies the data files and stores the server's version. */
	@Test
	public void appStartRunsCoreService() throws Exception {
		// Seeds d1.dat first so that the start runs with one data file already present.
		Files.write(new File(MainApp.getAppContext().getFilesDir(), "d1.dat").toPath(), new byte[] { 1 }); // from an earlier start
		startApp();
		// Waiting for latest_version places the checks below after the service has stored it.
		waitFor(() -> MainApp.getPreferences().contains("latest_version"));
		assertTrue(CoreService.running);
		for (int i = 1; i <= 4; i++) {
			assertTrue("d" + i + ".dat", new File(MainApp.getAppContext().getFilesDir(), "d" + i + ".dat").length() > 0);
		}
		// By default the server reports version 1. newVersionMark raises it through
		// stubs.ver.code.
		assertEquals(1, MainApp.getPreferences().getInt("latest_version", -1));
	}

	/** My card in the header; each link opens its screen; the contact order is stored and the contacts page follows it. */
	@Test
	public void settingsScreen() throws Exception {
		// A primary card fills the header: the name goes in text_usermobile, and the number goes
		// in text_contact_name with a 手机： prefix.
		new UserCardDao(MainApp.getAppContext()).insert(primaryCard("0", "13900000001", "李四", "1"));
		// The counts 1, 10 and 30 make order 1 run 张伟, 李娜, 安然, the reverse of the letter order.
		contacted(addContact("安然", "13800000003"), 1);
		contacted(addContact("李娜", "13800000002"), 10);
		contacted(addContact("张伟", "13800000001"), 30);
		SettingsActivity settings = openSettings();
		assertEquals("李四", ((TextView) settings.findViewById(R.id.text_usermobile)).getText().toString());
		assertEquals("手机：13900000001", ((TextView) settings.findViewById(R.id.text_contact_name)).getText().toString());
		int[] links = { R.id.button_call, R.id.button_sync_settings, R.id.button_skin, R.id.button_about, R.id.layout_my_card };
		Class<?>[] screens = { SettingsDialActivity.class, SettingsSyncActivity.class, SettingsSkinActivity.class, SettingsAboutActivity.class, MyCardActivity.class };
		// Each link must start its own screen, pairing links[i] with screens[i].
		for (int i = 0; i < links.length; i++) {
			click(settings, links[i]);
			assertEquals(screens[i].getName(), started().getComponent().getClassName());
		}
		// Taps the introduction view, then swipes from the right edge toward the left to reach the
		// contacts page.
		main.findViewById(R.id.introView).performClick();
		swipe(width() - 60, 60);
		assertEquals(Arrays.asList("A", "安然", "L", "李娜", "Z", "张伟"), contactNames());
		click(settings, R.id.button_contacter_order);
		// Order item 1 stores 1, and the list then drops its letter sections and sorts by count,
		// highest first.
		shadowOf(dialog()).clickOnItem(1);
		assertEquals(1, MainApp.getPreferences().getInt("setting_contacter_order", -1));
		settle();
		assertEquals(Arrays.asList("张伟", "李娜", "安然"), contactNames());
		click(settings, R.id.button_contacter_order);
		shadowOf(dialog()).clickOnItem(0);
		settle();
		assertEquals(Arrays.asList("A", "安然", "L", "李娜", "Z", "张伟"), contactNames());

		click(settings, R.id.button_header);
		// Header item 1 sends a pick intent. Its result leads to a crop request, and the cropped
		// 8x8 bitmap becomes the custom header, stored as headimg on the primary card.
		shadowOf(dialog()).clickOnItem(1);
		Intent pick = started();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		shadowOf(settings).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/1")));
		Intent crop = started();
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		shadowOf(settings).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
		assertEquals("custom_header", settings.findViewById(R.id.button_header).getTag());
		assertNotNull(new UserCardDao(MainApp.getAppContext()).queryBlob("headimg", "isprimary=1", null));
	}

	/** The contacts page's list as shown (letter sections too), without my card. */
	private List<String> contactNames() {
		// Reads every position of the list, so the letter section rows come back as ContactVO
		// items too.
		ListView contacts = (ListView) child(main, ContacterActivity.class).findViewById(android.R.id.list);
		List<String> names = new ArrayList<>();
		for (int i = 0; i < contacts.getCount(); i++) {
			ContactVO contact = (ContactVO) contacts.getItemAtPosition(i);
			if (!ContactManager.isMyCard(contact)) {
				names.add(contact.getName());
			}
		}
		return names;
	}

	/** The phone's count of calls to the contact. */
	private static void contacted(long rawId, int times) {
		android.content.ContentValues values = new android.content.ContentValues();
		// Sets times_contacted on the raw contact, the count that order 1 sorts by.
		values.put("times_contacted", times);
		RuntimeEnvironment.getApplication().getContentResolver().update(
				android.net.Uri.parse("content://com.android.contacts/raw_contacts/" + rawId), values, null, null);
	}

	/** The server's version is the installed one: "latest" dialog. */
	@Test
	public void updateCheckLatest() throws Exception {
		SettingsActivity settings = openSettings();
		click(settings, R.id.button_sync_card);
		assertTrue(dialogText(), dialogWith("已是最新版"));
		// With no newer version, the update link keeps its plain arrow.
		assertEquals(R.drawable.ic_arrow_right, rightMark(settings));
	}

	/** A newer version on the server: download Contacts.apk and hand it to the installer. */
	@Test
	public void updateDownloadInstall() throws Exception {
		SettingsActivity settings = openSettings();
		// Installed version 0 makes the server's version 1 newer.
		installedVersion(0);
		click(settings, R.id.button_sync_card);
		assertTrue(dialogText(), dialogWith("发现新版本"));
		answer(DialogInterface.BUTTON_POSITIVE);
		// waitFor polls until the download has finished and the install intent has been started.
		waitFor(() -> shadowOf(settings).peekNextStartedActivity() != null);
		Intent install = started();
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The installer's file must hold the downloaded bytes.
		assertTrue(new File(install.getData().getPath()).length() > 0);
	}

	/** CoreService's version check finds a newer version; settings marks its update link as new. */
	@Test
	public void newVersionMark() throws Exception {
		// Set before startApp so that CoreService's version check during the start reads 2.
		System.setProperty("stubs.ver.code", "2");
		startApp();
		waitFor(() -> MainApp.getPreferences().contains("latest_version"));
		SettingsActivity settings = settings(main);
		assertEquals(R.drawable.ic_new_mark, rightMark(settings));
	}

	static int rightMark(SettingsActivity settings) {
		// Index 2 of the compound drawables is the right-hand drawable, and its resource id tells
		// which mark is shown.
		return shadowOf(((TextView) settings.findViewById(R.id.button_sync_card)).getCompoundDrawables()[2]).getCreatedFromResId();
	}

	/** About shows the version name, checks for updates, opens the introduction; share sends the text. */
	@Test
	public void aboutAndShare() throws Exception {
		SettingsActivity settings = openSettings();
		click(settings, R.id.button_share);
		// Share sends a chooser whose EXTRA_INTENT holds the share text.
		Intent share = started().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(settings.getString(R.string.share_text), share.getStringExtra(Intent.EXTRA_TEXT));
		click(settings, R.id.button_about);
		SettingsAboutActivity about = follow();
		// About shows the installed version name, 1.0.
		assertEquals("1.0", ((TextView) about.findViewById(R.id.about_showcurrentver)).getText().toString());
		click(about, R.id.about_linlay1);
		assertTrue(dialogText(), dialogWith("已是最新版"));
		click(about, R.id.about_introduction);
		assertEquals(IntroductionActivity.class.getName(), started().getComponent().getClassName());
	}
}
