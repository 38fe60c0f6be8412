/*
 * Group management screen that lists the contact groups, offers per-group actions in a dialog, and
 * keeps the list current while it is open. onCreate builds the title buttons and listener, binds a
 * GroupListAdapter, then registers groupChangeListener on ContactManager.listeners; onDestroy
 * removes it. The selected group comes from the adapter, so every action reads it through
 * getSelectedGroupId or getSelectedGroup. Texting a group goes through showPhonePicker, which
 * texts single-number contacts directly and asks which numbers to use for contacts with several.
 * Picking a ringtone comes back through onActivityResult with request code 0 and is written to
 * each member's raw contact.
 */
package com.melnotra.contacts.activity;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.BaseColumns;
import android.provider.ContactsContract.RawContacts;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Toast;

import com.melnotra.contacts.MainApp;
import com.melnotra.contacts.R;
import com.melnotra.contacts.activity.button.FeatureTitleBar;
import com.melnotra.contacts.adapter.GroupListAdapter;
import com.melnotra.contacts.adapter.PhoneListAdapter;
import com.melnotra.contacts.business.GroupBusiness;
import com.melnotra.contacts.common.ContactManager;
import com.melnotra.contacts.common.IntentHelper;
import com.melnotra.contacts.common.MessageListener;
import com.melnotra.contacts.common.ViewStyles;
import com.melnotra.contacts.model.ContactVO;
import com.melnotra.contacts.model.GroupVO;
import com.melnotra.contacts.model.PhoneVO;
import com.melnotra.contacts.util.CheckUtil;

import java.util.ArrayList;
import java.util.List;

public class ContacterGroupManagementActivity extends BaseActivity {
  public static final String GROUP_ID_KEY = "groupId";

  private ListView listView;

  /**
   * Created in initTitleButtons and registered with ContactManager.listeners from onCreate until
   * onDestroy.
   */
  private MessageListener groupChangeListener;

  GroupBusiness groupBusiness;

  @Override
  public void initHelper() {
    titleBar = new FeatureTitleBar(this);
  }

  @Override
  protected void applyTheme() {
    super.applyTheme();

    // Both lookups are null-checked because applyTheme may run when neither button is in the view
    // tree.
    ImageButton imageButton = (ImageButton) findViewById(R.id.ImageButton1);
    if (imageButton != null) {
      imageButton.setImageDrawable(getSkinDrawable("btn_add"));
    }
    ImageButton imageButton2 = (ImageButton) findViewById(R.id.bottomButton);
    if (imageButton2 != null) {
      imageButton2.setBackgroundDrawable(getSkinDrawable("btn_no_group_add"));
    }
    ViewStyles.clearListDivider(listView);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    switch (requestCode) {
      // Request code 0 is the ringtone picker's result; other codes are ignored here.
      case 0:
        if (data != null) {
          Uri uri = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
          // A missing or default ringtone becomes null, which clears the custom ringtone for every
          // member instead of storing the default URI.
          String ringtoneUri = (uri == null || RingtoneManager.isDefault(uri)) ? null : uri.toString();
          setRingtone(getSelectedGroupId(), ringtoneUri);
        }
        break;

      default:
        break;
    }
  }

  /**
   * Shows nothing when no group is selected. A group whose contact count is non-zero gets six
   * actions; otherwise it gets three: send, search and delete. The AlertDialog listener receives
   * only the tapped index, so the same index means a different action in each list.
   */
  final void showItemMenu() {
    final String groupId = getSelectedGroupId();
    if (!CheckUtil.isEmpty(groupId)) {
      int groupContactCount = ContactManager.getGroupContactCount(groupId);
      CharSequence[] items = null;
      if (!CheckUtil.isZero(groupContactCount)) {
        items = new CharSequence[] { getText(R.string.group_management_action_renme),
            getText(R.string.group_management_action_add), getText(R.string.group_management_action_send),
            getText(R.string.group_management_action_ringtone), getText(R.string.group_management_action_search),
            getText(R.string.group_management_action_delete) };
      } else {
        items = new CharSequence[] { getText(R.string.group_management_action_send),
            getText(R.string.group_management_action_search), getText(R.string.group_management_action_delete) };
      }
      AlertDialog.Builder builder = new AlertDialog.Builder(this);
      builder.setTitle(R.string.dlg_title_properties);
      builder.setItems(items, new GroupItemActionListener(this));
      builder.show();
    }
  }

  final void showAddGroupDialog() {
    AlertDialog.Builder ab = new AlertDialog.Builder(this);
    View dialogView = getInflater().inflate(R.layout.dialog_group_edit, null);
    final EditText editText = (EditText) dialogView.findViewById(R.id.EditText);
    ab.setView(dialogView);
    ab.setTitle(R.string.manage_group_add);
    ab.setPositiveButton(R.string.ok, new GroupCreateConfirmListener(this, editText));
    ab.setNegativeButton(R.string.cancel, new GroupCreateCancelListener(this, editText));
    ab.show();
    // The keyboard is raised after show() so the dialog's EditText is already on screen to take
    // focus.
    MainApp.showKeyboard(editText);
  }

  /**
   * Null or empty input only shows the group_empty toast. Phones are split into runs of
   * consecutive entries with the same contact id, so the input must keep each contact's phones
   * next to each other. A contact split into several runs is classified run by run.
   */
  void showPhonePicker(List<PhoneVO> items) {
    if (!CheckUtil.isEmpty(items)) {
      List<PhoneVO> singleList = new ArrayList<PhoneVO>();
      List<PhoneVO> multiList = new ArrayList<PhoneVO>();
      List<PhoneVO> tmp = new ArrayList<PhoneVO>();

      // Numbers of contacts with a single number are texted directly;
      // contacts with several numbers are offered in a picker dialog.
      PhoneVO last = null;
      PhoneVO current = null;
      int i = 0;
      boolean isEnd = false;
      boolean isContactChanged = false;
      // The loop goes one step past the last phone: a null current marks the end and flushes the
      // final run before breaking.
      while (true) {
        current = null;
        if (i < items.size()) {
          current = items.get(i);
          i++;
        }
        isEnd = current == null;
        // On the first phone last is null, so no contact change is reported and the phone just
        // starts the first run.
        isContactChanged = !isEnd && (last != null && !last.getContactId().equals(current.getContactId()));
        if (isEnd || isContactChanged) {
          // Example: phones A1, B1, B2, C1 (letters are contact ids) flush A1 when B1 arrives, B1
          // and B2 when C1 arrives, and C1 at the end. singleList ends as A1, C1 and multiList as
          // B1, B2.
          if (tmp.size() == 1) {
            singleList.addAll(tmp);
          } else {
            multiList.addAll(tmp);
          }
          if (isEnd) {
            break;
          }
          tmp = new ArrayList<PhoneVO>();
        }
        tmp.add(current);
        last = current;
      }
      StringBuilder phones = new StringBuilder();
      for (PhoneVO vo : singleList) {
        phones.append(vo.getNumber() + ";");
      }
      // If no contact has several numbers, singleList holds every phone, so the built string is
      // not empty. Its trailing separator is cut, for example "111;222;" becomes "111;222", and
      // the SMS composer opens right away.
      if (CheckUtil.isEmpty(multiList)) {
        String phoneString = phones.toString();
        phoneString = phoneString.substring(0, phoneString.length() - 1);
        IntentHelper.sendSms(ContacterGroupManagementActivity.this, phoneString, "");
        return;
      }
      AlertDialog.Builder builder = new AlertDialog.Builder(ContacterGroupManagementActivity.this);
      View dialogView = getInflater().inflate(R.layout.dialog_list, null);
      ListView listView = (ListView) dialogView.findViewById(R.id.ListView);
      final PhoneListAdapter adapter = new PhoneListAdapter(this, multiList);
      listView.setAdapter(adapter);
      listView.setOnItemClickListener(new GroupRowToggleListener(this));
      builder.setView(dialogView);
      builder.setTitle(R.string.chose_numbers_to_ole);
      // The confirm listener receives the single-number string together with the adapter, so the
      // picked numbers can be combined with the numbers already collected.
      builder.setPositiveButton(R.string.ok, new GroupCopyConfirmListener(this, phones, adapter));
      builder.setNegativeButton(R.string.cancel, null);
      builder.show();
      return;
    }
    Toast.makeText(this, R.string.group_empty, Toast.LENGTH_SHORT).show();
  }

  /**
   * Runs one RawContacts update per member cached in ContactManager's group map, matching _ID
   * against the value taken from each member. The success toast appears even when the group has no
   * cached members.
   */
  private void setRingtone(String groupId, String ringtone) {
    if (ContactManager.getGroupContactsMap().containsKey(groupId)
        && !CheckUtil.isEmpty(ContactManager.getGroupContactsMap().get(groupId))) {
      for (ContactVO vo : ContactManager.getGroupContactsMap().get(groupId)) {
        ContentValues values = new ContentValues();
        values.put(RawContacts.CUSTOM_RINGTONE, ringtone);
        String clause = BaseColumns._ID + " = ?";
        getContentResolver().update(RawContacts.CONTENT_URI, values, clause,
            new String[] { String.valueOf(vo.getDisplayName()) });
      }
    }
    Toast.makeText(this, R.string.group_set_ringtone_success, Toast.LENGTH_LONG).show();
  }

  private void addGroupChangeListener() {
    ContactManager.listeners.add(groupChangeListener);
  }

  private void removeGroupChangeListener() {
    ContactManager.listeners.remove(groupChangeListener);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.page_contacter_group);
    initTitleButtons();
    initListView();
    addGroupChangeListener();
  }

  /**
   * Must run before addGroupChangeListener in onCreate, because groupChangeListener is created
   * here and registering earlier would add null to ContactManager.listeners.
   */
  private void initTitleButtons() {
    groupBusiness = new GroupBusiness(this);
    groupChangeListener = new GroupManagementMessageListener(this);
    ImageButton button = createActionButton();
    button.setId(R.id.ImageButton1);
    getRightActions().addView(button);
    button.setImageResource(R.drawable.btn_add);
    // One listener instance serves both the title add button and the bottom button shown when
    // there are no groups.
    GroupManagementAddClickListener clickListener = new GroupManagementAddClickListener(this);
    button.setOnClickListener(clickListener);
    ImageButton noGroupAddButton = (ImageButton) findViewById(R.id.bottomButton);
    noGroupAddButton.setOnClickListener(clickListener);
  }

  private void initListView() {
    listView = (ListView) findViewById(android.R.id.list);
    View emptyView = findViewById(R.id.LinearLayout);
    if (emptyView != null) {
      listView.setEmptyView(emptyView);
    }
    // Row clicks are not handled by the ListView; loadAdapter gives the adapter its own item click
    // listener instead.
    listView.setOnItemClickListener(null);
    loadAdapter();
  }

  /**
   * Returns null when the list has no adapter or nothing is selected.
   */
  final String getSelectedGroupId() {
    return getGroupListAdapter() != null ? getGroupListAdapter().getSelectedGroupId() : null;
  }

  /**
   * Returns false without a message for a null or empty name, false with a toast when the adapter
   * already holds a group of that name, and true otherwise.
   */
  final boolean isGroupNameAvailable(String name) {
    if (!CheckUtil.isEmpty(name)) {
      if (getGroupListAdapter().findGroupByName(name) != null) {
        Toast.makeText(this, R.string.msg_duplicated_group_name, Toast.LENGTH_SHORT).show();
      } else {
        return true;
      }
    }
    return false;
  }

  /**
   * Refreshes the existing adapter in place, reusing its list when it has one. A missing adapter
   * is rebuilt through loadAdapter.
   */
  final void reloadGroups() {
    List<GroupVO> groups = GroupBusiness.getGroups(true);
    // A null result leaves the current list untouched.
    if (groups != null) {
      if (getGroupListAdapter() == null) {
        loadAdapter();
      } else {
        if (getGroupListAdapter().getItems() == null) {
          getGroupListAdapter().setItems(groups);
        } else {
          getGroupListAdapter().getItems().clear();
          getGroupListAdapter().getItems().addAll(groups);
        }
        getGroupListAdapter().notifyDataSetChanged();
      }
    }
  }

  /**
   * Builds a new adapter each time, so any selection held by the previous adapter is lost.
   */
  final void loadAdapter() {
    List<GroupVO> groups = GroupBusiness.getGroups(true);
    GroupListAdapter adapter = new GroupListAdapter(this, groups);
    adapter.setItemClickListener(new GroupManagementRefreshClickListener(this));
    listView.setAdapter(adapter);
  }

  final GroupVO getSelectedGroup() {
    return getGroupListAdapter() != null ? getGroupListAdapter().getSelectedGroup() : null;
  }

  /**
   * Returns null until initListView has found the list view.
   */
  final GroupListAdapter getGroupListAdapter() {
    if (listView != null) {
      return (GroupListAdapter) listView.getAdapter();
    }
    return null;
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    removeGroupChangeListener();
  }
}
