package com.melnotra.contacts.host;

import android.os.Environment;

import com.melnotra.contacts.MainApp;
import com.melnotra.contacts.activity.DialerActivity;
import com.melnotra.contacts.adapter.DbScripts;
import com.melnotra.contacts.common.ContactManager;
import com.melnotra.contacts.model.BizInfoColumns;
import com.melnotra.contacts.model.ContactSkinTable;
import com.melnotra.contacts.model.SyncLocalContactTable;
import com.melnotra.contacts.model.SyncLocalDataTable;
import com.melnotra.contacts.model.SyncLocalGroupTable;
import com.melnotra.contacts.model.SyncLogTable;
import com.melnotra.contacts.model.SystemAreaTable;
import com.melnotra.contacts.model.SystemMessageColumns;
import com.melnotra.contacts.model.SystemTelAreaCodeTable;
import com.melnotra.contacts.model.UserCardVersionColumns;
import com.melnotra.contacts.model.UserInfoColumns;
import com.melnotra.contacts.net.ContactsHttpClient;
import com.melnotra.contacts.service.CoreService;
import com.melnotra.contacts.service.ListeningSMSService;
import com.melnotra.contacts.util.BaiduMapHelper;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

/**
 * The host's part: a phone runs each start of the app in a new process, while Robolectric runs every
 * test in one JVM. Before the app of a test is created, this clears the static state that the app's
 * code keeps for the life of its process (and gives back the schema statics that DbHelper frees), and
 * once the app is created, points what the app's classes took from an earlier app at this one.
 */
public class NewProcess implements TestEnvironmentLifecyclePlugin {
	/** The statics that DbHelper frees once it made the database, as their classes set them. */
	private static final Map<Field, Object> DB_STATICS = new HashMap<>();

	static {
		for (Class<?> type : new Class<?>[] { DbScripts.class, UserInfoColumns.class, SystemMessageColumns.class,
				BizInfoColumns.class, SyncLogTable.class, SyncLocalContactTable.class, SyncLocalGroupTable.class,
				SyncLocalDataTable.class, SystemAreaTable.class, SystemTelAreaCodeTable.class,
				UserCardVersionColumns.class, ContactSkinTable.class }) {
			for (Field field : type.getDeclaredFields()) {
				if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())) {
					field.setAccessible(true);
					DB_STATICS.put(field, ReflectionHelpers.getStaticField(field));
				}
			}
		}
	}

	@Override
	public void onSetupApplicationState() {
		DB_STATICS.forEach(ReflectionHelpers::setStaticField);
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

	/**
	 * BaiduMapHelper takes MainApp.instance when its class is loaded: the app of the first test that used
	 * it, or none when that is MainApp.onTerminate, which Robolectric calls after each test.
	 */
	static void appCreated() {
		ReflectionHelpers.setStaticField(BaiduMapHelper.class, "app", MainApp.instance);
	}
}
