/*
 * Observer that, when notified with the integer 0, marks the card screen's validation status view
 * as bound: it writes the fixed status text and colours it with the theme's text_highlight colour.
 * Any other value leaves the view untouched.
 */
package com.melnotra.contacts.activity;

import android.widget.TextView;

import com.melnotra.contacts.R;

import java.util.Observable;
import java.util.Observer;

class BindingStatusObserver implements Observer
{
  BindingStatusObserver(MyCardActivity activity)
  {
    this.activity = activity;
  }

  public void update(Observable observable, Object data)
  {
    if (((Integer)data).intValue() == 0)
    {
      TextView phoneStatusView = (TextView)this.activity.findViewById(R.id.my_card_validation_status);
      phoneStatusView.setText("（已绑定）");
      phoneStatusView.setTextColor(this.activity.getThemeColor("text_highlight"));
    }
  }
  
  final MyCardActivity activity;
}
