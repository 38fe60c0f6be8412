/*
 * Shows the members of one group, passed as a GroupVO under GROUP_ID_KEY. onCreate turns the
 * empty-list view into a skinned add button and adds an add button to the title bar; both share
 * one click listener. The left button becomes a sync action and the right button an add action.
 */
package com.melnotra.contacts.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melnotra.contacts.R;
import com.melnotra.contacts.model.GroupVO;

public class ContacterGroupMemberListActivity extends BaseContacterBatchOperationActivity {
  public static final String GROUP_ID_KEY = "groupId";

  /**
   * One instance is shared by the empty view's text and the title-bar add button, so both start
   * the same add flow.
   */
  private View.OnClickListener clickListener = new AddMemberClickListener(this);

  public ContacterGroupMemberListActivity() {
    super(R.string.title_group_member_list);

  }

  @Override
  protected void applyTheme() {
    super.applyTheme();
    ImageButton button = (ImageButton) findViewById(R.id.ImageButton1);
    button.setImageDrawable(getSkinDrawable("btn_add"));
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    LinearLayout emptyView = (LinearLayout) findViewById(android.R.id.empty);
    TextView textView = (TextView) emptyView.findViewById(R.id.TextView);
    ProgressBar progressBar = (ProgressBar) findViewById(R.id.ProgressBar);
    progressBar.setVisibility(View.GONE);
    // The text is cleared so the skinned drawable alone marks the empty view, and the progress bar
    // is hidden so it does not look like loading.
    textView.setText("");
    textView.setBackgroundDrawable(getSkinDrawable("btn_no_group_contacter_add"));
    textView.setOnClickListener(clickListener);
    contacterList.setEmptyView(emptyView);
    initButtons();
    leftButton.setText(R.string.group_sync_button);
    leftButton.setOnClickListener(new MemberListSyncClickListener(this));
    rightButton.setText(R.string.select_contact_action_add);
    rightButton.setOnClickListener(new MemberListAddClickListener(this));
    ImageButton button = createActionButton();
    button.setId(R.id.ImageButton1);
    button.setImageResource(R.drawable.btn_add);
    button.setOnClickListener(clickListener);
    getRightActions().addView(button);
  }

  @Override
  protected void readArguments() {
    // Resets paging to the first page each time the arguments are read. Ten rows are loaded per
    // page.
    pageIndex = 0;
    Intent intent = getIntent();
    group = (GroupVO) intent.getSerializableExtra(GROUP_ID_KEY);
    selectAllVisible = false;
    pageSize = 10;
  }
}
