/*
 * Dialog button listener that finishes the card activity, whichever button was pressed.
 */
package com.melnotra.contacts.activity;

import android.content.DialogInterface;

class FinishActivityListener implements DialogInterface.OnClickListener
{
  FinishActivityListener(MyCardActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(DialogInterface dialog, int which)
  {
    this.activity.finish();
  }
  
  final MyCardActivity activity;
}
