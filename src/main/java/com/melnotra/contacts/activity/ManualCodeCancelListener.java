/*
 * Negative button of the manual verification code dialog built by PhoneValidationHandler. It marks
 * the dialog closeable through CommonDialogs, using the validation activity's application context.
 */
package com.melnotra.contacts.activity;

import android.content.DialogInterface;

import com.melnotra.contacts.common.CommonDialogs;

class ManualCodeCancelListener implements DialogInterface.OnClickListener
{
  ManualCodeCancelListener(PhoneValidationHandler handler)
  {
    this.handler = handler;
  }

  public void onClick(DialogInterface dialog, int which)
  {
    CommonDialogs.setDialogCloseable(this.handler.activity.getApplicationContext(), dialog, true);
  }
  
  final PhoneValidationHandler handler;
}
