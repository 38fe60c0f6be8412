/*
 * Static helpers over the cached contact data in common.ContactManager and over the system
 * contacts provider. List builders copy from the cached set or maps and order the copy by the
 * saved preference. They may insert header entries whose display name is "alphabet_section", and a
 * leading "mycard" entry. The display name of a ContactVO is the key into the cached phone,
 * contact and group maps, and photoId holds a contact count used for ranking. Other methods read
 * photos, star or delete raw contacts, and find raw ids by phone number.
 */
package com.melnotra.contacts.business;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.ContactsContract;
import android.widget.BaseAdapter;

import com.melnotra.contacts.MainApp;
import com.melnotra.contacts.R;
import com.melnotra.contacts.cache.ContactID2ContactVOMap;
import com.melnotra.contacts.common.ContactsEnum;
import com.melnotra.contacts.dao.UserCardDao;
import com.melnotra.contacts.dao.sys.ContactDataDao;
import com.melnotra.contacts.dao.sys.RawContactDao;
import com.melnotra.contacts.model.AvatarVO;
import com.melnotra.contacts.model.ContactVO;
import com.melnotra.contacts.model.ContactsDataVO;
import com.melnotra.contacts.model.PhoneVO;
import com.melnotra.contacts.model.UserInfoColumns;
import com.melnotra.contacts.util.BitmapUtil;
import com.melnotra.contacts.util.CheckUtil;
import com.melnotra.contacts.util.StringUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

public class ContactManager extends BaseBusiness
{
  public ContactManager()
  {
  }

  public ContactManager(Context paramContext)
  {
    super(paramContext);
  }

  // entry that stands for the user's own card
  public static ContactVO createMyCard()
  {
    ContactVO localContactVO = new ContactVO();
    // The display name "mycard" is the marker isMyCard tests; the visible label comes from
    // resources.
    localContactVO.setDisplayName("mycard");
    localContactVO.setName(MainApp.instance.getString(R.string.contacter_list_item_mycard));
    localContactVO.setLookupKey("Amycard");
    return localContactVO;
  }

  /**
   * Returns the raw_contact_id of the first phone row whose stored number, with '-', '(' and ')'
   * removed, equals the given number as is or with a "+86" or "86" prefix. When a name is given,
   * display_name must match it too. Only the stored side is stripped: a stored "12-34" matches the
   * input "1234", not "12-34". Returns "" when nothing matches or no cursor comes back.
   */
  public static String findRawContactId(String paramString1, String paramString2)
  {
    Cursor localCursor;
    String str;
    if (CheckUtil.isEmpty(paramString2))
    {
      String[] arrayOfString1 = new String[3];
      arrayOfString1[0] = paramString1;
      arrayOfString1[1] = ("+86" + paramString1);
      arrayOfString1[2] = ("86" + paramString1);
      localCursor = appResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, "replace(replace(replace(data1,'-',''),'(',''),')','')" + " = ?" + " OR " + "replace(replace(replace(data1,'-',''),'(',''),')','')" + " = ?" + " OR " + "replace(replace(replace(data1,'-',''),'(',''),')','')" + " = ?", arrayOfString1, null);
    }
    else
    {
      String[] arrayOfString2 = new String[4];
      arrayOfString2[0] = paramString1;
      arrayOfString2[1] = ("+86" + paramString1);
      arrayOfString2[2] = ("86" + paramString1);
      arrayOfString2[3] = paramString2;
      localCursor = appResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, "(" + "replace(replace(replace(data1,'-',''),'(',''),')','')" + " = ?" + " OR " + "replace(replace(replace(data1,'-',''),'(',''),')','')" + " = ?" + " OR " + "replace(replace(replace(data1,'-',''),'(',''),')','')" + " = ?" + ")" + " AND " + "display_name" + " = ?", arrayOfString2, null);
    }
    if ((localCursor != null) && (localCursor.moveToFirst()))
    {
      str = localCursor.getString(localCursor.getColumnIndex("raw_contact_id"));
      localCursor.close();
    }
    else
    {
      if (localCursor != null)
        localCursor.close();
      str = "";
    }
    return str;
  }

  /**
   * An empty value or the ALL type name returns every contact. The UNGROUPED name returns contacts
   * in no group, and any other value is treated as a group id. The flag, which adds the my-card
   * entry, matters only in the ALL case.
   */
  public static List<ContactVO> getContactsByGroup(String paramString, boolean paramBoolean)
  {
    List<ContactVO> localObject;
    if ((CheckUtil.isEmpty(paramString)) || (ContactsEnum.GroupType.ALL.toString().equals(paramString)))
      localObject = getAllContacts(paramBoolean);
    else if (ContactsEnum.GroupType.UNGROUPED.toString().equals(paramString))
      localObject = getUngroupedContacts();
    else
      localObject = getGroupContacts(paramString);
    return localObject;
  }

  /**
   * The cached set is copied into a list before sorting, so the set itself is not reordered. The
   * flag puts the my-card entry at index 0, ahead of any section header, so an empty cache with
   * the flag yields a one-item list.
   */
  public static List<ContactVO> getAllContacts(boolean paramBoolean)
  {
    List<ContactVO> localList = new ArrayList<ContactVO>();
    if (!CheckUtil.isEmpty(com.melnotra.contacts.common.ContactManager.getContactSet()))
    {
      localList.addAll(com.melnotra.contacts.common.ContactManager.getContactSet());
      localList = sortByPinyin(localList);
    }
    if (paramBoolean)
    {
      if (CheckUtil.isEmpty(localList))
        localList = new ArrayList<ContactVO>();
      localList.add(0, createMyCard());
    }
    return localList;
  }

  /**
   * Contacts whose avatar is already visible are left alone. Otherwise an avatar cached under the
   * display name is applied at once. When none is cached, AvatarCache loads it and
   * AvatarLoadCallback applies it and refreshes the adapter when the cache reports it.
   */
  public static void loadAvatar(ContactVO paramContactVO, BaseAdapter paramBaseAdapter)
  {
    AvatarVO localAvatarVO = paramContactVO.getAvatar();
    if ((localAvatarVO == null) || (!localAvatarVO.getVisible()))
    {
      String str = paramContactVO.getDisplayName();
      AvatarCache localAvatarCache = new AvatarCache();
      AvatarVO localAvatarVO2 = localAvatarCache.getCached(str);
      if (localAvatarVO2 != null)
      {
        paramContactVO.setAvatar(localAvatarVO2);
        paramBaseAdapter.notifyDataSetChanged();
      }
      else
      {
        localAvatarCache.load(paramContactVO.getDisplayName(), new AvatarLoadCallback(paramContactVO, paramBaseAdapter));
      }
    }
  }

  public static boolean isMyCard(ContactVO paramContactVO)
  {
    return isMyCard(paramContactVO.getDisplayName());
  }

  public static boolean isMyCard(String paramString)
  {
    return "mycard".equals(paramString);
  }

  /**
   * True for a list holding only the my-card entry, which is what getAllContacts(true) returns
   * when the cache is empty.
   */
  public static boolean isOnlyMyCard(List<ContactVO> paramList)
  {
    return (paramList != null) && (paramList.size() == 1) && (isMyCard(paramList.get(0)));
  }

  /**
   * Returns at most paramInt starred contacts, the most contacted first.
   */
  public static ArrayList<ContactVO> getStarredContacts(int paramInt)
  {
    ArrayList<ContactVO> localArrayList = null;
    Cursor localCursor = null;
    try
    {
      // GROUP BY rides in the selection, closing the parentheses the provider puts around it; paramInt is the row limit.
      localCursor = appResolver.query(ContactsContract.Data.CONTENT_URI, new String[] { "raw_contact_id", "display_name", "times_contacted" }, "starred=1) group by raw_contact_id,display_name,(times_contacted", null, "times_contacted desc limit " + paramInt);
      if (localCursor != null)
      {
        localArrayList = new ArrayList<ContactVO>();
        int i = localCursor.getCount();
        for (int j = 0; j < i; j++)
        {
          localCursor.moveToPosition(j);
          ContactVO localContactVO = new ContactVO();
          // The fields carry other data here: displayName holds raw_contact_id, name the
          // name, and photoId times_contacted. The result is null when the query throws or returns
          // no cursor.
          localContactVO.setDisplayName(localCursor.getString(localCursor.getColumnIndex("raw_contact_id")));
          localContactVO.setName(localCursor.getString(localCursor.getColumnIndex("display_name")));
          localContactVO.setPhotoId(Integer.valueOf(localCursor.getInt(localCursor.getColumnIndex("times_contacted"))));
          localContactVO.setInVisibleGroup(true);
          localArrayList.add(localContactVO);
        }
      }
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    finally
    {
      if ((localCursor != null) && (!localCursor.isClosed()))
        localCursor.close();
    }
    return localArrayList;
  }

  public static List<ContactVO> getContactsByGroup(String paramString)
  {
    return getContactsByGroup(paramString, true);
  }

  /**
   * Collects each listed contact's cached phones in list order. Contacts missing from the phone
   * map add nothing, and an empty input returns null rather than an empty list.
   */
  public static List<PhoneVO> getPhonesOfContacts(List<ContactVO> paramList)
  {
    if (!CheckUtil.isEmpty(paramList))
    {
      List<PhoneVO> localList = new ArrayList<PhoneVO>();
      for (ContactVO localContactVO : paramList)
      {
        // section headers carry no phones
        if ((!localContactVO.getDisplayName().equals("alphabet_section")) && (com.melnotra.contacts.common.ContactManager.getContactPhonesMap() != null) && (com.melnotra.contacts.common.ContactManager.getContactPhonesMap().containsKey(localContactVO.getDisplayName())))
          localList.addAll((Collection)com.melnotra.contacts.common.ContactManager.getContactPhonesMap().get(localContactVO.getDisplayName()));
      }
      return localList;
    }
    return null;
  }

  /**
   * Removes from a clone of the id-to-contact map every id found in any group's list, leaving
   * contacts that belong to no group. It returns null when none remain. The flag chooses sorted
   * order with section headers, or map order.
   */
  public static List<ContactVO> getUnassignedContacts(boolean paramBoolean)
  {
    ContactID2ContactVOMap localContactID2ContactVOMap = (ContactID2ContactVOMap)com.melnotra.contacts.common.ContactManager.getContactMap().clone();
    for (List<ContactVO> localList : com.melnotra.contacts.common.ContactManager.getGroupContactsMap().values())
    {
      if (!CheckUtil.isEmpty(localList))
      {
        for (ContactVO localContactVO : localList)
        {
          if (localContactID2ContactVOMap.containsKey(localContactVO.getDisplayName()))
            localContactID2ContactVOMap.remove(localContactVO.getDisplayName());
        }
      }
    }
    if (!CheckUtil.isEmpty(localContactID2ContactVOMap.keySet()))
    {
      List<ContactVO> localArrayList = new ArrayList<ContactVO>();
      for (String str : localContactID2ContactVOMap.keySet())
        localArrayList.add(localContactID2ContactVOMap.get(str));
      return paramBoolean ? sortByPinyin(localArrayList) : localArrayList;
    }
    return null;
  }

  /**
   * Writes starred as "1" or "0" on the raw contact whose _id equals the given id.
   */
  public static void setStarred(String paramString, boolean paramBoolean)
  {
    ContentValues localContentValues = new ContentValues();
    localContentValues.put("starred", paramBoolean ? "1" : "0");
    appResolver.update(ContactsContract.RawContacts.CONTENT_URI, localContentValues, "_id=?", new String[] { String.valueOf(paramString) });
  }

  /**
   * Reads the headImg blob from the user-card row chosen by MyCardService's selection.
   */
  public static byte[] getBackup()
  {
    return new UserCardDao().queryBlob(UserInfoColumns.headImg, MyCardService.buildUserSelection(), null);
  }

  public static List<ContactVO> getAllContactList()
  {
    return getAllContacts(true);
  }

  /**
   * For a group id present in the group map, returns every cached contact outside that group,
   * sorted, or null when all of them are in it. An empty or unknown id falls back to all contacts
   * without the my-card entry.
   */
  public static List<ContactVO> getContactsOutsideGroup(String paramString)
  {
    if ((!CheckUtil.isEmpty(paramString)) && (com.melnotra.contacts.common.ContactManager.getGroupContactsMap().containsKey(paramString)))
    {
      ContactID2ContactVOMap localContactID2ContactVOMap = (ContactID2ContactVOMap)com.melnotra.contacts.common.ContactManager.getContactMap().clone();
      for (ContactVO localContactVO : (List<ContactVO>)(List)com.melnotra.contacts.common.ContactManager.getGroupContactsMap().get(paramString))
      {
        if (localContactID2ContactVOMap.containsKey(localContactVO.getDisplayName()))
          localContactID2ContactVOMap.remove(localContactVO.getDisplayName());
      }
      if (!CheckUtil.isEmpty(localContactID2ContactVOMap.keySet()))
      {
        List<ContactVO> localList = new ArrayList<ContactVO>();
        for (String str2 : localContactID2ContactVOMap.keySet())
          localList.add(localContactID2ContactVOMap.get(str2));
        return sortByPinyin(localList);
      }
      return null;
    }
    return getAllContacts(false);
  }

  /**
   * Like getPhonesOfContacts but keyed directly by ids. Each id's phones are added together, one
   * contact after another, which is the adjacency DuplicatePhoneTask needs to split phones per
   * contact.
   */
  public static List<PhoneVO> getPhonesByContactIds(List<String> paramList)
  {
    if (!CheckUtil.isEmpty(paramList))
    {
      List<PhoneVO> localList = new ArrayList<PhoneVO>();
      for (String str : paramList)
      {
        if ((com.melnotra.contacts.common.ContactManager.getContactPhonesMap() != null) && (com.melnotra.contacts.common.ContactManager.getContactPhonesMap().containsKey(str)))
          localList.addAll((Collection)com.melnotra.contacts.common.ContactManager.getContactPhonesMap().get(str));
      }
      return localList;
    }
    return null;
  }

  /**
   * Decodes through BitmapUtil; returns null when the contact has no photo row.
   */
  public static Bitmap getPhotoBitmap(String paramString)
  {
    byte[] arrayOfByte = getPhotoBytes(paramString);
    return arrayOfByte != null ? BitmapUtil.toBitmap(arrayOfByte) : null;
  }

  /**
   * Keeps contacts whose count in photoId is above zero and orders them highest first. It returns
   * at most 20, so 25 qualifying contacts give the first 20 as a view of the local list. Returns
   * null when the cache is empty.
   */
  public static List<ContactVO> getTopContacts()
  {
    if (!CheckUtil.isEmpty(com.melnotra.contacts.common.ContactManager.getContactSet()))
    {
      List<ContactVO> localArrayList1 = new ArrayList<ContactVO>();
      for (ContactVO localContactVO : com.melnotra.contacts.common.ContactManager.getContactSet())
      {
        if (localContactVO.getPhotoId().intValue() > 0)
          localArrayList1.add(localContactVO);
      }
      Collections.sort(localArrayList1, new CountComparator());
      return localArrayList1.size() > 20 ? localArrayList1.subList(0, 20) : localArrayList1;
    }
    return null;
  }

  private static List<ContactVO> sortByPinyin(List<ContactVO> paramList)
  {
    // Sorts the given list in place. getGroupContacts passes the list held in the group map, so
    // that list gets reordered. Contact order 1 (frequency) puts the most contacted first, with no
    // letter sections.
    if (MainApp.getPreferences().getInt("setting_contacter_order", 0) == 1)
    {
      Collections.sort(paramList, new CountComparator());
      return new ArrayList<ContactVO>(paramList);
    }
    // Otherwise the list is sorted by lookup key and headers are added, so the result is a new and
    // longer list.
    Collections.sort(paramList, new PinyinComparator());
    return addAlphabetSections(paramList);
  }

  public static List<ContactVO> getUngroupedContacts()
  {
    return getUnassignedContacts(true);
  }

  // inserts a section header before each new first letter of the lookup key
  private static List<ContactVO> addAlphabetSections(List<ContactVO> paramList)
  {
    List<ContactVO> localArrayList = new ArrayList<ContactVO>();
    char c1 = ' ';
    for (ContactVO localContactVO : paramList)
    {
      // A contact with an empty lookup key gets '|' as its letter, shown as '#'. Headers appear
      // only where the letter changes from the previous contact, so the input must be sorted: keys
      // Anna, Ben, Bob give A, Anna, B, Ben, Bob.
      char c2 = '|';
      if (!CheckUtil.isEmpty(localContactVO.getLookupKey()))
        c2 = localContactVO.getLookupKey().charAt(0);
      if (c2 != c1)
      {
        ContactVO localContactVO2 = new ContactVO();
        localContactVO2.setDisplayName("alphabet_section");
        localContactVO2.setName(toSectionKey(String.valueOf(c2)));
        localContactVO2.setLookupKey(String.valueOf(c2));
        localArrayList.add(localContactVO2);
      }
      localArrayList.add(localContactVO);
      c1 = c2;
    }
    return localArrayList;
  }

  /**
   * Returns the data15 blob of the raw contact's photo row, the first one if there are several, or
   * null when there is none. The finally block closes the cursor on the early return as well.
   */
  public static byte[] getPhotoBytes(String paramString)
  {
    Cursor localCursor = null;
    try
    {
      String[] arrayOfString = new String[1];
      arrayOfString[0] = "data15";
      localCursor = appResolver.query(ContactsContract.Data.CONTENT_URI, arrayOfString, "mimetype=? AND raw_contact_id=?", new String[] { "vnd.android.cursor.item/photo", String.valueOf(paramString) }, null);
      if ((localCursor == null) || (localCursor.getCount() <= 0))
        return null;
      localCursor.moveToFirst();
      return localCursor.getBlob(0);
    }
    finally
    {
      if ((localCursor != null) && (!localCursor.isClosed()))
        localCursor.close();
    }
  }

  /**
   * Scans the name field of the cached contacts and returns each value seen more than once, listed
   * once, in the order its second occurrence is met. Names A, B, A, A give [A]; empty names are
   * never recorded.
   */
  public static List<String> getDuplicateNumbers()
  {
    List<String> localArrayList = new ArrayList<String>();
    HashSet<String> localHashSet = new HashSet<String>();
    for (ContactVO localContactVO : com.melnotra.contacts.common.ContactManager.getContactSet())
    {
      String str1 = localContactVO.getName();
      if (localHashSet.contains(str1))
      {
        if (!localArrayList.contains(str1))
          localArrayList.add(str1);
      }
      else if (!CheckUtil.isEmpty(str1))
      {
        localHashSet.add(str1);
      }
    }
    return localArrayList;
  }

  /**
   * Reads the data2 and data1 columns of one raw contact's data rows, ordered by data2. The id is
   * written between quotes in the selection text rather than bound as an argument.
   */
  public static List<ContactsDataVO> getContactData(String paramString)
  {
    ContactDataDao localContactDataDao = new ContactDataDao(appContext);
    String str = StringUtil.format(" {0} = '{1}' ", new Object[] { "raw_contact_id", paramString });
    return localContactDataDao.query(new String[] { "data2", "data1" }, str, null, "data2 ASC");
  }

  /**
   * Only an all-digit id is deleted; the result is true when the provider reports at least one
   * deleted row. A non-numeric id returns false without any query.
   */
  public static boolean deleteRawContact(String paramString)
  {
    boolean bool = false;
    if (CheckUtil.isDigits(paramString))
    {
      Uri localUri = ContentUris.withAppendedId(ContactsContract.RawContacts.CONTENT_URI, Integer.parseInt(paramString));
      if (new RawContactDao(appWrapper, localUri).delete(null, null) > 0)
        bool = true;
    }
    return bool;
  }

  /**
   * The argument is a group id or type name as in getContactsByGroup, with the my-card entry
   * included; the section headers are skipped when collecting phones.
   */
  public static List<PhoneVO> getPhoneVOsByContact(String paramString)
  {
    return getPhonesOfContacts(getContactsByGroup(paramString));
  }

  /**
   * Returns null for an unknown or empty group; otherwise the stored list is passed to
   * sortByPinyin.
   */
  private static List<ContactVO> getGroupContacts(String paramString)
  {
    return (com.melnotra.contacts.common.ContactManager.getGroupContactsMap().containsKey(paramString)) && (!CheckUtil.isEmpty((List<ContactVO>)com.melnotra.contacts.common.ContactManager.getGroupContactsMap().get(paramString)))
        ? sortByPinyin((List<ContactVO>)com.melnotra.contacts.common.ContactManager.getGroupContactsMap().get(paramString)) : null;
  }

  /**
   * Turns the '|' placeholder letter into '#' for the header label; other letters pass through
   * unchanged.
   */
  private static String toSectionKey(String paramString)
  {
    return paramString.replace('|', '#');
  }
}
