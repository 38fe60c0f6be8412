/*
 * Holds the name view and check box of one CheckableGroupAdapter row; it is stored as the row
 * view's tag so reused rows skip the view lookups.
 */
package com.melnotra.contacts.adapter;

import android.widget.CheckBox;
import android.widget.TextView;

public final class CheckableHolder {
  final CheckableGroupAdapter owner;

  public TextView nameView = null;

  public CheckBox checkBox = null;


  public CheckableHolder(CheckableGroupAdapter owner) {
    this.owner = owner;
  }
}
