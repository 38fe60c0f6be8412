/*
 * Back button click handler for the introduction screen that does the same as the system back key
 * by calling onBackPressed.
 */
package com.melnotra.contacts.activity;

import android.view.View;

class IntroBackClickListener implements View.OnClickListener
{
  IntroBackClickListener(IntroductionActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(View view)
  {
    this.activity.onBackPressed();
  }
  
  final IntroductionActivity activity;
}
