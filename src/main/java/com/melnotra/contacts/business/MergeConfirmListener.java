/*
 * OK handler of the multi-number dialog. It completes the recipient list with the numbers checked
 * in the adapter, opens an SMS through IntentHelper with the task's activity, and then calls the
 * task's refresh callback.
 */
package com.melnotra.contacts.business;

import android.content.DialogInterface;

import com.melnotra.contacts.adapter.PhoneListAdapter;
import com.melnotra.contacts.common.IntentHelper;
import com.melnotra.contacts.util.CheckUtil;

class MergeConfirmListener
  implements DialogInterface.OnClickListener
{
  private final DuplicatePhoneTask task;
  private final StringBuilder numbers;
  private final PhoneListAdapter adapter;

  MergeConfirmListener(DuplicatePhoneTask paramDuplicatePhoneTask, StringBuilder paramStringBuilder, PhoneListAdapter paramPhoneListAdapter)
  {
    this.task = paramDuplicatePhoneTask;
    this.numbers = paramStringBuilder;
    this.adapter = paramPhoneListAdapter;
  }

  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    // The builder already holds the single numbers, each followed by ';'.
    String str1 = this.numbers.toString();
    if (!CheckUtil.isEmpty(this.adapter.getCheckedNumbers()))
    {
      for (String str2 : this.adapter.getCheckedNumbers())
        str1 = new StringBuilder(String.valueOf(str1)).append(str2).append(";").toString();
      // The trailing ';' is cut only when checked numbers were appended; with none checked, the
      // string keeps the ';' that ends the single numbers.
      str1 = str1.substring(0, -1 + str1.length());
    }
    IntentHelper.sendSms(this.task.activity, str1, "");
    this.task.callback.refresh();
  }
}
