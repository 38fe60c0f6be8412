/*
 * Cancel button of the custom IP prefix dialog. It calls CommonDialogs.setDialogCloseable with
 * true, reversing the false that IpInputConfirmListener sets before it checks the input.
 */
package com.melnotra.contacts.activity;

import android.content.DialogInterface;

import com.melnotra.contacts.common.CommonDialogs;

class IpInputCancelListener implements DialogInterface.OnClickListener
{
   IpInputCancelListener( DialModeClickListener parent ) {
      this.parent = parent;
   }

   final DialModeClickListener parent;

   public void onClick( DialogInterface dialog, int which )
   {
      CommonDialogs.setDialogCloseable( parent.activity.getApplicationContext(),
         dialog, true );
   }
}
