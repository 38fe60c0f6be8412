/*
 * Creates, edits and deletes contact groups through GroupDao, and changes which groups a raw
 * contact belongs to by writing GroupMembership rows in the Data table. updateGroupMembership
 * gathers inserts and deletes into one list and submits them in a single applyBatch, while
 * deleteGroupMembership deletes at once through ContactDataDao. getGroups merges the groups from
 * ContactManager with two pseudo-groups whose ids are GroupType values, the same ids
 * updateGroupMembership compares targetGroupId against.
 */
package com.melnotra.contacts.business;

import android.content.ContentProviderOperation;
import android.content.ContextWrapper;
import android.provider.ContactsContract;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.Groups;
import android.util.Log;

import com.melnotra.contacts.MainApp;
import com.melnotra.contacts.common.ContactManager;
import com.melnotra.contacts.common.ContactsEnum;
import com.melnotra.contacts.dao.sys.ContactDataDao;
import com.melnotra.contacts.dao.sys.GroupDao;
import com.melnotra.contacts.model.ContactsDataVO;
import com.melnotra.contacts.model.GroupVO;
import com.melnotra.contacts.util.CheckUtil;

import com.melnotra.contacts.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class GroupBusiness extends BaseBusiness {

  private static final String LOG_TAG = "ContacterGroupBusiness";

  /**
   * Used only by the instance methods; the static membership methods create their own
   * ContactDataDao on each call.
   */
  private GroupDao groupDao = new GroupDao();

  public GroupBusiness() {
    // Defaults to the application-wide context held in MainApp.instance.
    this(MainApp.instance);
  }

  public GroupBusiness(ContextWrapper context) {
    super(context);
  }

  
  /**
   *  新增分组，返回_id
   */
  public String insertGroup(GroupVO vo) {
    return groupDao.insert(vo.convert2PO());
  }

  /**
   * 修改分组
   */
  public int updateGroup(GroupVO vo) {
    // Matches the single group row whose _ID equals vo.getId(); the return value is what
    // GroupDao.update reports.
    return groupDao.update(vo.convert2PO(),
        Groups._ID + " = ?",
        new String[] { vo.getId() });
  }

  /**
   * 删除分组
   */
  public int deleteGroup(String ids) {
    // ids is bound as one value, so a call deletes only the group whose _ID equals that exact
    // string.
    return groupDao.delete(Groups._ID + " = ?", new String[] { ids });
  }

  /**
   * 修改联系人分组信息
   * 
   * @param contactId 联系人id
   * @param originalGroupIds 要加入的分组id
   * @param targetGroupId 当前分组id
   * @param removePreGroup 是否从当前分组移除
   * @return 是否成功
   */
  public static boolean updateGroupMembership(String contactId, List<String> originalGroupIds, String targetGroupId,
      boolean removePreGroup) {

    // Stays false when originalGroupIds is empty, since nothing is done, and when the batch
    // throws.
    boolean succ = false;

    if (CheckUtil.isEmpty(originalGroupIds)) {
      return succ;
    }

    ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();

    //新增
    //当从未分组移动到其它分组的时候
    if (targetGroupId.equals(ContactsEnum.GroupType.UNGROUPED.toString())) {
      // In this branch no existing rows are checked; every requested id, duplicates included, gets
      // its own insert.
      for (String originalGroupId : originalGroupIds) {
        addMembershipOperation(contactId, originalGroupId, operations);
      }
    }
    else {
     //查询用户已存在的数据
      ContactDataDao dataDao = new ContactDataDao();
      // Reads the group ids (data1) of every membership row this raw contact already has.
      List<ContactsDataVO> dataList = dataDao.query(new String[]{Data.DATA1},
          StringUtil.format(" {0} = ?  AND {1} = ? ", 
              Data.RAW_CONTACT_ID,
              Data.MIMETYPE),
          new String[] { contactId, ContactsContract.CommonDataKinds.GroupMembership.CONTENT_ITEM_TYPE },
          null);

      List<String> existGroupIds = new ArrayList<String>();
      // Each requested id already present is recorded in existGroupIds and skipped; the rest get
      // an insert. Example: existing rows {5, 7}, requested {7, 9} gives existGroupIds {7} and one
      // insert for 9.
      for (String originalGroupId : originalGroupIds) {
        if (!CheckUtil.isEmpty(dataList)) {
          boolean already = false;
          for (ContactsDataVO item : dataList) {
            if (item.getData1().equals(originalGroupId)) {
              existGroupIds.add(originalGroupId);
              already = true; // 该联系人已经存在的分组
            }
          }

          if (already) {
            continue; //表示该联系人已经存在于某个分组中
          }
        }

        addMembershipOperation(contactId, originalGroupId, operations);
      }

      //删除分组:
      if (removePreGroup) {
        //更新所有分组
        if (targetGroupId.equals(ContactsEnum.GroupType.ALL.toString())
            && !CheckUtil.isEmpty(dataList)) {

          // With target ALL, every existing membership that was not requested is deleted; in the
          // example above, the delete targets group 5 only, so the contact ends in 7 and 9.
          List<String> goalGroupIds = new ArrayList<String>();
          for (ContactsDataVO item : dataList) {
            if (!CheckUtil.isEmpty(existGroupIds) && existGroupIds.contains(item.getData1())) {
              continue;
            }
            goalGroupIds.add(item.getData1());
          }

          if (!CheckUtil.isEmpty(goalGroupIds)) {
          
            // The IN list gets one '?' per id from placeholders, so the ids are bound as
            // arguments; argument order is raw contact id, MIME type, then the ids.
            String where = StringUtil.format(
                " {0} = ?  AND {1} = ? AND {2} IN ({3}) ", 
                Data.RAW_CONTACT_ID,
                Data.MIMETYPE,
                Data.DATA1,
                placeholders(goalGroupIds.size()));
            List<String> whereArgs = new ArrayList<String>();
            whereArgs.add(contactId);
            whereArgs.add(ContactsContract.CommonDataKinds.GroupMembership.CONTENT_ITEM_TYPE);
            whereArgs.addAll(goalGroupIds);
            operations.add(ContentProviderOperation.newDelete(Data.CONTENT_URI)
                .withSelection(where, whereArgs.toArray(new String[whereArgs.size()]))
                .build());
          }
        }
        else {
          //删除单个分组
          String where = StringUtil.format(
              " {0} = ?  AND {1} = ? AND {2} = ? ", 
              Data.RAW_CONTACT_ID,
              Data.MIMETYPE,
              Data.DATA1);
          // Removes only the membership row whose data1 equals targetGroupId; this branch also
          // runs when the target is ALL but the contact had no membership rows, giving a delete
          // keyed on the ALL id.
          operations.add(ContentProviderOperation.newDelete(Data.CONTENT_URI)
              .withSelection(where, new String[] { contactId,
                  ContactsContract.CommonDataKinds.GroupMembership.CONTENT_ITEM_TYPE, targetGroupId })
              .build());
        }
      }
    }

    try {

      // An empty operation list skips the provider call but still counts as success; all
      // operations are applied in one batch, and any exception is logged and returned as false.
      if (!CheckUtil.isEmpty(operations)) {
        appResolver.applyBatch(
            ContactsContract.AUTHORITY, operations);
      }
      succ = true;

    }
    catch (Exception e) {
      succ = false;
      Log.e(LOG_TAG, StringUtil.format("添加ID为{0}的联系人到指定分组失败", contactId), e);
    }

    return succ;
  }

  private static String placeholders(int count) {
    // Count 3 gives "?,?,?"; count 0 gives an empty string, which the caller avoids by checking
    // the list first.
    StringBuilder sb = new StringBuilder();
    for (int i = 0; i < count; i++) {
      if (i > 0) {
        sb.append(',');
      }
      sb.append('?');
    }
    return sb.toString();
  }

  private static void addMembershipOperation(String contactId, String burstId,
      ArrayList<ContentProviderOperation> operations) {
    // Builds one insert that links raw contact contactId to group burstId; the values come from
    // the VO's getNotNullContentValues.
    ContactsDataVO dataVO = new ContactsDataVO();
    dataVO.setMimetype(ContactsContract.CommonDataKinds.GroupMembership.CONTENT_ITEM_TYPE);
    dataVO.setRaw_contact_id(contactId);
    dataVO.setData1(burstId);
    operations.add(ContentProviderOperation.newInsert(Data.CONTENT_URI)
        .withValues(dataVO.getNotNullContentValues())
        .build());
  }
  
  /**
   * 删除联系人某个分组
   * 
   * @param contactId 联系人id
   * @param groupId 分组id，为空时删除全部分组
   * @return 固定返回1
   */
  public static int deleteGroupMembership(String contactId, String groupId) {
    // Unlike updateGroupMembership this deletes immediately, through a DAO built on appWrapper,
    // and the DAO's result is discarded.
    String where = StringUtil.format(
        " {0} = ?  AND {1} = ? ", 
        Data.RAW_CONTACT_ID,
        Data.MIMETYPE);
    List<String> whereArgs = new ArrayList<String>();
    whereArgs.add(contactId);
    whereArgs.add(ContactsContract.CommonDataKinds.GroupMembership.CONTENT_ITEM_TYPE);
    
    if (!CheckUtil.isEmpty(groupId)) {
      where += StringUtil.format(" AND {0} = ? ",
          Data.DATA1);
      whereArgs.add(groupId);
    }
    
    ContactDataDao dataDao = new ContactDataDao(appWrapper);
    dataDao.delete(where, whereArgs.toArray(new String[whereArgs.size()]));
    
    return 1;
  }

  /**
   * 清除联系人所有分组
   * 
   * @param contactId 联系人id
   * @return 固定返回1
   */
  public static int clearGroupMemberships(String contactId) {
    return deleteGroupMembership(contactId, null);
  }

  /**
   * ALL is inserted at index 0 and UNGROUPED appended, so the list reads all, the real groups,
   * then ungrouped; their ids are the enum constants' toString values.
   */
  private static void addSpecialGroups(List<GroupVO> groupList) {
    // 所有联系人
    GroupVO allGroup = new GroupVO();
    allGroup.setId(ContactsEnum.GroupType.ALL.toString());
    allGroup.setName(ContactsEnum.GroupType.ALL.getText());
    groupList.add(0, allGroup);
    
    // 未分组联系人
    GroupVO ungroupedGroup = new GroupVO();
    ungroupedGroup.setId(ContactsEnum.GroupType.UNGROUPED.toString());
    ungroupedGroup.setName(ContactsEnum.GroupType.UNGROUPED.getText());
    groupList.add(ungroupedGroup);
  }
  
  
  public static List<GroupVO> getGroups() {
    // The no-argument form always adds the two pseudo-groups.
    return getGroups(false);
  }
  
  /**
   * 查询分组，默认添加<所有联系人>和<未分组联系人>分组
   * 
   * @param includeECS 为true时不添加上述特殊分组
   */
  public static List<GroupVO> getGroups(boolean includeECS) {
  
    List<GroupVO> groupList = new ArrayList<GroupVO>();
    // Copying into a new list means adding the pseudo-groups never changes the list object
    // ContactManager returned.
    groupList.addAll(ContactManager.getGroups());
    
    if (!includeECS) {
      addSpecialGroups(groupList);
    }
    
    return groupList;
  }

}
