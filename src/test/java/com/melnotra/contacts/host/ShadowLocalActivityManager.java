/*
 * Runs an ActivityGroup's child activities itself. Children are kept by id, and their lifecycle is
 * driven through the parent's Instrumentation. startActivity reuses a child whose intent still
 * matches; otherwise it rebuilds the child, and it pauses the outgoing child first. The resumed
 * flag, set only by dispatchResume and dispatchPause, lets a child be resumed only while the group
 * itself is resumed. Destroying a child pauses it if it is current and resumed, then stops it and
 * destroys it.
 */
package com.melnotra.contacts.host;

import android.app.Activity;
import android.app.Instrumentation;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

import java.util.LinkedHashMap;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part: Robolectric cannot launch the children of an ActivityGroup (the platform's
 * LocalActivityManager goes through ActivityThread, which Robolectric does not run), so this shadow
 * starts them as the platform does: attached to the group as their parent, then created, started and
 * resumed, one resumed at a time.
 */
@Implements(LocalActivityManager.class)
public class ShadowLocalActivityManager {
	private Activity parent;
	/**
	 * Insertion order makes dispatchStop and dispatchDestroy visit the children in the order they
	 * were first started.
	 */
	private final Map<String, Activity> activities = new LinkedHashMap<String, Activity>();
	private Activity current;
	private String currentId;
	private boolean resumed;

	@Implementation
	protected void __constructor__(Activity parent, boolean singleMode) {
		this.parent = parent;
	}

	private Instrumentation instrumentation() {
		// Reads the parent's private field, so the parent must already be attached before any
		// child starts.
		return ReflectionHelpers.getField(parent, "mInstrumentation");
	}

	@Implementation
	protected Window startActivity(String id, Intent intent) {
		Activity activity = activities.get(id);
		// filterEquals compares action, data, type, class, package and categories, but not extras.
		// A child started again under the same id with a different target is destroyed and built
		// anew.
		if (activity != null && !activity.getIntent().filterEquals(intent)) {
			destroyActivity(id, true);
			activity = null;
		}
		// Pausing the outgoing child before the new one is created keeps two children from being
		// resumed together.
		if (current != null && current != activity && resumed) {
			instrumentation().callActivityOnPause(current);
		}
		if (activity == null) {
			try {
				activity = instrumentation().newActivity(parent.getClassLoader(), intent.getComponent().getClassName(), intent);
			} catch (ReflectiveOperationException e) {
				throw new RuntimeException(e);
			}
			shadowOf(activity).callAttach(intent);
			// Sets both the platform field and the shadow, so the child sees the group as its
			// parent either way.
			ReflectionHelpers.setField(Activity.class, activity, "mParent", parent);
			shadowOf(activity).setParent(parent);
			ReflectionHelpers.setField(Activity.class, activity, "mEmbeddedID", id);
			activities.put(id, activity);
			instrumentation().callActivityOnCreate(activity, null);
			instrumentation().callActivityOnStart(activity);
			instrumentation().callActivityOnPostCreate(activity, null);
		} else if (activity != current) {
			// A created child that becomes current again takes the new intent and is not
			// recreated.
			activity.setIntent(intent);
		}
		Activity previous = current;
		current = activity;
		currentId = id;
		// Switching from A to B while resumed pauses A above and resumes B here. Starting the
		// current child again resumes nothing.
		if (resumed && previous != activity) {
			instrumentation().callActivityOnResume(activity);
		}
		return activity.getWindow();
	}

	@Implementation
	protected Activity getActivity(String id) {
		return activities.get(id);
	}

	@Implementation
	protected Activity getCurrentActivity() {
		return current;
	}

	@Implementation
	protected String getCurrentId() {
		return currentId;
	}

	@Implementation
	protected Window destroyActivity(String id, boolean finish) {
		Activity activity = activities.remove(id);
		// An unknown id has nothing to tear down.
		if (activity == null) {
			return null;
		}
		if (activity == current) {
			if (resumed) {
				instrumentation().callActivityOnPause(activity);
			}
			current = null;
			currentId = null;
		}
		// Stop and destroy run for every removed child, whether or not it was current.
		instrumentation().callActivityOnStop(activity);
		instrumentation().callActivityOnDestroy(activity);
		return activity.getWindow();
	}

	@Implementation
	protected void dispatchCreate(Bundle state) {
	}

	@Implementation
	protected Bundle saveInstanceState() {
		return null;
	}

	@Implementation
	protected void dispatchResume() {
		if (current != null && !resumed) {
			instrumentation().callActivityOnResume(current);
		}
		resumed = true;
	}

	@Implementation
	protected void dispatchPause(boolean finishing) {
		if (current != null && resumed) {
			instrumentation().callActivityOnPause(current);
		}
		resumed = false;
	}

	@Implementation
	protected void dispatchStop() {
		// Stops each child, including those that were never resumed.
		for (Activity activity : activities.values()) {
			instrumentation().callActivityOnStop(activity);
		}
	}

	@Implementation
	protected void dispatchDestroy(boolean finishing) {
		// The keys are copied first because destroyActivity removes entries from the map during
		// the loop.
		for (String id : activities.keySet().toArray(new String[0])) {
			destroyActivity(id, finishing);
		}
	}

	@Implementation
	protected void removeAllActivities() {
		dispatchDestroy(true);
	}
}
