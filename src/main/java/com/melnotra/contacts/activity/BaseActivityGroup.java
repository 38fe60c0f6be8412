package com.melnotra.contacts.activity;

import android.app.LocalActivityManager;

/**
 * Base of the screens that host child activities (the main pager, the dialer's panels).
 */
public class BaseActivityGroup extends BaseActivity {

    public LocalActivityManager getLocalManager() {
        return getLocalActivityManager();
    }
}
