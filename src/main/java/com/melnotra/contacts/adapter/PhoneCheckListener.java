/*
 * Keeps ContactPhoneAdapter's checkedNumbers in step with the row check boxes, then updates the
 * merge screen: the select-all button text flips and the activity's count text is refreshed from
 * the current list.
 */
package com.melnotra.contacts.adapter;

import android.widget.Button;
import android.widget.CompoundButton;

import com.melnotra.contacts.R;
import com.melnotra.contacts.activity.ContacterMergeActivity;
import com.melnotra.contacts.util.CheckUtil;

import java.util.ArrayList;

class PhoneCheckListener implements CompoundButton.OnCheckedChangeListener {
  final ContactPhoneAdapter owner;


  PhoneCheckListener(ContactPhoneAdapter owner) {
    this.owner = owner;
  }


  public void onCheckedChanged(CompoundButton v, boolean checked) {
    if (owner.checkedNumbers == null) {
      owner.checkedNumbers = new ArrayList<String>();
    }
    // Only works when the adapter's context is a ContacterMergeActivity with its Button2 select-all
    // button.
    ContacterMergeActivity activity = (ContacterMergeActivity) owner.getContext();
    Button actionButton = (Button) activity.findViewById(R.id.Button2);
    // The tag is the row's item string, set during binding.
    String number = v.getTag().toString();
    if (checked) {
      // 选中时，如果之前没有选中过，则加入选中集合
      if (!owner.checkedNumbers.contains(number)) {
        owner.checkedNumbers.add(number);
      }
    } else {
      // 取消选中时，如果之前选中过，则移除选中集合
      if (owner.checkedNumbers.contains(number)) {
        owner.checkedNumbers.remove(number);
      }
    }
    // 根据是否全部选中设置按钮文字
    if (!CheckUtil.isEmpty(owner.checkedNumbers) && owner.checkedNumbers.size() == owner.items.size()) {
      actionButton.setText(owner.getContext().getString(R.string.contacter_button_deselectall));
    } else {
      actionButton.setText(owner.getContext().getString(R.string.contacter_button_selectall));
    }
    // Runs on every change, including changes fired by setChecked during binding.
    activity.setCountText(owner.checkedNumbers);
  }
}
