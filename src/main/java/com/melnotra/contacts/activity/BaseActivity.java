/*
 * Base for the app's screens, covering the title bar, skin lookups and shared settings. onCreate
 * builds the display helper, asks initHelper for the title bar, sets a per-instance theme flag in
 * MainApp and joins ContactManager.listeners. setContentView places the layout through the title
 * bar and then runs the addActionButton hook. onResume applies the theme only while the flag is
 * set, and onDestroy withdraws the listener and the flag. The remaining getters delegate to the
 * title bar, the display helper, ResourceUtil or MainApp.
 */
package com.melnotra.contacts.activity;

import android.app.ActivityGroup;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnotra.contacts.MainApp;
import com.melnotra.contacts.activity.button.NoTitleBar;
import com.melnotra.contacts.activity.button.TitleBar;
import com.melnotra.contacts.common.ContactManager;
import com.melnotra.contacts.common.MessageListener;
import com.melnotra.contacts.service.ContactsHandler;
import com.melnotra.contacts.util.ActivityDisplayHelper;
import com.melnotra.contacts.util.DensityHelper;
import com.melnotra.contacts.util.ResourceUtil;

/**
 * Base of every screen: title bar, skin lookups, preferences. The skin is applied on the first
 * resume and again after MainApp.setSkinPackage marks this activity's feature flag.
 */
public class BaseActivity extends ActivityGroup {
    /**
     * Null until initHelper runs. setContentView, applyTheme and every title getter dereference
     * it, so initHelper must assign a bar; subclasses override it to choose another kind.
     */
    protected TitleBar titleBar = null;
    private ActivityDisplayHelper displayHelper;
    /**
     * Kept in a field so onDestroy can remove this same instance. Any message whose arg1 is not
     * ContactsHandler.MODE_SECOND is ignored.
     */
    private final MessageListener dataListener = new MessageListener() {
        @Override
        public void onMessage(Message message) {
            if (message.arg1 == ContactsHandler.MODE_SECOND) {
                onDataRefresh();
            }
        }
    };

    /** Creates the title bar; screens hosted in the main window or the drawer have none. */
    public void initHelper() {
        titleBar = new NoTitleBar(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built before initHelper, so an overriding initHelper can already use getInflater and
        // getDefaultDisplay.
        displayHelper = new ActivityDisplayHelper(this);
        initHelper();
        // The key is the default Activity toString, which includes the identity hash, so each
        // instance has its own flag. Setting it true makes the first onResume apply the theme.
        MainApp.setFeatureEnabled(toString(), true);
        // The list is static and shared. Without the removal in onDestroy, a destroyed screen
        // would stay referenced and keep receiving refreshes.
        ContactManager.listeners.add(dataListener);
    }

    @Override
    public void setContentView(int layoutResID) {
        // The layout goes into the title bar's content area instead of super.setContentView.
        // addActionButton runs afterwards, so the bar's views already exist.
        titleBar.setContentLayout(layoutResID);
        addActionButton();
    }

    /** Adds the screen's buttons to the title bar once its views exist. */
    protected void addActionButton() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (MainApp.isFeatureEnabled(toString())) {
            // Cleared before applying, so later resumes skip re-theming until the flag is set true
            // again.
            MainApp.setFeatureEnabled(toString(), false);
            applyTheme();
        }
    }

    @Override
    protected void onDestroy() {
        ContactManager.listeners.remove(dataListener);
        // Done before super.onDestroy, so no flag entry outlives this instance's key.
        MainApp.removeFeature(toString());
        super.onDestroy();
    }

    /** Applies the current skin; subclasses call super first. */
    protected void applyTheme() {
        // The window background is a flat colour taken from the skin's "common_background".
        getWindow().setBackgroundDrawable(getSkinBackground());
        titleBar.applyTheme();
    }

    /** Called after the contacts were reloaded. */
    protected void onDataRefresh() {
    }

    public TitleBar getTitleBar() {
        return titleBar;
    }

    public View getCaptionBar() {
        return titleBar.getRootLayout();
    }

    public TextView getTitleView() {
        return titleBar.getTitleView();
    }

    public LinearLayout getLeftActions() {
        return titleBar.getLeftArea();
    }

    public LinearLayout getRightActions() {
        return titleBar.getRightArea();
    }

    public ImageButton createActionButton() {
        return titleBar.createImageButton();
    }

    public LayoutInflater getInflater() {
        return displayHelper.getLayoutInflater();
    }

    public Display getDefaultDisplay() {
        return displayHelper.getDisplay();
    }

    /**
     * Unlike getInflater and getDefaultDisplay, this comes from MainApp and not from
     * displayHelper.
     */
    public DensityHelper getDisplayHelper() {
        return MainApp.getCacheManager();
    }

    public Drawable getSkinDrawable(String name) {
        return ResourceUtil.getDrawable3(name);
    }

    public Drawable getSkinBackground() {
        // A new ColorDrawable is built on every call.
        return new ColorDrawable(getThemeColor("common_background"));
    }

    public int getThemeColor(String name) {
        return ResourceUtil.getColor2(name);
    }

    public ColorStateList getThemeColorStateList(String name) {
        return ResourceUtil.getColorStateList2(name);
    }

    public SharedPreferences getSettings() {
        return MainApp.getPreferences();
    }
}
