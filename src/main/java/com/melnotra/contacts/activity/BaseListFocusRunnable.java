/*
 * Tells the owning activity's list view, through focusableViewAvailable, that it can now take
 * focus.
 */
package com.melnotra.contacts.activity;

class BaseListFocusRunnable implements Runnable {
  
  final BaseListActivity activity;

  BaseListFocusRunnable(BaseListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    this.activity.listView.focusableViewAvailable(
        this.activity.listView);
  }
}
