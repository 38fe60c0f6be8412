/*
 * Builds a detail object for one raw contact and turns it into shareable text. loadContact reads
 * the custom ringtone through RawContactDao, then walks every Data row for that raw contact id. It
 * sorts each row by MIME type into per-kind lists of ContactsDataVO, whose generic data1..data10
 * slots hold that kind's columns; a group-membership row triggers a second query against Groups.
 * buildContactText calls loadContact and renders those lists line by line, using
 * formatPostalAddress for addresses and getTypeLabel for nicknames. Queries and strings go through
 * the static appResolver and appContext reached via BaseBusiness.
 */
package com.melnotra.contacts.business;

import android.content.res.Resources;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.Groups;
import android.provider.ContactsContract.RawContacts;

import com.melnotra.contacts.R;
import com.melnotra.contacts.common.ContactsEnum;
import com.melnotra.contacts.dao.sys.RawContactDao;
import com.melnotra.contacts.model.ContactDetailVO;
import com.melnotra.contacts.model.ContactsDataVO;
import com.melnotra.contacts.model.ContactsGroupsVO;
import com.melnotra.contacts.model.RawContactsVO;
import com.melnotra.contacts.util.BitmapUtil;
import com.melnotra.contacts.util.CheckUtil;
import com.melnotra.contacts.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 提供联系人相关业务的封装
 */
public class ContactBusiness extends BaseBusiness
{

  /**
   * contactId is matched against the raw contact _ID in both queries, not an aggregate contact id.
   * When the Data cursor is null, the result carries only the name and possibly the ringtone, and
   * none of the lists are set.
   */
  public static ContactDetailVO loadContact(String contactId) 
  {
    ContactDetailVO contact = new ContactDetailVO();
    contact.setName(contactId);
    
    RawContactDao rawContactDao = new RawContactDao();
    // Only the custom_ringtone column is projected; the first matching row wins, and an empty
    // ringtone leaves the field unset.
    List<RawContactsVO> list = rawContactDao.query(new String[] {"custom_ringtone"}, RawContacts._ID + "=?", new String[] {contactId}, null);
    if (!CheckUtil.isEmpty(list)) {
      String customRingtone = list.get(0).getCustom_ringtone();
      if (!CheckUtil.isEmpty(customRingtone)) {
        contact.setRingtone(customRingtone);
      }
    }

    
    String select = Data.RAW_CONTACT_ID + "=?";
    // A null projection returns every Data column, which the per-kind branches below need because
    // each reads different columns by name.
    Cursor cursor = appResolver.query(Data.CONTENT_URI,
        null, 
        select, 
        new String[] {contactId}, 
        null);
    
    if (cursor != null) {
      // The finally block closes the cursor even if a column lookup or decode inside the loop
      // throws.
      try {
        //初始化数据
        ArrayList<ContactsDataVO> phones = new ArrayList<ContactsDataVO>();
        ArrayList<ContactsGroupsVO> groups = new ArrayList<ContactsGroupsVO>();
        ArrayList<ContactsDataVO> emails = new ArrayList<ContactsDataVO>();
        ArrayList<ContactsDataVO> ims = new ArrayList<ContactsDataVO>();
        ArrayList<ContactsDataVO> organizations = new ArrayList<ContactsDataVO>();
        ArrayList<ContactsDataVO> websites = new ArrayList<ContactsDataVO>();
        ArrayList<ContactsDataVO> postalAddresses = new ArrayList<ContactsDataVO>();
        ArrayList<ContactsDataVO> nicknames = new ArrayList<ContactsDataVO>();
        ArrayList<ContactsDataVO> events = new ArrayList<ContactsDataVO>();
        ArrayList<ContactsDataVO> notes = new ArrayList<ContactsDataVO>();
        ArrayList<ContactsDataVO> relations = new ArrayList<ContactsDataVO>();

        
        // These two flags make the display name and photo come from the first qualifying row only;
        // later rows are ignored for these fields.
        Boolean isSetDisplayName = true;
        Boolean loadImage = true;
        
        // On an empty cursor moveToFirst leaves it after the last row, so the loop never runs and
        // every list is stored empty.
        cursor.moveToFirst();
        
        while (!cursor.isAfterLast()) {
          
          if (isSetDisplayName) {
            // Data rows carry the contact's display name column, so the very first row supplies it
            // whatever its MIME type.
            contact.setAccountName(cursor.getString(cursor.getColumnIndex(Contacts.DISPLAY_NAME)));
            //由于各个帐号的关系，contact数据可能有多个,而联系人个数显示一个即可
            isSetDisplayName = false;
          }
          
          // A fresh VO is made for every row; photo and group rows create one but never add it to
          // any list.
          ContactsDataVO data = new ContactsDataVO();
          String mimeType = cursor.getString(cursor.getColumnIndex(Data.MIMETYPE));
          if (mimeType.equals(ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE)) { //头像
            // Only the first photo row is decoded; a null blob still clears loadImage, so a later
            // photo row is not tried.
            if (loadImage) {
	            byte[] photoBuffer = cursor.getBlob(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Photo.PHOTO));
	            if (photoBuffer != null) {
	              contact.setPhoto(BitmapUtil.toBitmap(photoBuffer));
	            }
	            loadImage = false;
            }
          }
          else if (mimeType.equals(ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)) { //号码
            // Phone rows put the number in data1, the integer type code as a string in data2 and
            // the custom label in data3; buildContactText later parses data2 back with
            // Integer.parseInt.
            data.set_id(cursor.getString(cursor.getColumnIndex(Data._ID)));
            data.setMimetype(ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
            data.setData1(cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)));
            data.setData2(cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE)));
            data.setData3(cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.LABEL)));
            phones.add(data);
          }
          else if (mimeType.equals(ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE)) {//Email
            data.set_id(cursor.getString(cursor.getColumnIndex(Data._ID)));
            data.setMimetype(ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE);
            data.setData1(cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA)));
            data.setData2(cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Email.TYPE)));
            data.setData3(cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Email.LABEL)));
            emails.add(data);
          }
          else if (mimeType.equals(ContactsContract.CommonDataKinds.Im.CONTENT_ITEM_TYPE)) {//IM
            data.set_id(cursor.getString(cursor.getColumnIndex(Data._ID)));
            data.setMimetype(ContactsContract.CommonDataKinds.Im.CONTENT_ITEM_TYPE);
            data.setData1(cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Im.DATA)));
            data.setData2(cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Im.TYPE)));
            data.setData3(cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Im.LABEL)));
            // data5 and data6 hold the protocol code and custom protocol name, because
            // buildContactText labels IMs by protocol rather than by type.
            data.setData5(cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Im.PROTOCOL)));
            data.setData6(cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Im.CUSTOM_PROTOCOL)));

            
            ims.add(data);
          }
          else if (mimeType.equals(ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE)) {//工作
            data.set_id(cursor.getString(cursor.getColumnIndex(Data._ID)));
            data.setMimetype(ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE);
            data.setData1(cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Organization.COMPANY)));
            data.setData2(cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Organization.TYPE)));
            data.setData3(cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Organization.LABEL)));
            // data4 holds the job title, which buildContactText appends directly after the company
            // in data1.
            data.setData4(cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Organization.TITLE)));
            
            data.setData5(cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Organization.DEPARTMENT)));
            data.setData6(cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Organization.JOB_DESCRIPTION)));
            data.setData7(cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Organization.SYMBOL)));
            data.setData8(cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Organization.PHONETIC_NAME)));
            data.setData9(cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Organization.OFFICE_LOCATION)));

            organizations.add(data);
          }
          else if (mimeType.equals(ContactsContract.CommonDataKinds.Website.CONTENT_ITEM_TYPE)) {//website
            data.set_id(cursor.getString(cursor.getColumnIndex(Data._ID)));
            data.setMimetype(ContactsContract.CommonDataKinds.Website.CONTENT_ITEM_TYPE);
            data.setData1(cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Website.URL)));
            data.setData2(cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Organization.TYPE)));
            data.setData3(cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Organization.LABEL)));
            websites.add(data);
          }
          else if (mimeType.equals(ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE)) {//address
            data.set_id(cursor.getString(cursor.getColumnIndex(Data._ID)));
            data.setMimetype(ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE);
            // This slot layout (data4 street, data7 city, data8 region, data9 postcode, data10
            // country) is exactly what formatPostalAddress reads, so the two must change together.
            data.setData1(cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.FORMATTED_ADDRESS)));
            data.setData2(cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.TYPE)));
            data.setData3(cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.LABEL)));
            data.setData4(cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.STREET)));
            
            data.setData5(cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.POBOX)));
            data.setData6(cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.NEIGHBORHOOD)));
            data.setData7(cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.CITY)));
            data.setData8(cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.REGION)));
            data.setData9(cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.POSTCODE)));
            data.setData10(cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.COUNTRY)));

            postalAddresses.add(data);
          }
          else if (mimeType.equals(ContactsContract.CommonDataKinds.GroupMembership.CONTENT_ITEM_TYPE)) { //group
            ContactsGroupsVO contactsGroups = new ContactsGroupsVO();
            // Selects the group whose _ID equals this row's group row id, excluding a group whose
            // title equals the MYCONTACTS preset's source text, so membership in that preset never
            // reaches the groups list.
            String sels = StringUtil.format(" {0}=? AND {1}<>? ", 
                ContactsContract.Groups._ID,
                ContactsContract.Groups.TITLE);
            String[] selsArgs = new String[] {
                cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.GroupMembership.GROUP_ROW_ID)),
                ContactsEnum.GroupByAccountPreset.MYCONTACTS.getSourceText()};
            
            // One extra query runs per membership row; a query that matches no row adds nothing to
            // the list.
            Cursor groupCursor = appResolver.query(Groups.CONTENT_URI,
                new String[]{Groups.TITLE, Groups._ID},
                sels, 
                selsArgs, null);
            
            if (groupCursor != null) {
              try {
                groupCursor.moveToFirst();
                while (!groupCursor.isAfterLast()) {
                  // A single ContactsGroupsVO is filled per matching row; because _ID is the key
                  // of the Groups table, at most one row matches.
                  contactsGroups.setTitle(groupCursor.getString(groupCursor.getColumnIndex(Groups.TITLE)));
                  contactsGroups.set_id(groupCursor.getString(groupCursor.getColumnIndex(Groups._ID)));
                  groups.add(contactsGroups);
                  groupCursor.moveToNext();
                }
              }
              finally {
                if (!groupCursor.isClosed()) {
                  groupCursor.close();
                }
              }
            }
          }
          else if (mimeType.equals(ContactsContract.CommonDataKinds.Nickname.CONTENT_ITEM_TYPE)) {//nickname
            data.set_id(cursor.getString(cursor.getColumnIndex(Data._ID)));
            data.setMimetype(ContactsContract.CommonDataKinds.Nickname.CONTENT_ITEM_TYPE);
            data.setData1(cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Nickname.NAME)));
            data.setData2(cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Nickname.TYPE)));
            data.setData3(cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Nickname.LABEL)));
            
            nicknames.add(data);
          }
          else if (mimeType.equals(ContactsContract.CommonDataKinds.Event.CONTENT_ITEM_TYPE)) { //event
            data.set_id(cursor.getString(cursor.getColumnIndex(Data._ID)));
            data.setMimetype(ContactsContract.CommonDataKinds.Event.CONTENT_ITEM_TYPE);
            data.setData1(cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Event.START_DATE)));
            data.setData2(cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Event.TYPE)));
            data.setData3(cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Event.LABEL)));
            
            events.add(data);
          }
          else if (mimeType.equals(ContactsContract.CommonDataKinds.Note.CONTENT_ITEM_TYPE)) { //note
            data.set_id(cursor.getString(cursor.getColumnIndex(Data._ID)));
            data.setMimetype(ContactsContract.CommonDataKinds.Note.CONTENT_ITEM_TYPE);
            data.setData1(cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Note.NOTE)));
            
            notes.add(data);
          }
          else if (mimeType.equals(ContactsContract.CommonDataKinds.Relation.CONTENT_ITEM_TYPE)) { //relation
            data.set_id(cursor.getString(cursor.getColumnIndex(Data._ID)));
            data.setMimetype(ContactsContract.CommonDataKinds.Relation.CONTENT_ITEM_TYPE);
            data.setData1(cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Relation.NAME)));
            
            relations.add(data);
          }
          cursor.moveToNext();
        }
        
        // buildContactText reads phones from getAllData, emails from getPhones, IMs from
        // getEmails, postal addresses from getIms, organizations from getAddresses, notes from
        // getRelations and relations from getRelationRows, so this pairing and those reads must
        // change together.
        contact.setGroups(groups);
        contact.setPhones(emails);
        contact.setEmails(ims);
        contact.setAddresses(organizations);
        contact.setEvents(websites);
        contact.setIms(postalAddresses);
        contact.setNicknames(nicknames);
        contact.setNotes(events);
        contact.setRelations(notes);
        contact.setRelationRows(relations);
        contact.setAllData(phones);
      }
      finally {
        if (!cursor.isClosed()) {
          cursor.close();
        }
      }
    }
    return contact;
  }

  
  /**
   * 格式化地址
   * {@link ContactsContract.CommonDataKinds.StructuredPostal}
   */
  public static String formatPostalAddress(ContactsDataVO data) {

    // Parts are joined with no separator in the order country, region, city, street, then the
    // postcode wrapped by the format_postalcode resource; empty parts are skipped and neighborhood
    // and PO box are never used. Example: data10 "China", data8 "Zhejiang", data7 "Hangzhou",
    // data4 and data9 empty gives "ChinaZhejiangHangzhou"; an all-empty VO gives "".
    String address = "";

    String country = data.getData10();
    if (!CheckUtil.isEmpty(country)) {
      address += country;
    }

    String region = data.getData8();
    if (!CheckUtil.isEmpty(region)) {
      address += region;
    }

    String city = data.getData7();
    if (!CheckUtil.isEmpty(city)) {
      address += city;
    }

    String street = data.getData4();
    if (!CheckUtil.isEmpty(street)) {
      address += street;
    }

    String postcode = data.getData9();
    if (!CheckUtil.isEmpty(postcode)) {
      address += StringUtil.format(appContext.getString(R.string.format_postalcode), postcode);
    }
    
    return address;
  }

  /**
   * 获得相应类型的Label名称
   */
  public static String getTypeLabel(ContactsDataVO data) {
    Resources res = appContext.getResources();

    String typeDes = "";

    // An empty data2 gives other_type; otherwise data2 must parse as an integer or
    // Integer.parseInt throws NumberFormatException. Codes 1, 2 and 3 map to the home, work and
    // other strings; any other code, for example 0, returns the raw label in data3, which may be
    // null.
    if (CheckUtil.isEmpty(data.getData2())) {
      typeDes = res.getString(R.string.other_type);
    }
    else {
      switch (Integer.parseInt(data.getData2())) {
      case 1:
        typeDes = res.getString(R.string.home_type);
        break;
      case 2:
        typeDes = res.getString(R.string.work_type);
        break;
      case 3:
        typeDes = res.getString(R.string.other_type);
        break;
      default:
        typeDes = data.getData3();
      }
    }

    return typeDes;
  }
  

  /**
   * 生成联系人信息的文本
   */
  public static String buildContactText(String contactId) {

    
    Resources res = appContext.getResources();
    
    // loadContact builds a new object on every path, so it never returns null, and contactId is
    // again a raw contact id.
    ContactDetailVO contactDetail = ContactBusiness.loadContact(contactId);
    String sInfo = "";

    sInfo += StringUtil.format(res.getString(R.string.format_name), contactDetail.getAccountName());

    // 电话
    if (!CheckUtil.isNull(contactDetail)) {
      for (ContactsDataVO item : contactDetail.getAllData()) {
        // An empty type code falls back to the generic phone label; otherwise the platform's
        // Phone.getTypeLabel turns the parsed code plus custom label into text. Each phone adds a
        // line of the formatted type, a colon and the number.
        CharSequence type = CheckUtil.isEmpty(item.getData2()) ? res.getString(R.string.contacter_card_phone_type)
            : ContactsContract.CommonDataKinds.Phone.getTypeLabel(res,
                Integer.parseInt(item.getData2()), item.getData3());

        sInfo += "\n" + StringUtil.format(res.getString(R.string.format_phone), type)
            + ": " + item.getData1();
      }
    }

    // 邮件
    if (!CheckUtil.isNull(contactDetail)) {
      for (ContactsDataVO item : contactDetail.getPhones()) {
        CharSequence type = CheckUtil.isEmpty(item.getData2()) ? res.getString(R.string.contacter_card_email_type)
            : ContactsContract.CommonDataKinds.Email.getTypeLabel(res,
                Integer.parseInt(item.getData2()), item.getData3());

        sInfo += "\n" + StringUtil.format(res.getString(R.string.format_email), type)
            + ": " + item.getData1();
      }
    }

    // IM
    if (!CheckUtil.isNull(contactDetail)) {
      for (ContactsDataVO item : contactDetail.getEmails()) {
        // IMs are labelled by the protocol code in data5 and custom protocol in data6, matching
        // how loadContact filled those slots.
        CharSequence type = CheckUtil.isEmpty(item.getData5()) ? res.getString(R.string.contacter_card_im_type)
            : ContactsContract.CommonDataKinds.Im.getProtocolLabel(res,
                Integer.parseInt(item.getData5()), item.getData6());

        sInfo += "\n" + StringUtil.format(res.getString(R.string.format_im), type) + ": "
            + item.getData1();
      }
    }

    // 地址
    if (!CheckUtil.isNull(contactDetail)) {
      for (ContactsDataVO item : contactDetail.getIms()) {
        CharSequence type = CheckUtil.isEmpty(item.getData2()) ? res.getString(R.string.contacter_card_address_type)
            : ContactsContract.CommonDataKinds.StructuredPostal.getTypeLabel(res,
                Integer.parseInt(item.getData2()), item.getData3());

        // The address text is rebuilt from the structured parts via formatPostalAddress, not taken
        // from the formatted address stored in data1.
        sInfo += "\n" + StringUtil.format(res.getString(R.string.format_address), type) + ": "
            + ContactBusiness.formatPostalAddress(item);
      }
    }

    // 工作
    if (!CheckUtil.isNull(contactDetail)) {
      for (ContactsDataVO item : contactDetail.getAddresses()) {
        CharSequence type = CheckUtil.isEmpty(item.getData2()) ? res.getString(R.string.contacter_card_organize_type)
            : ContactsContract.CommonDataKinds.Organization.getTypeLabel(res,
                Integer.parseInt(item.getData2()), item.getData3());

        // Company and title are concatenated with no separator between them.
        sInfo += "\n" + StringUtil.format(res.getString(R.string.format_work), type) + ": "
            + item.getData1() + item.getData4();
      }
    }

    // 昵称
    if (!CheckUtil.isNull(contactDetail)) {
      for (ContactsDataVO item : contactDetail.getNicknames()) {
        // Nicknames use this class's own getTypeLabel, so codes 1 to 3 become home, work or other
        // and any other code shows the custom label.
        String type = ContactBusiness.getTypeLabel(item);

        sInfo += "\n" + StringUtil.format(res.getString(R.string.format_nickname), type) + ": "
            + item.getData1();
      }
    }

    // 备注
    if (!CheckUtil.isNull(contactDetail)) {
      for (ContactsDataVO item : contactDetail.getRelations()) {
        // Notes carry no type, so each line is just the resource label and the note text.
        sInfo += "\n" + res.getString(R.string.format_note) + ": " + item.getData1();
      }
    }

    // 关系
    if (!CheckUtil.isNull(contactDetail)) {
      for (ContactsDataVO item : contactDetail.getRelationRows()) {
        // Relations show only the name from data1; their type is not loaded.
        sInfo += "\n" + res.getString(R.string.relations) + ": " + item.getData1();
      }
    }

    // Every section line begins with a newline, so the text starts with the name line and has no
    // trailing newline.
    return sInfo;
  }
}
