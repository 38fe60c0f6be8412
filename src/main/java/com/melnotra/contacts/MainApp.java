/*
 * Application object that holds process-wide state in static fields: the instance itself, lazily
 * created preferences, input-method manager, density helper and skin resources, the signed-in
 * account, feature flags and call-tracking values. Most static helpers dereference instance, so
 * they work only after onCreate sets it and before onTerminate clears it. onCreate sets instance
 * first and then loads the skin, which also registers ObserverManager and checks the core service.
 * It then starts the prefetch thread and registers CallStateListener for call-state changes; that
 * listener writes the call fields kept here.
 */
package com.melnotra.contacts;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.location.Location;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.baidu.mapapi.BMapManager;
import com.melnotra.contacts.dao.UserCardDao;
import com.melnotra.contacts.model.BaseBean;
import com.melnotra.contacts.model.UserAccountVO;
import com.melnotra.contacts.model.UserCardVO;
import com.melnotra.contacts.service.CoreService;
import com.melnotra.contacts.service.ObserverManager;
import com.melnotra.contacts.util.BaiduMapHelper;
import com.melnotra.contacts.util.CheckUtil;
import com.melnotra.contacts.util.CrashReporter;
import com.melnotra.contacts.util.DensityHelper;
import com.melnotra.contacts.util.Logger;

import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class MainApp extends Application {
	private static final String LOG_TAG = "MainApp";
	// 类初始化--静态
	public static MainApp instance;
	/**
	 * Set by MainActivity.onCreate.
	 */
	public static MainActivity mainActivity;
	/**
	 * Filled lazily from the primary user card by getCurrentAccount.
	 */
	private static UserAccountVO currentAccount;
	public static boolean activityVisible = false;
	public static boolean ready = false;
	/**
	 * Cached resources of the skin package, or of this app when no skin is set.
	 */
	private static Resources skinResources;
	private static DensityHelper cacheManager = null;
	private static SharedPreferences preferences = null;
	private static InputMethodManager inputMethodManager = null;
	/**
	 * Empty means the app's own resources; a failed skin load sets it to null.
	 */
	public static String skinPackagePath = "";
	/**
	 * Maps a feature name to its enabled flag; a name not in the map reads as disabled.
	 */
	public static HashMap<String, Boolean> featureFlags = new HashMap<String, Boolean>();
	/**
	 * Written by CallStateListener with the length of the last tracked call in whole seconds.
	 */
	public static int callDurationSeconds = 0;
	public static boolean callEnded = false;
	public static boolean dialerCreated = false;
	public BMapManager mapManager = null;

	/**
	 * Shared with CallStateListener, which sets these when the phone rings and reads them when it
	 * goes idle.
	 */
	boolean callInProgress = false;
	Date callStartTime;
	/**
	 * Built during field initialisation with this app, so the listener exists before onCreate
	 * registers it.
	 */
	PhoneStateListener phoneStateListener = new CallStateListener(this);

	public Location lastLocation;
	public Date locationTime;

	public static ColorStateList getColorStateById(int colorId) {
		return instance.getResources().getColorStateList(colorId);
	}

	private static Resources loadSkinResources(Context baseContext) {
		// Loads resources from another installed package by name. On any failure, the stored skin
		// preference is deleted, the path is cleared and the app's own resources are returned.
		if (CheckUtil.isEmpty(skinPackagePath)) {
			return baseContext.getResources();
		} else {
			try {
				Context skinContext = baseContext.createPackageContext(
						skinPackagePath, Context.CONTEXT_IGNORE_SECURITY);
				return skinContext.getResources();
			} catch (Exception e) {
				SharedPreferences.Editor editor = getPreferences().edit();
				editor.remove("default_skin_package_path");
				editor.commit();
				skinPackagePath = null;
				return baseContext.getResources();
			}
		}
	}

	public static UserAccountVO getCurrentAccount() {
		// Still returns null after loading when no primary card qualifies.
		if (currentAccount == null) {
			loadPrimaryAccount();
		}
		return currentAccount;
	}

	public static void hideKeyboard(IBinder windowToken) {
		getInputMethodManager().hideSoftInputFromWindow(windowToken, 0);
	}

	public static void showKeyboard(View view) {
		getInputMethodManager().showSoftInput(view, 0);
	}

	public static void setCurrentAccount(UserAccountVO currentAccount) {
		MainApp.currentAccount = currentAccount;
	}

	public static void setSkinPackage(String packagePath) {
		skinPackagePath = packagePath;
		// Resources are reloaded at once, and every feature already in the map is switched on.
		// Names not yet present stay absent, so they still read as disabled.
		skinResources = loadSkinResources(instance);

		if (!CheckUtil.isEmpty(featureFlags)) {
			Iterator<String> keys = featureFlags.keySet().iterator();
			while (keys.hasNext()) {
				String key = keys.next();
				featureFlags.put(key, true);
			}
		}
	}

	public static void setFeatureEnabled(String feature, boolean enabled) {
		if (featureFlags != null) {
			featureFlags.put(feature, enabled);
		}
	}

	private boolean isServiceRunning(List<ActivityManager.RunningServiceInfo> infoList,
			String serviceClass) {
		boolean isRunning = false;
		// The answer comes only from CoreService.running.
		if (CoreService.running) {
			isRunning = true;
		} else {
			isRunning = false;
		}
		return isRunning;
	}

	public static Boolean isPrimaryAccountReady() {
		Boolean ready = true;

		// When an account is already set, this returns true without touching the database.
		// Otherwise the primary card qualifies only with a non-empty userid that parses to a
		// non-zero int and a non-empty mobile number. A non-numeric userid makes parseInt throw
		// NumberFormatException.
		if (CheckUtil.isNull(MainApp.getCurrentAccount())) {
			ready = false;

			UserCardDao userCardDao = new UserCardDao();
			BaseBean userCard = userCardDao.findFirst("isprimary=1", null);

			if (!CheckUtil.isNull(userCard)) {
				UserCardVO myCard = (UserCardVO) userCard;

				if (!CheckUtil.isEmpty(myCard.getUserid())
						&& Integer.parseInt(myCard.getUserid()) != 0) {
					if (!CheckUtil.isEmpty(myCard.getUsermobile())) {
						UserAccountVO user = new UserAccountVO();
						user.setUserKey(myCard.getUsermobile());
						// The password is left empty; only the mobile number and the userid come
						// from the card.
						user.setUserPass("");
						user.setUserid(myCard.getUserid());

						setCurrentAccount(user);

						ready = true;
					}

				}
			}
		}

		return ready;
	}

	public static boolean isFeatureEnabled(String feature) {
		// With no map at all, every feature reads as enabled; with a map, a missing name reads as
		// disabled. Example: after setFeatureEnabled("x", false), both x and an unknown y read as
		// false.
		boolean enabled = true;
		if (featureFlags != null) {
			if (featureFlags.containsKey(feature)) {
				enabled = featureFlags.get(feature);
			} else {
				enabled = false;
			}
		}
		return enabled;
	}

	public static Context getAppContext() {
		return instance.getApplicationContext();
	}

	public static void removeFeature(String feature) {
		if (featureFlags != null) {
			if (featureFlags.containsKey(feature)) {
				featureFlags.remove(feature);
			}
		}
	}

	private int getVersionCode(String packagePath) {
		// Defaults to 1 when the package cannot be read. The exception is reported, and initSkin
		// then treats the package as too old.
		int versionCode = 1;
		try {
			PackageInfo pi = getPackageManager().getPackageInfo(packagePath, 0);
			versionCode = pi.versionCode;
		} catch (Exception e) {
			CrashReporter.report(e);
		}
		return versionCode;
	}

	public static ContextWrapper getContextWrapper() {
		return instance;
	}

	public static DensityHelper getCacheManager() {
		if (cacheManager == null) {
			cacheManager = new DensityHelper(instance);
		}
		return cacheManager;
	}

	public static SharedPreferences getPreferences() {
		// Created on first use from a private preferences file, then reused.
		if (preferences == null) {
			preferences = instance.getSharedPreferences("melnotra.dat",
					Context.MODE_PRIVATE);
		}
		return preferences;
	}

	public static InputMethodManager getInputMethodManager() {
		if (inputMethodManager == null) {
			inputMethodManager = (InputMethodManager) instance
					.getSystemService(Context.INPUT_METHOD_SERVICE);
		}
		return inputMethodManager;
	}

	public static Resources getSkinResources() {
		// Loaded on first request unless setSkinPackage has already filled it.
		if (skinResources == null) {
			skinResources = loadSkinResources(instance);
		}
		return skinResources;
	}

	private static void loadPrimaryAccount() {
		UserCardDao userCardDao = new UserCardDao();
		BaseBean userCard = userCardDao.findFirst("isprimary=1", null);

		if (!CheckUtil.isNull(userCard)) {
			UserCardVO myCard = (UserCardVO) userCard;

			// Same qualifying rules as in isPrimaryAccountReady, but this path only sets the
			// account and logs it.
			if (!CheckUtil.isEmpty(myCard.getUserid())
					&& Integer.parseInt(myCard.getUserid()) != 0) {
				if (!CheckUtil.isEmpty(myCard.getUsermobile())) {
					UserAccountVO user = new UserAccountVO();
					user.setUserKey(myCard.getUsermobile());
					user.setUserPass("");
					user.setUserid(myCard.getUserid());
					setCurrentAccount(user);

					Logger.log("service", "我的账号："+user.getUserKey()+" / "+user.getUserid());
				}
			}
		}
	}

	private void initSkin() {
		// 设置皮肤包名
		String skinPackage = null;
		// The observer and the core-service check run before the skin is read, so a skin failure
		// does not skip them.
		ObserverManager.appContext = this.getApplicationContext();
		ObserverManager.registerObserver();
		ensureCoreService();
		try {
			String defaultSkin = getPreferences().getString(
					"default_skin_package_path", null);

			// A stored skin whose versionCode is below 2, including one that is not installed and
			// so reads as 1, is dropped from preferences and no skin is applied. Otherwise the
			// stored value, possibly null, is used.
			if (!CheckUtil.isEmpty(defaultSkin)
					&& getVersionCode(defaultSkin) < 2) {
				SharedPreferences.Editor editor = getPreferences().edit();
				editor.remove("default_skin_package_path");
				editor.commit();
			} else {
				skinPackage = defaultSkin;
			}

			// Called in both branches, so skin resources and feature flags are refreshed either
			// way.
			setSkinPackage(skinPackage);
		} catch (Exception e) {
			// Errors here are reported and swallowed, so app startup continues.
			CrashReporter.report(e, "设置皮肤时出错");
		}
	}

	private void sendServiceBroadcast() {
		Intent service = new Intent();
		service.setAction("com.melnotra.melnotraBroadcast");
		sendBroadcast(service);
	}

	/**
	 * 确认server service启动了
	 * 
	 */
	public void ensureCoreService() {
		// Sends the service broadcast only when CoreService reports that it is not running.
		if (!isServiceRunning(null,
				"com.melnotra.contacts.service.CoreService")) {
			sendServiceBroadcast();
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// 给静态的实例赋值该实例类。
		instance = this;

		// instance was assigned just above because initSkin and the static helpers it calls
		// dereference it.
		initSkin();

		// 启动线程预缓存数据
		PrefetchThread prefetchThread = new PrefetchThread(instance);
		prefetchThread.start();
		// 注册监听电话状态
		TelephonyManager tm = (TelephonyManager) instance
				.getSystemService(TELEPHONY_SERVICE);
		// From here on, call-state changes reach CallStateListener.
		tm.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
	}

	@Override
	public void onTerminate() {
		Logger.log(LOG_TAG, "主应用销毁");
		// Clears the static instance; static helpers that dereference it cannot be used after
		// this.
		instance = null;
		ObserverManager.unregisterObserver();
		BaiduMapHelper.destroy();
		super.onTerminate();
	}
}
