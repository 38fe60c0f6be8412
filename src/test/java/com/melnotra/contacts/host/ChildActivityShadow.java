package com.melnotra.contacts.host;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.TabActivity;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

/**
 * The host's part: a child activity that LocalActivityManager starts (the pages of MainActivity,
 * the dialer's speed-dial panel) gets its parent from the framework, so getParent() answers it as
 * a phone does. Activity groups keep the framework's own getCurrentActivity.
 */
@Implements(Activity.class)
public class ChildActivityShadow extends ShadowActivity {
	@Implementation
	protected Activity getParent() {
		Activity parent = ReflectionHelpers.getField(realActivity, "mParent");
		return parent != null ? parent : super.getParent();
	}

	@Implements(ActivityGroup.class)
	public static class Group extends ChildActivityShadow {
	}

	@Implements(TabActivity.class)
	public static class Tab extends ChildActivityShadow {
	}
}
