/*
 * Caches the views of one GroupListAdapter row so reused rows skip findViewById; the adapter fills
 * its fields in initViewHolder and stores it as the row view's tag.
 */
package com.melnotra.contacts.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class GroupListHolder {
  final GroupListAdapter owner;

  public LinearLayout container = null;

  public TextView nameView = null;

  public TextView countView = null;

  public LinearLayout openArea = null;

  public LinearLayout selectArea = null;

  public View divider = null;

  public ImageView iconView = null;


  public GroupListHolder(GroupListAdapter owner) {
    this.owner = owner;
  }
}
