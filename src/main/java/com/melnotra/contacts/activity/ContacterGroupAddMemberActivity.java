/*
 * Batch-selection screen for adding contacts to a group. readArguments takes the group from the
 * launching intent under the member list's key, turns on multi-select, hides select-all and uses
 * ten rows per page. onCreate turns the left button into an OK button handled by
 * GroupAddMemberClickListener.
 */
package com.melnotra.contacts.activity;

import android.content.Intent;
import android.os.Bundle;

import com.melnotra.contacts.R;
import com.melnotra.contacts.model.GroupVO;

public class ContacterGroupAddMemberActivity extends BaseContacterBatchOperationActivity {
  public ContacterGroupAddMemberActivity() {
    super(R.string.title_group_add_member);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    unregisterGroupListener();
    leftButton.setText(R.string.ok);
    leftButton.setOnClickListener(new GroupAddMemberClickListener(this));
  }

  @Override
  protected void readArguments() {
    Intent intent = getIntent();
    group = (GroupVO) intent.getSerializableExtra(ContacterGroupMemberListActivity.GROUP_ID_KEY);
    selectAllVisible = false;
    multiSelect = true;
    pageSize = 10;
  }
}
