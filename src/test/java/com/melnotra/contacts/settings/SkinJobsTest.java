/*
 * Runs the whole skin flow once in a Robolectric app: the list is opened through settings and
 * refreshed from the stub server, then the blue skin is downloaded, installed, applied and
 * dropped, and finally its uninstall is asked for. Each step depends on the state the step before
 * it left, and the home and last controllers act as the user returning to a window.
 */
package com.melnotra.contacts.settings;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.melnotra.contacts.MainApp;
import com.melnotra.contacts.R;
import com.melnotra.contacts.activity.SettingsSkinActivity;
import com.melnotra.contacts.adapter.SkinAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;

import java.io.File;

import static com.melnotra.contacts.host.AppHost.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The skin screen's title shows whole; the skin list from the stub server (again on refresh), download, install, use (the main window takes the skin's background), uninstall. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // as the start command runs: previews are decoded from files
public class SkinJobsTest extends SettingsTestBase {
	@Test
	public void skinListDownloadUseUninstall() throws Exception {
		SettingsSkinActivity skins = openSkins();
		View bar = skins.findViewById(R.id.main);
		View titleArea = (View) bar.getParent();
		assertEquals(titleArea.getWidth(), bar.getWidth());
		assertEquals(titleArea.getHeight(), bar.getHeight());
		View refresh = skins.getRightActions().getChildAt(0);
		// The refresh action is clicked only once it is enabled. The wait after the click needs it
		// enabled again and row 1's preview path set, so the refreshed list is complete before it
		// is checked.
		waitFor(() -> refresh.isEnabled());
		refresh.performClick();
		waitFor(() -> refresh.isEnabled() && adapter(skins) != null && adapter(skins).getItem(1).getSkinPreviewPath() != null);
		SkinAdapter adapter = adapter(skins);
		// Row 0 is the skin in use and row 1 is the blue skin offered for download.
		assertEquals(3, adapter.getCount());
		assertEquals("使用中", action(skins, 0).getText().toString());
		assertEquals(BLUE, adapter.getItem(1).getContext());
		assertTrue(new File(adapter.getItem(1).getSkinPreviewPath()).length() > 0);
		Button download = action(skins, 1);
		assertEquals("下载", download.getText().toString());
		download.performClick();
		// The download button turns off as soon as it is clicked, before the download ends.
		assertFalse(download.isEnabled());
		waitFor(() -> shadowOf(skins).peekNextStartedActivity() != null);
		Intent install = started();
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertTrue(install.getData().getPath().endsWith(BLUE + ".apk"));

		installApk(install.getData().getPath());
		SkinAdapter before = adapter(skins);
		// Resuming the skin screen makes it build a new adapter that sees the installed package.
		// The wait compares adapter instances to know that this reload has happened.
		last.pause().resume(); // back from the installer
		waitFor(() -> adapter(skins) != before);
		Button use = action(skins, 1);
		assertEquals("使用", use.getText().toString());
		use.performClick();
		assertEquals(BLUE, MainApp.getPreferences().getString("default_skin_package_path", null));
		assertEquals(BLUE, MainApp.skinPackagePath);
		assertEquals("使用中", action(skins, 1).getText().toString());
		Button back = action(skins, 0);
		assertEquals("使用", back.getText().toString());
		assertTrue(back.isEnabled());
		// The main window's background is read before the main window resumes. Only that resume,
		// after the skin change, gives the different colour checked next.
		int background = ((ColorDrawable) main.getWindow().getDecorView().getBackground()).getColor();
		home.pause().resume(); // back to the main window
		assertNotEquals(background, ((ColorDrawable) main.getWindow().getDecorView().getBackground()).getColor());

		// Using row 0 again goes back to the default skin, which clears MainApp.skinPackagePath.
		back.performClick();
		assertNull(MainApp.skinPackagePath);
		ListView list = skins.getListView();
		// A long click on row 1 sets the row the context menu acts on. Menu item 0 then starts the
		// uninstall intent for the blue package.
		list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 1);
		skins.onContextItemSelected(new RoboMenuItem(0));
		Intent uninstall = started();
		assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
		assertEquals("package:" + BLUE, uninstall.getDataString());
	}
}
