/*
 * Builds the call log context menu: one delete item with id 0 and order 7, added only when the
 * phone chosen by the long-click listener has an id.
 */
package com.melnotra.contacts.activity;

import android.view.ContextMenu;
import android.view.View;

import com.melnotra.contacts.R;

class CallLogCreateMenuListener implements View.OnCreateContextMenuListener {
  
  final ContacterDetailCalllogActivity activity;

  CallLogCreateMenuListener(ContacterDetailCalllogActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onCreateContextMenu(final ContextMenu menu, final View view,
      final ContextMenu.ContextMenuInfo menuInfo) {
    if (activity.selectedPhone.getId() == null) {
      return;
    }
    menu.add(0, 0, 7, R.string.dialer_delete_call_log);
  }

}
