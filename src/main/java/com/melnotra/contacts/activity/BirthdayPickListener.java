/*
 * Dialog button listener that reads the DatePicker and writes its date into a text view as
 * year-month-day. It flags the card activity as edited only when the shown text actually changes.
 */
package com.melnotra.contacts.activity;

import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.TextView;

class BirthdayPickListener implements DialogInterface.OnClickListener
{
  BirthdayPickListener(MyCardActivity activity, DatePicker datePicker, TextView dateView)
  {
    this.activity = activity;
    this.datePicker = datePicker;
    this.dateView = dateView;
  }

  public void onClick(DialogInterface dialog, int which)
  {
    // DatePicker months are zero-based, hence the +1. Fields are not zero-padded, so 2 March 1990
    // becomes "1990-3-2".
    StringBuilder builder = new StringBuilder(String.valueOf(this.datePicker.getYear())).append("-");
    builder.append(1 + this.datePicker.getMonth()).append("-").append(this.datePicker.getDayOfMonth());
    String date = builder.toString();

    // Comparing first means that confirming the date already shown does not mark the card as
    // edited.
    if (!this.dateView.getText().equals(date))
    {
      this.dateView.setText(date);
      this.activity.edited = true;
    }
  }
  
  final MyCardActivity activity;
  private final DatePicker datePicker;
  private final TextView dateView;
}
