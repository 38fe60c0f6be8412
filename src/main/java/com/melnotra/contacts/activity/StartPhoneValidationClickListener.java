/*
 * Opens PhoneValidationActivity for a result with request code 106. PhoneValidationHandler answers
 * with result code 106 and a phoneNumber extra when validation succeeds.
 */
package com.melnotra.contacts.activity;

import android.content.Intent;
import android.view.View;

class StartPhoneValidationClickListener implements View.OnClickListener
{
  StartPhoneValidationClickListener(MyCardActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(View view)
  {
    Intent intent = new Intent();
    intent.setClass(this.activity, PhoneValidationActivity.class);
    this.activity.startActivityForResult(intent, 106);
  }
  
  private final MyCardActivity activity;
}
