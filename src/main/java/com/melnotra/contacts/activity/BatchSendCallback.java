/*
 * Called back by MessageBusiness after a batch send: refreshes the activity's selection and, when
 * the list has an adapter, redraws it.
 */
package com.melnotra.contacts.activity;

import com.melnotra.contacts.business.RefreshCallback;

class BatchSendCallback implements RefreshCallback {

  final BatchSendClickListener owner;
  
  BatchSendCallback(BatchSendClickListener owner) {
    this.owner = owner;
  }

  @Override
  public void refresh() {
    owner.activity.refreshSelection();
    if (owner.activity.contacterList.getAdapter() != null) {
      owner.activity.contacterList.getAdapter().notifyDataSetChanged();
    }
  }

}
