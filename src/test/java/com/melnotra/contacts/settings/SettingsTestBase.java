package com.melnotra.contacts.settings;

import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.melnotra.contacts.R;
import com.melnotra.contacts.activity.SettingsSkinActivity;
import com.melnotra.contacts.adapter.SkinAdapter;
import com.melnotra.contacts.host.AppHost;

import org.junit.After;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static com.melnotra.contacts.host.AppHost.*;
import static org.robolectric.Shadows.shadowOf;

/** Starts the app from the launcher against the stub server and follows the screens it opens. */
abstract class SettingsTestBase extends com.melnotra.contacts.shell.ShellTestBase {

	@After
	public void serverVersionBack() {
		System.clearProperty("stubs.ver.code");
	}

	void startApp() throws Exception {
		start(null);
	}

	/** The version code the phone reports for the installed app. */
	static void installedVersion(int code) {
		android.content.Context app = RuntimeEnvironment.getApplication();
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = code;
	}

	/** Waits for a dialog showing the text; true when it came. */
	static boolean dialogWith(String text) throws InterruptedException {
		return waitFor(() -> ShadowDialog.getLatestDialog() != null && dialogText().contains(text));
	}

	static final String BLUE = "com.melnotra.contacts.skin.blue";

	/** Settings, "skins": the skin list. */
	SettingsSkinActivity openSkins() throws Exception {
		click(openSettings(), R.id.button_skin);
		return follow();
	}

	/** The phone installs the blue skin package at that version. */
	static void installSkin(SettingsSkinActivity skins, int versionCode) {
		PackageInfo skin = new PackageInfo();
		skin.packageName = BLUE;
		skin.versionCode = versionCode;
		shadowOf(skins.getPackageManager()).installPackage(skin);
	}

	/** The phone's installer: installs the apk at that path, with its resources. */
	static void installApk(String path) {
		android.content.pm.PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
		PackageInfo apk = pm.getPackageArchiveInfo(path, 0);
		apk.applicationInfo.sourceDir = apk.applicationInfo.publicSourceDir = path;
		shadowOf(pm).installPackage(apk);
	}

	static SkinAdapter adapter(SettingsSkinActivity skins) {
		return (SkinAdapter) skins.getListView().getAdapter();
	}

	/** The action button of a row, as the list shows it. */
	static Button action(SettingsSkinActivity skins, int row) throws InterruptedException {
		settle();
		ListView list = skins.getListView();
		View item = list.getChildAt(row - list.getFirstVisiblePosition());
		return (Button) item.findViewById(R.id.listview_item_skin_action);
	}

	static String dialogText() {
		return AppHost.screen(ShadowDialog.getLatestDialog().getWindow().getDecorView());
	}
}
