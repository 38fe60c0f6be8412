/*
 * On long click, stores the pressed row's PhoneVO as the activity's selected phone and then opens
 * the context menu, so the menu listener reads that row.
 */
package com.melnotra.contacts.activity;

import android.view.View;
import android.widget.AdapterView;

import com.melnotra.contacts.model.PhoneVO;

class CallLogItemLongClickListener implements AdapterView.OnItemLongClickListener {

  final ContacterDetailCalllogActivity activity;

  CallLogItemLongClickListener(ContacterDetailCalllogActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public boolean onItemLongClick(final AdapterView<?> parent, final View view,
      final int position, final long id) {
    this.activity.selectedPhone = (PhoneVO) this.activity.getListView().getItemAtPosition(
        position);
    this.activity.getListView().showContextMenu();
    // Returning true consumes the long click.
    return true;
  }
  
}
