/*
 * Observer that sets DialerActivity's static sRefreshOnResume flag when notified with 0. Other
 * values are ignored, and this class never clears the flag.
 */
package com.melnotra.contacts.activity;

import java.util.Observable;
import java.util.Observer;

class DialerReadyObserver implements Observer
{
  DialerReadyObserver(DialerActivity activity)
  {
    this.activity = activity;
  }

  public void update(Observable observable, Object data)
  {
    if (((Integer)data).intValue() == 0) {
      DialerActivity.sRefreshOnResume = true;
    }
  }
  
  final DialerActivity activity;
}
