/*
 * Plain holder for one speed-dial slot: its position, name, number and icon, plus the owning
 * activity.
 */
package com.melnotra.contacts.activity;

import android.graphics.drawable.Drawable;

public class SpeedDialEntry {

    public SpeedDialEntry(SpeedDialActivity parent) {
        this.activity = parent;
    }

    final SpeedDialActivity activity;
    public Drawable icon;
    public String name;
    public int position;
    public String number;
}
