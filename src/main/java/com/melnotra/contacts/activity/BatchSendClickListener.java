/*
 * On click, sends a batch message to the list's selected ids through MessageBusiness, passing a
 * BatchSendCallback that refreshes the list afterwards; with nothing selected the click does
 * nothing.
 */
package com.melnotra.contacts.activity;

import android.view.View;

import com.melnotra.contacts.business.MessageBusiness;

/**
 * Send batch sms message.
 * 
 * 
 */
class BatchSendClickListener implements View.OnClickListener {

  final ContacterBatchSendMessageActivity activity;

  BatchSendClickListener(ContacterBatchSendMessageActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(final View v) {
    if (activity.contacterList.hasSelection()) {
      MessageBusiness.sendBatchMessage(this.activity, activity.contacterList.getSelectedIds(),
          new BatchSendCallback(this));
    }
  }
}
