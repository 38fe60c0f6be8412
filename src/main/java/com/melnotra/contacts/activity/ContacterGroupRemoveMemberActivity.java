package com.melnotra.contacts.activity;

import android.content.Intent;
import android.os.Bundle;

import com.melnotra.contacts.R;
import com.melnotra.contacts.model.GroupVO;

/**
 * Batch-selection screen for removing members from the group passed under the member list's
 * GROUP_ID_KEY. onCreate turns the left button into an OK button handled by
 * RemoveMemberClickListener. Unlike the add screen, readArguments does not set multiSelect.
 */
public class ContacterGroupRemoveMemberActivity extends BaseContacterBatchOperationActivity {
  public ContacterGroupRemoveMemberActivity() {
    super(R.string.title_group_remove_member);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    unregisterGroupListener();
    leftButton.setText(R.string.ok);
    leftButton.setOnClickListener(new RemoveMemberClickListener(this));
  }

  @Override
  protected void readArguments() {
    Intent intent = getIntent();
    group = (GroupVO) intent.getSerializableExtra(ContacterGroupMemberListActivity.GROUP_ID_KEY);
    selectAllVisible = false;
    pageSize = 10;
  }
}
