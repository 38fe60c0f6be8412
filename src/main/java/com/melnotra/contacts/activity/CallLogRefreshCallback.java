/*
 * Reloads the activity's call logs whenever a message arrives, logging a fixed text under the
 * activity's tag first; the message's contents are not read.
 */
package com.melnotra.contacts.activity;

import android.os.Message;

import com.melnotra.contacts.common.MessageListener;
import com.melnotra.contacts.util.Logger;

/**
 * Refreshes the call log list when notified.
 * 
 */
public class CallLogRefreshCallback implements MessageListener {
  
  final ContacterDetailCalllogActivity activity;

  public CallLogRefreshCallback(ContacterDetailCalllogActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onMessage(final Message msg) {
    Logger.log("ContacterDetailCalllogActivity",
        "\u5237\u65b0\u5217\u8868");
    this.activity.loadCallLogs();
  }

}
