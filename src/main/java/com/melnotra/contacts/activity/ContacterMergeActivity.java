/*
 * Lists phone numbers that ContactManager reports as duplicates, so the user can tick some and
 * merge them. onCreate binds the list, shows the selected count and wires the bottom merge and
 * select-all buttons in that order, since the count and buttons both read the adapter bound first.
 * The count text is built by setCountText from the adapter's checked numbers.
 */
package com.melnotra.contacts.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;

import com.melnotra.contacts.R;
import com.melnotra.contacts.activity.button.FeatureTitleBar;
import com.melnotra.contacts.adapter.ContactPhoneAdapter;
import com.melnotra.contacts.business.ContactManager;
import com.melnotra.contacts.common.ViewStyles;
import com.melnotra.contacts.util.CheckUtil;
import com.melnotra.contacts.util.StringUtil;

import java.util.List;

public class ContacterMergeActivity extends BaseListActivity {
  @Override
  public void initHelper() {
    titleBar = new FeatureTitleBar(this);
  }

  @Override
  protected void applyTheme() {
    super.applyTheme();
    View bottom = findViewById(R.id.Menu);
    bottom.setBackgroundDrawable(getSkinDrawable("bg_menu"));
    Button mergeButton = (Button) findViewById(R.id.Button1);
    mergeButton.setBackgroundDrawable(getSkinDrawable("btn_bottom_bg_action"));
    mergeButton.setTextColor(getThemeColorStateList("common_button_text_color"));
    Button selectAllButton = (Button) findViewById(R.id.Button2);
    selectAllButton.setBackgroundDrawable(getSkinDrawable("btn_bottom_bg_action"));
    selectAllButton.setTextColor(getThemeColorStateList("common_button_text_color"));
    ViewStyles.styleList(getListView());
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.page_merge_contacts);
    // loadContacts must come first: updateCount and setupButtons both read the adapter it binds.
    loadContacts();
    updateCount();
    setupButtons();
  }

  private void loadContacts() {
    List<String> duplicates = ContactManager.getDuplicateNumbers();
    // The adapter is bound even for an empty or null result, so getMergeAdapter stays non-null
    // after this call.
    bindListAdapter(new ContactPhoneAdapter(this, duplicates));
    if (CheckUtil.isEmpty(duplicates)) {
      showEmptyState();
    }
  }

  private void showEmptyState() {
    getEmptyTextView().setText(R.string.merge_none);
    getLoadingView().setVisibility(View.GONE);
  }

  private void updateCount() {
    List<String> checked = getSelectedItems();
    setCountText(checked);
  }

  private void setupButtons() {
    Button mergeButton = (Button) findViewById(R.id.Button1);
    Button selectAllButton = (Button) findViewById(R.id.Button2);
    // With nothing to merge, both buttons are disabled and get no listeners.
    if (getMergeAdapter() == null || CheckUtil.isEmpty(getMergeAdapter().getItems())) {
      mergeButton.setEnabled(false);
      selectAllButton.setEnabled(false);
    } else {
      mergeButton.setOnClickListener(new MergeClickListener(this));
      selectAllButton.setOnClickListener(new MergeSelectAllListener(this, selectAllButton));
    }
  }

  /**
   * Tapping anywhere on a row flips its checkbox, so the checkbox state follows every row tap.
   */
  @Override
  protected void onListItemClick(ListView l, View v, int position, long id) {
    super.onListItemClick(l, v, position, id);
    CheckBox checkBox = (CheckBox) v.findViewById(R.id.deviceSelectCheckBox);
    boolean state = !checkBox.isChecked();
    checkBox.setChecked(state);
  }

  final ContactPhoneAdapter getMergeAdapter() {
    return (ContactPhoneAdapter) getListAdapter();
  }

  /**
   * Returns null when no adapter is bound.
   */
  final List<String> getSelectedItems() {
    ContactPhoneAdapter adapter = getMergeAdapter();
    return adapter != null ? adapter.getCheckedNumbers() : null;
  }

  /**
   * A null or empty list counts as zero. For example, three checked numbers format
   * template_selected_count with 3.
   */
  public void setCountText(List<String> checked) {
    int size = 0;
    if (!CheckUtil.isEmpty(checked)) {
      size = checked.size();
    }
    String template = getString(R.string.template_selected_count);
    getCountView().setText(StringUtil.format(template, size));
  }
}
