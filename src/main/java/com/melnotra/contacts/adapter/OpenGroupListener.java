/*
 * Opens ContacterGroupMemberListActivity for the tapped group, passing the GroupVO from the open
 * area's tag as the groupId extra; the adapter's context must be an Activity for the cast to hold.
 */
package com.melnotra.contacts.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.melnotra.contacts.activity.ContacterGroupMemberListActivity;
import com.melnotra.contacts.model.GroupVO;

/**
 * 点击时打开分组，查看分组联系人
 * 
 */
class OpenGroupListener implements View.OnClickListener {
  final GroupListAdapter owner;


  OpenGroupListener(GroupListAdapter owner) {
    this.owner = owner;
  }


  public void onClick(View v) {
    // 打开组查看成员
    GroupVO group = v.getTag() == null ? null : (GroupVO) v.getTag();
    ((Activity) owner.getContext()).startActivity(new Intent(owner.getContext(),
        ContacterGroupMemberListActivity.class).putExtra("groupId", group));
  }
}
