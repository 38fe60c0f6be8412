package com.melnotra.contacts.settings;

import android.content.Intent;

import com.melnotra.contacts.MainApp;
import com.melnotra.contacts.host.AppHost;
import com.melnotra.contacts.service.CoreService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** S8: the app start sends the broadcast, the receiver starts CoreService, which copies the data files and checks the version. */
@RunWith(RobolectricTestRunner.class)
public class ServiceStartTest extends SettingsTestBase {
	@Test
	public void appStartRunsCoreService() throws Exception {
		AppHost.preparePhone();
		AppHost.idle();
		Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertNotNull("no service started", service);
		assertEquals(CoreService.class.getName(), service.getComponent().getClassName());
		Robolectric.buildService(CoreService.class, service).create().startCommand(0, 1);
		settle(3);
		assertTrue(CoreService.running);
		for (int i = 1; i <= 4; i++) {
			assertTrue("d" + i + ".dat", new File(MainApp.getAppContext().getFilesDir(), "d" + i + ".dat").length() > 0);
		}
		assertEquals(1, MainApp.getPreferences().getInt("latest_version", -1));
	}
}
