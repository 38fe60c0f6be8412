/*
 * Gives access to an activity's default Display and LayoutInflater, either through static lookups
 * or through an instance that fetches each one on first use and then reuses it.
 */
package com.melnotra.contacts.util;

import android.app.Activity;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;

public class ActivityDisplayHelper {

    private Display display;

    private LayoutInflater layoutInflater = null;

    private Activity activity;

    public ActivityDisplayHelper(Activity activity) {
        this.activity = activity;
    }

    public static Display getDisplay(Activity activity) {

        return activity.getWindowManager().getDefaultDisplay();

    }

    public static Display getDisplay(Context context) {

        // The context must be an Activity; any other Context makes the cast throw
        // ClassCastException.
        return getDisplay((Activity) context);

    }

    public static LayoutInflater getLayoutInflater(Activity activity) {
        return (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    public static LayoutInflater getLayoutInflater(Context context) {
        return getLayoutInflater((Activity) context);

    }

    public Display getDisplay() {
        // Cached after the first call, so later calls return the same Display without asking the
        // window manager again.
        if (display == null) {
            display = getDisplay(activity);
        }
        return display;
    }

    public LayoutInflater getLayoutInflater() {
        if (layoutInflater == null) {
            layoutInflater = getLayoutInflater(activity);
        }
        return layoutInflater;
    }

}
