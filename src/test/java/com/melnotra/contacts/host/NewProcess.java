package com.melnotra.contacts.host;

import android.os.Environment;

import com.melnotra.contacts.MainApp;
import com.melnotra.contacts.activity.DialerActivity;
import com.melnotra.contacts.common.ContactManager;
import com.melnotra.contacts.net.ContactsHttpClient;
import com.melnotra.contacts.service.CoreService;
import com.melnotra.contacts.service.ListeningSMSService;
import com.melnotra.contacts.util.BaiduMapHelper;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * The host's part: a phone runs each start of the app in a new process, while Robolectric runs every
 * test in one JVM. Before the app of a test is created, this clears the static state that the app's
 * code keeps for the life of its process, and once the app is created, points what the app's classes
 * took from an earlier app at this one.
 */
public class NewProcess implements TestEnvironmentLifecyclePlugin {
	@Override
	public void onSetupApplicationState() {
		CoreService.running = ListeningSMSService.running = false;
		ListeningSMSService.setCurrentCard(null);
		ListeningSMSService.smsNotifier.deleteObservers();
		MainApp.setCurrentAccount(null);
		ReflectionHelpers.setStaticField(MainApp.class, "preferences", null);
		MainApp.mainActivity = null;
		MainApp.activityVisible = MainApp.ready = MainApp.callEnded = MainApp.dialerCreated = false;
		MainApp.callDurationSeconds = 0;
		MainApp.featureFlags.clear();
		BaiduMapHelper.lastAddrInfo = null;
		ReflectionHelpers.setStaticField(ContactsHttpClient.class, "cookieStore", null);
		ReflectionHelpers.setStaticField(DialerActivity.class, "sSwitchPending", false);
		ReflectionHelpers.setStaticField(DialerActivity.class, "sRefreshOnResume", false);
		for (String cache : new String[] { "phoneNumMap", "contactPhonesMap", "groupContactsMap", "contactMap",
				"contactCount", "contactSet", "groups", "poiInfos" }) {
			ReflectionHelpers.setStaticField(ContactManager.class, cache, null);
		}
		ContactManager.phoneListsByKey.clear();
		ContactManager.phoneList.clear();
		ContactManager.phoneByKey.clear();
		ContactManager.loading = false;
		ContactManager.setDirty(false);
		ContactManager.setSaving(false);
		// the phone's SD card
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	/** BaiduMapHelper takes MainApp.instance when its class is loaded: the app of the first test that used it. */
	static void appCreated() {
		ReflectionHelpers.setStaticField(BaiduMapHelper.class, "app", MainApp.instance);
	}
}
