/*
 * Resolves drawables, colors and color state lists by resource name. isDefaultPackage decides
 * whether the skin is consulted at all. Each public getter then asks the skin Resources for an
 * identifier of the matching type and calls the fallback when the identifier is 0.
 * MainApp.skinPackagePath is read on every call and nothing is cached here, so changing it takes
 * effect on the next lookup.
 */
package com.melnotra.contacts.util;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.melnotra.contacts.MainApp;

/**
 * Looks up resources by name in the skin package named by MainApp.skinPackagePath. When that
 * package lacks the name, it falls back to the app's own package.
 */
public abstract class ResourceUtil {
    private static Resources getResources() {
        return MainApp.instance.getResources();
    }

    public static Drawable getDrawable3(String icon) {
        Drawable dra = null;
        if (isDefaultPackage()) {
            return getDrawableFallback(icon);
        } else {
            int id = getPackageResources().getIdentifier(icon, "drawable", MainApp.skinPackagePath);
            dra = (id > 0 ? getPackageResources().getDrawable(id) : getDrawableFallback(icon));
        }

        return dra;
    }

    public static int getColor2(String color) {
        int cor;
        if (isDefaultPackage()) {
            return getColorFallback(color);
        } else {
            int id = getPackageResources().getIdentifier(color, "color", MainApp.skinPackagePath);
            cor = (id > 0 ? getPackageResources().getColor(id) : getColorFallback(color));
        }

        return cor;
    }

    private static Resources getPackageResources() {
        return MainApp.getSkinResources();
    }

    public static ColorStateList getColorStateList2(String name) {
        ColorStateList result;

        if (isDefaultPackage()) {
            result = getColorStateListFallback(name);
        } else {
            int id = getPackageResources().getIdentifier(name, "color", MainApp.skinPackagePath);
            result = (id > 0 ? getPackageResources().getColorStateList(id) : getColorStateListFallback(name));
        }

        return result;
    }

    /**
     * A null or empty skin path, or one equal to the app package ignoring case, means no skin. For
     * example, "COM.MELNOTRA.CONTACTS" counts as the default.
     */
    private static boolean isDefaultPackage() {
        return CheckUtil.isEmpty(MainApp.skinPackagePath) || MainApp.skinPackagePath.equalsIgnoreCase("com.melnotra.contacts");
    }

    /**
     * Returns null when the app package lacks the name too.
     */
    private static Drawable getDrawableFallback(String icon) {
        Drawable dra = null;
        int id = getResources().getIdentifier(icon, "drawable", "com.melnotra.contacts");
        if (id > 0)
            dra = getResources().getDrawable(id);

        return dra;
    }

    /**
     * A missing name returns 0, which as a color is fully transparent, so it cannot be told apart
     * from a real transparent color.
     */
    private static int getColorFallback(String color) {
        int idcolor = 0;
        int id = getResources().getIdentifier(color, "color", "com.melnotra.contacts");
        if (id > 0)
            idcolor = getResources().getColor(id);

        return idcolor;
    }

    private static ColorStateList getColorStateListFallback(String name) {
        ColorStateList result = null;
        int id = getResources().getIdentifier(name, "color", "com.melnotra.contacts");
        if (id > 0)
            result = getResources().getColorStateList(id);

        return result;
    }

}
