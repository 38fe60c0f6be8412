/*
 * Flips the checkbox inside a tapped list row, so a tap anywhere on the row toggles that row's
 * checkbox.
 */
package com.melnotra.contacts.business;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;

import com.melnotra.contacts.R;

class CheckBoxToggleListener
  implements AdapterView.OnItemClickListener
{
  /**
   * The task argument is not kept; the listener holds no state.
   */
  CheckBoxToggleListener(DuplicatePhoneTask paramDuplicatePhoneTask)
  {
  }

  @Override
  public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    CheckBox localCheckBox = (CheckBox)paramView.findViewById(R.id.cb_phone);
    // Rows without a cb_phone view are ignored.
    if (localCheckBox != null)
      localCheckBox.setChecked(!localCheckBox.isChecked());
  }
}
