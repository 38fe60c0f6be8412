package com.melnotra.contacts.dialer;

import android.app.AlertDialog;
import android.content.Intent;
import com.melnotra.contacts.R;
import com.melnotra.contacts.activity.SettingsDialActivity;
import com.melnotra.contacts.host.ChildActivityShadow;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = { ChildActivityShadow.class, ChildActivityShadow.Group.class, ChildActivityShadow.Tab.class })
public class ScratchTest extends DialerTestBase {
	@Test
	public void scratch() throws Exception {
		start(null);
		System.out.println("AREA1 [" + com.melnotra.contacts.util.NativeUtil.getAreaName(OTHER) + "] [" + com.melnotra.contacts.util.NativeUtil.getAreaName(ZHANG) + "] lib=" + System.getProperty("java.library.path"));
		Intent sv; while ((sv = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedService()) != null) { System.out.println("SERVICE " + sv); Robolectric.buildService(com.melnotra.contacts.service.CoreService.class, sv).create().startCommand(0, 1); }
		settle();
		System.out.println("AREA2 [" + com.melnotra.contacts.util.NativeUtil.getAreaName(OTHER) + "] [" + com.melnotra.contacts.util.NativeUtil.getAreaName(ZHANG) + "]");
		System.out.println("FILES " + java.util.Arrays.toString(dialer.getFilesDir().list()));
		Intent i; while ((i = started()) != null) System.out.println("STARTED " + i);
		SettingsDialActivity s = Robolectric.buildActivity(SettingsDialActivity.class).setup().get();
		s.findViewById(R.id.setting_auto_dial).performClick();
		AlertDialog areas = ShadowAlertDialog.getLatestAlertDialog();
		System.out.println("AREAS " + areas.getListView().getCount());
		for (int k = 0; k < areas.getListView().getCount(); k++) System.out.println("ITEM " + areas.getListView().getItemAtPosition(k));
		shadowOf(areas).clickOnItem(0);
		areas = ShadowAlertDialog.getLatestAlertDialog();
		System.out.println("\nAREAS2 " + areas.getListView().getCount());
		for (int k = 0; k < areas.getListView().getCount(); k++) System.out.println("ITEM " + areas.getListView().getItemAtPosition(k));
		shadowOf(areas).clickOnItem(0);
		System.out.println("\nPREF " + prefs().getAll());
	}
}
