package com.melnotra.contacts.activity;

import android.content.DialogInterface;

import com.melnotra.contacts.common.CommonDialogs;

class SyncConfirmListener2 implements DialogInterface.OnClickListener
{
  SyncConfirmListener2(MyCardActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(DialogInterface dialog, int which)
  {
    // Only marks the dialog as closeable; nothing else is done on this button.
    CommonDialogs.setDialogCloseable(this.activity.getApplicationContext(), dialog, Boolean.valueOf(true));
  }
  
  final MyCardActivity activity;
}
