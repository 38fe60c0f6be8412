/*
 * Confirm button of the typed-number dialog for a speed dial slot. Blank input shows a
 * num_not_null toast. Anything else is saved under preferenceKey and the grid is reloaded.
 */
package com.melnotra.contacts.activity;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.melnotra.contacts.R;

class SpeedDialInputConfirmListener implements DialogInterface.OnClickListener
{

  SpeedDialInputConfirmListener( SpeedDialActivity activity, EditText phoneNumberInput,
      String preferenceKey )
  {
    this.activity = activity;
    this.phoneNumberInput = phoneNumberInput;
    this.preferenceKey = preferenceKey;
  }

  final SpeedDialActivity activity;

  private final EditText phoneNumberInput;
  private final String preferenceKey;

  @Override
  public void onClick( DialogInterface dialog, int which )
  {
    // The check uses the trimmed length, so input of only spaces is treated as empty.
    if ( phoneNumberInput.getText().toString().trim().length() == 0 )
    {
      Toast.makeText( activity.parentContext, R.string.num_not_null, Toast.LENGTH_SHORT ).show();
    }
    else
    {
      // The trimmed text that passed the check is what gets stored, so surrounding spaces never
      // reach the preference.
      activity.putSpeedDial( preferenceKey, phoneNumberInput.getText().toString().trim() );
      activity.reloadGrid();
    }
  }
}
