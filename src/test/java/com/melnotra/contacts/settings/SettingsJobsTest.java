package com.melnotra.contacts.settings;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import com.melnotra.contacts.MainApp;
import com.melnotra.contacts.R;
import com.melnotra.contacts.activity.IntroductionActivity;
import com.melnotra.contacts.activity.MyCardActivity;
import com.melnotra.contacts.activity.SettingsAboutActivity;
import com.melnotra.contacts.activity.SettingsActivity;
import com.melnotra.contacts.activity.SettingsDialActivity;
import com.melnotra.contacts.activity.SettingsSkinActivity;
import com.melnotra.contacts.activity.SettingsSyncActivity;
import com.melnotra.contacts.dao.UserCardDao;
import com.melnotra.contacts.model.UserCardVO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** T1, T2 and T4, each run from the settings screen that the app's options menu opens. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest extends SettingsTestBase {

	/** T1: my card in the header; each link opens its screen; the contact order is stored. */
	@Test
	public void settingsScreen() throws Exception {
		UserCardVO card = new UserCardVO();
		card.setUsername("李四");
		card.setUsermobile("13900000001");
		card.setIsprimary(1);
		card.setUserid("0");
		card.setDataversion("1");
		card.setLastsyncversion("0");
		new UserCardDao(MainApp.getAppContext()).insert(card);
		SettingsActivity settings = openSettings();
		assertEquals("李四", ((TextView) settings.findViewById(R.id.text_usermobile)).getText().toString());
		assertEquals("手机：13900000001", ((TextView) settings.findViewById(R.id.text_contact_name)).getText().toString());
		int[] links = { R.id.button_call, R.id.button_sync_settings, R.id.button_skin, R.id.button_about, R.id.layout_my_card };
		Class<?>[] screens = { SettingsDialActivity.class, SettingsSyncActivity.class, SettingsSkinActivity.class, SettingsAboutActivity.class, MyCardActivity.class };
		for (int i = 0; i < links.length; i++) {
			click(settings, links[i]);
			assertEquals(screens[i].getName(), started(settings).getComponent().getClassName());
		}
		click(settings, R.id.button_contacter_order);
		shadowOf((AlertDialog) dialog()).clickOnItem(1);
		assertEquals(1, MainApp.getPreferences().getInt("setting_contacter_order", -1));
	}

	/** T2: the server's version is the installed one: "latest" dialog. */
	@Test
	public void updateCheckLatest() throws Exception {
		SettingsActivity settings = openSettings();
		click(settings, R.id.button_sync_card);
		settle(3);
		assertTrue(dialogText(), dialogText().contains("已是最新版"));
	}

	/** T2: a newer version on the server: download Contacts.apk and hand it to the installer. */
	@Test
	public void updateDownloadInstall() throws Exception {
		SettingsActivity settings = openSettings();
		installedVersion(0);
		click(settings, R.id.button_sync_card);
		settle(3);
		assertTrue(dialogText(), dialogText().contains("发现新版本"));
		button(DialogInterface.BUTTON_POSITIVE).performClick();
		settle(10);
		Intent install = started(settings);
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertTrue(new java.io.File(install.getData().getPath()).length() > 0);
	}

	/** T4: about shows the version name, checks for updates, opens the introduction; share sends the text. */
	@Test
	public void aboutAndShare() throws Exception {
		SettingsActivity settings = openSettings();
		click(settings, R.id.button_share);
		Intent share = started(settings).getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(settings.getString(R.string.share_text), share.getStringExtra(Intent.EXTRA_TEXT));
		click(settings, R.id.button_about);
		SettingsAboutActivity about = follow(settings);
		assertEquals("1.0", ((TextView) about.findViewById(R.id.about_showcurrentver)).getText().toString());
		click(about, R.id.about_linlay1);
		settle(3);
		assertTrue(dialogText(), dialogText().contains("已是最新版"));
		click(about, R.id.about_introduction);
		assertEquals(IntroductionActivity.class.getName(), started(about).getComponent().getClassName());
	}
}
