package com.melnotra.contacts.host;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The start (the host's part, not a test; the default test run leaves it out):
 * {@code mvn -q test -Dtest=AppStart [-Dstart.action=ACTION] [-Dstart.data=URI]}. Without an action
 * it sends the launcher intent. It prints the text of the screen that the app shows and saves a
 * screenshot as target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
	@Test
	public void start() throws Exception {
		String action = System.getProperty("start.action", "");
		String data = System.getProperty("start.data", "");
		Intent intent = action.isEmpty() ? AppHost.launcherIntent() : new Intent(action);
		if (!data.isEmpty()) {
			intent.setData(Uri.parse(data));
		}
		Activity activity = AppHost.launch(intent).get();
		System.out.println("---- screen of " + activity.getClass().getSimpleName() + " ----");
		System.out.print(AppHost.screen(activity));
		File shot = AppHost.screenshot(activity, new File(System.getProperty("start.screenshot", "target/start-screen.png")));
		System.out.println("---- screenshot: " + shot.getPath() + " ----");
	}
}
