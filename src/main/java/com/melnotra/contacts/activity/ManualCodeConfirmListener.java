/*
 * Positive button of the manual code dialog. It reads the typed code and, when it is non-empty,
 * submits it together with the trimmed phone number through the validation activity's
 * submitRegistration.
 */
package com.melnotra.contacts.activity;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.melnotra.contacts.R;
import com.melnotra.contacts.common.CommonDialogs;
import com.melnotra.contacts.util.CheckUtil;

class ManualCodeConfirmListener implements DialogInterface.OnClickListener
{
  ManualCodeConfirmListener(PhoneValidationHandler handler, EditText codeInput, EditText phoneInput)
  {
    this.handler = handler;
    this.codeInput = codeInput;
    this.phoneInput = phoneInput;
  }

  public void onClick(DialogInterface dialog, int which)
  {
    // The dialog is made non-closeable first, so an empty code keeps it open behind a toast. It
    // becomes closeable again only after a submission.
    CommonDialogs.setDialogCloseable(handler.activity.getApplicationContext(), dialog, false);
    String code = this.codeInput.getText().toString().trim();
    if (CheckUtil.isEmpty(code))
    {
      Toast.makeText(this.handler.activity, R.string.validation_code_empty, 0).show();
    }
    else
    {
      handler.activity.submitRegistration(phoneInput.getText().toString().trim(), code);
      CommonDialogs.setDialogCloseable(handler.activity.getApplicationContext(), dialog, true);
    }
  }
  
  final PhoneValidationHandler handler;
  private final EditText codeInput;
  private final EditText phoneInput;
}
