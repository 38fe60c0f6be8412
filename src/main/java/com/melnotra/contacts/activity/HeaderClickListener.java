/*
 * Avatar click handler on the card screen. A view tagged custom_header opens the CommonDialogs
 * choice dialog through its three-argument form; any other tag uses the two-argument form.
 */
package com.melnotra.contacts.activity;

import android.view.View;

import com.melnotra.contacts.common.CommonDialogs;

class HeaderClickListener implements View.OnClickListener
{
  HeaderClickListener(MyCardActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(View view)
  {
    if ("custom_header".equals(view.getTag().toString()))
      CommonDialogs.showChoiceDialog(this.activity, true, true);
    else
      CommonDialogs.showChoiceDialog(this.activity, true);
  }
  
  final MyCardActivity activity;
}
