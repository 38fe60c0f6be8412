/*
 * Base for classes that read Android content. Each instance holds a context, the same object typed
 * as a ContextWrapper, and a ContentResolver. Every constructor chains down to the four-argument
 * one, which fills all three.
 */
package com.melnotra.contacts.business;

import android.content.ContentResolver;
import android.content.Context;
import android.content.ContextWrapper;

import com.melnotra.contacts.MainApp;

public abstract class BaseBusiness {

    protected final static Context appContext = MainApp.instance;

    protected final static ContextWrapper appWrapper = MainApp.instance;

    /**
     * Set when the class loads, so MainApp.instance must already be assigned; otherwise this
     * static initializer throws.
     */
    protected final static ContentResolver appResolver = MainApp.instance.getContentResolver();

    protected Context context;

    protected ContextWrapper contextWrapper;

    protected ContentResolver resolver;

    public BaseBusiness() {
        this(MainApp.getAppContext());
    }

    public BaseBusiness(Context context) {
        // Throws ClassCastException if the given Context is not a ContextWrapper.
        this((ContextWrapper) context);
    }

    public BaseBusiness(ContextWrapper context) {
        this(context, context.getContentResolver());
    }

    public BaseBusiness(ContextWrapper context, ContentResolver resolver) {
        this.context = context;
        this.contextWrapper = context;
        this.resolver = resolver;
    }

    protected String getString(int resId) {
        return contextWrapper.getString(resId);
    }
}
