/*
 * Dialog button listener for the card screen. It marks the clicked dialog as closeable through
 * CommonDialogs.setDialogCloseable, passing the application context and true.
 */
package com.melnotra.contacts.activity;

import android.content.DialogInterface;

import com.melnotra.contacts.common.CommonDialogs;

class DialogCloseableListener implements DialogInterface.OnClickListener
{
  DialogCloseableListener(MyCardActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(DialogInterface dialog, int which)
  {
    CommonDialogs.setDialogCloseable(this.activity.getApplicationContext(), dialog, true);
  }
  
  final MyCardActivity activity;
}
