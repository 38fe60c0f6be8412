package com.melnotra.contacts.settings;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.melnotra.contacts.MainApp;
import com.melnotra.contacts.R;
import com.melnotra.contacts.activity.SettingsActivity;
import com.melnotra.contacts.activity.SettingsSkinActivity;
import com.melnotra.contacts.service.CoreService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import static com.melnotra.contacts.host.AppHost.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The rules under the settings jobs: offline fallbacks, old skins, the boot start. */
@RunWith(RobolectricTestRunner.class)
public class SettingsRulesTest extends SettingsTestBase {

	static void offline() {
		for (NetworkInfo info : ((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).getAllNetworkInfo()) {
			shadowOf(info).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
		}
	}

	/** Offline the saved skin table stands in; an installed skin below version 2 asks for an upgrade and stops being the skin in use. */
	@Test
	public void offlineSavedSkinsAndOldSkin() throws Exception {
		SettingsSkinActivity skins = openSkins();
		waitFor(() -> adapter(skins) != null);
		assertEquals(3, adapter(skins).getCount());
		offline();
		installSkin(skins, 1);
		MainApp.getPreferences().edit().putString("default_skin_package_path", BLUE).commit();
		Object before = adapter(skins);
		last.pause().resume();
		waitFor(() -> adapter(skins) != before);
		assertEquals(3, adapter(skins).getCount());
		assertEquals("升级", action(skins, 1).getText().toString());
		assertNull(MainApp.getPreferences().getString("default_skin_package_path", null));
	}

	/** Offline, checking for an update offers the network settings and checks nothing. */
	@Test
	public void updateCheckOffline() throws Exception {
		SettingsActivity settings = openSettings();
		offline();
		click(settings, R.id.button_sync_card);
		assertTrue(dialogText(), dialogWith("您没有启用网络"));
	}

	/** The boot broadcast starts CoreService through the service broadcast, only while it is not running. */
	@Test
	public void bootStartsServiceOnce() throws Exception {
		preparePhone();
		idle();
		ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
		app.clearStartedServices();
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		idle();
		assertEquals(CoreService.class.getName(), app.getNextStartedService().getComponent().getClassName());
		CoreService.running = true;
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		idle();
		assertNull(app.getNextStartedService());
	}
}
