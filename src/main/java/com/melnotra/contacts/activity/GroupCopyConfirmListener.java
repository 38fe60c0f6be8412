/*
 * On OK, joins the builder's text and the adapter's checked numbers into one recipient string and
 * opens an SMS to it with an empty body.
 */
package com.melnotra.contacts.activity;

import android.content.DialogInterface;

import com.melnotra.contacts.adapter.PhoneListAdapter;
import com.melnotra.contacts.common.IntentHelper;
import com.melnotra.contacts.util.CheckUtil;

class GroupCopyConfirmListener implements DialogInterface.OnClickListener {

  final ContacterGroupManagementActivity activity;
  
  private final StringBuilder builder;

  private final PhoneListAdapter adapter;

  GroupCopyConfirmListener(ContacterGroupManagementActivity activity, final StringBuilder builder,
      final PhoneListAdapter adapter) {
    this.activity = activity;
    this.builder = builder;
    this.adapter = adapter;
  }

  @Override
  public void onClick(final DialogInterface dialog, final int which) {
    // batch sending messages
    String toPhoneNumber = this.builder.toString();
    if (!CheckUtil.isEmpty(adapter.getCheckedNumbers())) {
      for (final String phoneNumber : adapter.getCheckedNumbers()) {
        toPhoneNumber += phoneNumber + ";";
      }
      // Each number gets a trailing ";" and the last character is cut off: builder "" with checked
      // "123" and "456" gives "123;456". When CheckUtil reports no checked numbers, the builder
      // text is sent as it is.
      toPhoneNumber = toPhoneNumber.substring(0,
          toPhoneNumber.length() - 1);
    }
    IntentHelper.sendSms(this.activity, toPhoneNumber, "");
  }
  
}
