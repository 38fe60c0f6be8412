/*
 * Decides whether one user's saved card differs from the phone contact it is linked to, and
 * returns true when at least one field differs. The single static method loads the user's card row
 * through UserCardDao and checks that the linked raw contact still has data rows in the Android
 * contacts provider. It then compares the photo and a fixed sequence of fields one at a time. Each
 * contact-side value comes from a ContactDataDao query on the Data table, filtered by the raw
 * contact id and a MIME type. Each difference is recorded as a RemoteUpdateContactsVO in a local
 * list, and only that list's size decides the result.
 */
package com.melnotra.contacts.business;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Event;
import android.provider.ContactsContract.CommonDataKinds.Im;
import android.provider.ContactsContract.CommonDataKinds.Note;
import android.provider.ContactsContract.CommonDataKinds.Organization;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;
import android.provider.ContactsContract.CommonDataKinds.Website;
import android.provider.ContactsContract.Data;

import com.melnotra.contacts.MainApp;
import com.melnotra.contacts.common.ContactsEnum.CardUpdateType;
import com.melnotra.contacts.dao.UserCardDao;
import com.melnotra.contacts.dao.sys.ContactDataDao;
import com.melnotra.contacts.model.BaseBean;
import com.melnotra.contacts.model.ContactsDataVO;
import com.melnotra.contacts.model.RemoteUpdateContactsVO;
import com.melnotra.contacts.model.UserCardVO;
import com.melnotra.contacts.model.UserInfoColumns;
import com.melnotra.contacts.util.CheckUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Holds no state: the one static method creates its own DAOs and list on every call, so separate
 * calls do not affect each other.
 */
public class ContactUpdateChecker {
	
	/**
	 * 本地通讯录与数据库中通讯录是否有更新
	 * 注意使用的raw_id
	 * @param userid
	 * @return 有更新时为true
	 */
	public static Boolean hasCardUpdates(String userid) {
		// Card-side values come from the app's own database through UserCardDao, and contact-side
		// values come from the system provider through the content resolver and ContactDataDao;
		// the setNewInfo and setOldInfo calls below treat the card as the new value and the
		// contact as the old one.
		Context context = MainApp.getAppContext();
		List<RemoteUpdateContactsVO> updatelist = new ArrayList<RemoteUpdateContactsVO>();
		UserCardDao userCardDao = new UserCardDao(context);
		// The filter is built by string concatenation, so userid is placed directly into the where
		// clause; only the first matching card row is used.
		BaseBean bbBean = userCardDao.findFirst("userid=" + userid, null);
		
		// When no card row exists the whole comparison is skipped, updatelist stays empty and the
		// method falls through to return false.
		if(!CheckUtil.isNull(bbBean))
		{	
			UserCardVO card = (UserCardVO)bbBean;
			
            // 获取通讯录id
			String rawId = card.getRaw_contact_id();
			
			// A card with no linked raw contact id has nothing to compare against, so it reports
			// no update rather than treating every field as changed.
			if(CheckUtil.isEmpty(rawId)){
				return false;
			}
			
			//得到通讯录id对应的数据
		    Cursor curRaw = context.getContentResolver().query(Data.CONTENT_URI, null,  Data.RAW_CONTACT_ID + "=" + rawId, null, Data.DISPLAY_NAME);
		    
			// A raw id with no data rows also yields false; the cursor is closed on both branches
			// because it is used only for this count.
			if(curRaw == null || (curRaw != null && curRaw.getCount() <= 0)){
				if(curRaw != null){
					curRaw.close();
				}
				return false;
			}else{
				curRaw.close();
			}
				
			//添加照片的修改
			byte contactPhotoUrl[] = ContactManager.getPhotoBytes(rawId);
			// Reads the card's stored head image column for the same user as raw bytes; the checks
			// below treat null on either side as no image.
			byte cardPhotoUrl[] = userCardDao.queryBlob(
					UserInfoColumns.headImg, "userid=" + userid, null);
		
			// The photo entry is added with no title, values or type set, so it only adds to the
			// list size.
			RemoteUpdateContactsVO remoteUpdateContactsVOHead = new RemoteUpdateContactsVO();
			// Photos are compared by byte length only: both present with different lengths, or
			// exactly one present, counts as a change, while both null or equal lengths counts as
			// unchanged. Example: 2048 and 3100 bytes add an entry; two 2048-byte photos add none.
			if (contactPhotoUrl != null && cardPhotoUrl != null) {
				if (contactPhotoUrl.length != cardPhotoUrl.length) {
					updatelist.add(remoteUpdateContactsVOHead);
				}
			}else if (contactPhotoUrl != null) {
				updatelist.add(remoteUpdateContactsVOHead);
			}else if (cardPhotoUrl != null) {
				updatelist.add(remoteUpdateContactsVOHead);
			}
			
			// Each dao.query call below returns a list of data rows, and at most the first row of
			// each list is read.
			ContactDataDao dao = new ContactDataDao();
            
			//性别
			String newSex = "";
			// sex stays "" when the card has no value, so a value missing on both sides compares
			// equal and adds nothing.
			String sex = "";
			if(!CheckUtil.isEmpty(card.getUsersex())){
				sex = card.getUsersex();
			}
			// Gender is kept in the contact as a note whose text contains 性别, not in a column of
			// its own, so the note text must be parsed back.
			List<ContactsDataVO> listSex = 
				dao.query(null, 
						Data.RAW_CONTACT_ID + "=" + rawId +
						" AND " + Data.MIMETYPE + "='" + Note.CONTENT_ITEM_TYPE + "' AND " + 
						Note.NOTE + " like '%性别%'", 
				        null, null);
			Iterator<ContactsDataVO> iteSex = listSex.iterator();
			
			// Only the first note containing 性别 is read; if there is none, newSex stays "".
			if(iteSex.hasNext()){
				ContactsDataVO sexData = iteSex.next();
				newSex = sexData.getData1(); //性别(男)
				
				if(!CheckUtil.isEmpty(newSex)){
					// Removes the full-width label prefix and closing bracket, then maps 男 to "0"
					// and 女 to "1" to match the card's coding. Example: "性别（女）" becomes "女" and
					// then "1"; any other text is compared as stripped.
					newSex = newSex.replace("性别（", "").replace("）", "");
					if(newSex.equals("男")){
						newSex = "0";
					}else if(newSex.equals("女")){
						newSex = "1";
					}
				}
			}
			
			// Example: card value "0" and contact note "性别（男）" give "0" on both sides, so no entry
			// is added; card "1" against that note adds an entry with new "1" and old "0".
			if(!newSex.equals(sex)){
				RemoteUpdateContactsVO remoteUpdateContactsVO = new RemoteUpdateContactsVO();
				remoteUpdateContactsVO.setTitle("性别：");
				remoteUpdateContactsVO.setNewInfo(sex);
				remoteUpdateContactsVO.setOldInfo(newSex);
				remoteUpdateContactsVO.setChecked(true);
				remoteUpdateContactsVO.setType(CardUpdateType.USER_SEX.getValue());
				updatelist.add(remoteUpdateContactsVO);
			}
			
			//手机
			String mobile = "";
			// Phone numbers are checked in one direction only: an entry is added when the card has
			// a number that no contact phone row matches, and a contact number absent from the
			// card is never reported.
			if(!CheckUtil.isEmpty(card.getUsermobile())){
				// Dashes are removed and surrounding whitespace trimmed before the number is
				// matched.
				mobile = card.getUsermobile().replace("-", "").trim();
				// The selection argument is the cleaned number reversed and is matched exactly
				// against Phone.DATA4. Example: "138-0000-1234" becomes "13800001234" and is
				// looked up as "43210000831".
				List<ContactsDataVO> temp = 
					dao.query(null, 
							Data.RAW_CONTACT_ID + "=" + rawId +
							" AND " + Data.MIMETYPE + "='" + Phone.CONTENT_ITEM_TYPE + "' AND " + 
							Phone.DATA4 + "=?", 
					        new String[] { new StringBuffer(mobile).reverse().toString() }, null);
				// oldInfo is left empty because the check found no matching contact number.
				if(temp == null || (temp != null && temp.size() <= 0)){
					RemoteUpdateContactsVO remoteUpdateContactsVO = new RemoteUpdateContactsVO();
					remoteUpdateContactsVO.setTitle("电话(手机)：");
					remoteUpdateContactsVO.setNewInfo(mobile);
					remoteUpdateContactsVO.setOldInfo("");
					remoteUpdateContactsVO.setChecked(true);
					remoteUpdateContactsVO.setType(CardUpdateType.USER_MOBILE.getValue());
					updatelist.add(remoteUpdateContactsVO);
				}
			}

			//单位电话
			String unitPhone = "";
			if(!CheckUtil.isEmpty(card.getUserphone1())){
				unitPhone = card.getUserphone1().replace("-", "").trim();
				// StringBuffer.reverse() reverses the buffer in place and returns it, so the query
				// receives the reversed number.
				StringBuffer reverseBuffer = new StringBuffer(unitPhone);
				// A work phone equal to the mobile was already looked up, so it is not queried or
				// reported twice.
				if (!unitPhone.equals(mobile)) {
					List<ContactsDataVO> temp = dao.query(null,
							Data.RAW_CONTACT_ID + "=" + rawId + " AND "
									+ Data.MIMETYPE + "='"
									+ Phone.CONTENT_ITEM_TYPE + "' AND "
									+ Phone.DATA4 + "=?",
							new String[] { reverseBuffer.reverse().toString() }, null);
					if (temp == null || (temp != null && temp.size() <= 0)) {
						RemoteUpdateContactsVO remoteUpdateContactsVO = new RemoteUpdateContactsVO();
						remoteUpdateContactsVO.setTitle("电话(单位)：");
						remoteUpdateContactsVO.setNewInfo(unitPhone);
						remoteUpdateContactsVO.setOldInfo("");
						remoteUpdateContactsVO.setChecked(true);
						remoteUpdateContactsVO.setType(CardUpdateType.USER_PHONE1
								.getValue());
						updatelist.add(remoteUpdateContactsVO);
					}
				}

			}
			
			//家庭电话
			if(!CheckUtil.isEmpty(card.getUserphone2())){
				String homePhone = card.getUserphone2().replace("-", "").trim();
				StringBuffer reverseBuffer = new StringBuffer(homePhone);
				// The home phone is skipped when it repeats either earlier number, which keeps the
				// same number from producing more than one entry.
				if (!homePhone.equals(unitPhone) && !homePhone.equals(mobile)) {
					List<ContactsDataVO> temp = dao.query(null,
							Data.RAW_CONTACT_ID + "=" + rawId + " AND "
									+ Data.MIMETYPE + "='"
									+ Phone.CONTENT_ITEM_TYPE + "' AND "
									+ Phone.DATA4 + "=?",
							new String[] { reverseBuffer.reverse().toString() }, null);
					if (temp == null || (temp != null && temp.size() <= 0)) {
						RemoteUpdateContactsVO remoteUpdateContactsVO = new RemoteUpdateContactsVO();
						remoteUpdateContactsVO.setTitle("电话(家庭)：");
						remoteUpdateContactsVO.setNewInfo(homePhone);
						remoteUpdateContactsVO.setOldInfo("");
						remoteUpdateContactsVO.setChecked(true);
						remoteUpdateContactsVO.setType(CardUpdateType.USER_PHONE2.getValue());
						updatelist.add(remoteUpdateContactsVO);
					}
				}
			}
			
			//工作邮箱
			String newMail = "";
			// mail stays "" when the card has none, so two missing values compare equal.
			String mail = "";
			if(!CheckUtil.isEmpty(card.getUsermail())){
				mail = card.getUsermail();
			}
			// Only the first work-type email row is compared; email rows of any other type are
			// ignored.
			List<ContactsDataVO> listMail = 
				dao.query(null, 
						Data.RAW_CONTACT_ID + "=" + rawId +
						" AND " + Data.MIMETYPE + "='" + Email.CONTENT_ITEM_TYPE + "' AND " + 
						Email.TYPE + "='" + Email.TYPE_WORK + "'", 
				        null, null);
			Iterator<ContactsDataVO> iteMail = listMail.iterator();
			if(iteMail.hasNext()){
				ContactsDataVO mailData = iteMail.next();
				newMail = mailData.getData1();
			}
			// A card value with no contact email, or a contact email with no card value, adds an
			// entry; equal text on both sides adds none.
			if(!newMail.equals(mail)){
				RemoteUpdateContactsVO remoteUpdateContactsVO = new RemoteUpdateContactsVO();
				remoteUpdateContactsVO.setTitle("工作邮箱：");
				remoteUpdateContactsVO.setNewInfo(mail);
				remoteUpdateContactsVO.setOldInfo(newMail);
				remoteUpdateContactsVO.setChecked(true);
				remoteUpdateContactsVO.setType(CardUpdateType.USER_MAIL.getValue());
				updatelist.add(remoteUpdateContactsVO);
			}
			
			// 生日
			String newBirthday = "";
			String birthday = "";
			if (!CheckUtil.isEmpty(card.getUserbirthday())) {
				birthday = card.getUserbirthday();
			}
			// Only the birthday-type event row is read, and its data1 is compared as stored text,
			// so the same date written in a different format counts as a change.
			List<ContactsDataVO> listBirthday = dao.query(null, Data.RAW_CONTACT_ID
							+ "="
							+ rawId
							+ " AND "
							+ Data.MIMETYPE
							+ "='"
							+ Event.CONTENT_ITEM_TYPE
							+ "' AND "
							+ Event.TYPE
							+ "='"
							+ Event.TYPE_BIRTHDAY + "'", 
					null,null);
			Iterator<ContactsDataVO> iteBirthday = listBirthday.iterator();
			if (iteBirthday.hasNext()) {
				ContactsDataVO birthdayData = iteBirthday.next();
				newBirthday = birthdayData.getData1();
			}

			if (!newBirthday.equals(birthday)) {
				RemoteUpdateContactsVO remoteUpdateContactsVO = new RemoteUpdateContactsVO();
				remoteUpdateContactsVO.setTitle("生日：");
				remoteUpdateContactsVO.setNewInfo(birthday);
				remoteUpdateContactsVO.setOldInfo(newBirthday);
				remoteUpdateContactsVO.setChecked(true);
				remoteUpdateContactsVO.setType(CardUpdateType.USER_BIRTHDAY.getValue());
				updatelist.add(remoteUpdateContactsVO);
			}
			
			//学校
			String newSchool = "";
			String school = "";
			if(!CheckUtil.isEmpty(card.getSchool())){
				school = card.getSchool();
			}
			// School is kept as a note containing 学校, in the same labelled form as gender.
			List<ContactsDataVO> listSchool = 
				dao.query(null, 
						Data.RAW_CONTACT_ID + "=" + rawId +
						" AND " + Data.MIMETYPE + "='" + Note.CONTENT_ITEM_TYPE + "' AND " + 
						Note.NOTE + " like '%学校%'", 
				        null, null);
			Iterator<ContactsDataVO> iteSchool = listSchool.iterator();
			
			if(iteSchool.hasNext()){
				ContactsDataVO schoolData = iteSchool.next();
				// After the label and closing bracket are removed, the school name is compared as
				// plain text with no value mapping, unlike gender.
				newSchool = schoolData.getData1().replace("学校（", "").replace("）", ""); //学校(湘潭大学)
			}
			
			if(!newSchool.equals(school)){
				RemoteUpdateContactsVO remoteUpdateContactsVO = new RemoteUpdateContactsVO();
				remoteUpdateContactsVO.setTitle("学校：");
				remoteUpdateContactsVO.setNewInfo(school);
				remoteUpdateContactsVO.setOldInfo(newSchool);
				remoteUpdateContactsVO.setChecked(true);
				remoteUpdateContactsVO.setType(CardUpdateType.SCHOOL.getValue());
				updatelist.add(remoteUpdateContactsVO);
			}
			
			//工作单位
			String newCompanyName = "";
			String companyName = "";
			if(!CheckUtil.isEmpty(card.getUsercompany())){
				companyName = card.getUsercompany();
			}
			// Only the work-type organization row is read, and its data1 is the company name
			// compared with the card's company.
			List<ContactsDataVO> listCompanyName = 
				dao.query(null, 
						Data.RAW_CONTACT_ID + "=" + rawId +
						" AND " + Data.MIMETYPE + "='" + Organization.CONTENT_ITEM_TYPE + "' AND " + 
						Organization.TYPE + "='" + Organization.TYPE_WORK + "'", 
				        null, null);
			Iterator<ContactsDataVO> iteCompanyName = listCompanyName.iterator();
			
			if(iteCompanyName.hasNext()){
				ContactsDataVO mailData = iteCompanyName.next();
				newCompanyName = mailData.getData1(); //单位
			}
			
			if(!newCompanyName.equals(companyName)){
				RemoteUpdateContactsVO remoteUpdateContactsVO = new RemoteUpdateContactsVO();
				remoteUpdateContactsVO.setTitle("工作单位：");
				remoteUpdateContactsVO.setNewInfo(companyName);
				remoteUpdateContactsVO.setOldInfo(newCompanyName);
				remoteUpdateContactsVO.setChecked(true);
				remoteUpdateContactsVO.setType(CardUpdateType.USER_COMPANY.getValue());
				updatelist.add(remoteUpdateContactsVO);
			}
			
			//单位地址
			String newWorkAddr = "";
			String workAddr = "";
			if(!CheckUtil.isEmpty(card.getCompanyaddr())){
				workAddr = card.getCompanyaddr();
			}
			// Only the work-type postal row is read, and its data1 is the whole formatted address
			// compared as one string with the card's address.
			List<ContactsDataVO> listWorkAddr = 
				dao.query(null,
						Data.RAW_CONTACT_ID + "=" + rawId +
						" AND " + Data.MIMETYPE + "='" + StructuredPostal.CONTENT_ITEM_TYPE + "' AND " + 
						StructuredPostal.TYPE + "='" + StructuredPostal.TYPE_WORK + "'", 
				        null, null);
			Iterator<ContactsDataVO> iteWorkAddr = listWorkAddr.iterator();
			
			if(iteWorkAddr.hasNext()){
				ContactsDataVO workAddrData = iteWorkAddr.next();
				newWorkAddr = workAddrData.getData1();
			}
			
			if(!newWorkAddr.equals(workAddr)){
				RemoteUpdateContactsVO remoteUpdateContactsVO = new RemoteUpdateContactsVO();
				remoteUpdateContactsVO.setTitle("单位地址：");
				remoteUpdateContactsVO.setNewInfo(workAddr);
				remoteUpdateContactsVO.setOldInfo(newWorkAddr);
				remoteUpdateContactsVO.setChecked(true);
				remoteUpdateContactsVO.setType(CardUpdateType.COMPANYADDR.getValue());
				updatelist.add(remoteUpdateContactsVO);
			}
			
			//家庭地址
			String newHomeAddr = "";
			String homeAddr = "";
			if(!CheckUtil.isEmpty(card.getHomeaddr())){
				homeAddr = card.getHomeaddr();
			}
			// Same comparison for the home-type postal row; when the contact has several home
			// addresses, only the first one returned is compared.
			List<ContactsDataVO> listHomeAddr = 
				dao.query(null,
						Data.RAW_CONTACT_ID + "=" + rawId +
						" AND " + Data.MIMETYPE + "='" + StructuredPostal.CONTENT_ITEM_TYPE + "' AND " + 
						StructuredPostal.TYPE + "='" + StructuredPostal.TYPE_HOME + "'", 
				        null, null);
			Iterator<ContactsDataVO> iteHomeAddr = listHomeAddr.iterator();
			
			if(iteHomeAddr.hasNext()){
				ContactsDataVO homeAddrData = iteHomeAddr.next();
				newHomeAddr = homeAddrData.getData1();
			}
			
			if(!newHomeAddr.equals(homeAddr)){
				RemoteUpdateContactsVO remoteUpdateContactsVO = new RemoteUpdateContactsVO();
				remoteUpdateContactsVO.setTitle("家庭地址：");
				remoteUpdateContactsVO.setNewInfo(homeAddr);
				remoteUpdateContactsVO.setOldInfo(newHomeAddr);
				remoteUpdateContactsVO.setChecked(true);
				remoteUpdateContactsVO.setType(CardUpdateType.HOMEADDR.getValue());
				updatelist.add(remoteUpdateContactsVO);
			}
			
			//QQ
			String newQQ = "";
			String qQ = "";
			if(!CheckUtil.isEmpty(card.getUserim())){
				qQ = card.getUserim();
			}
			// Both the work type and the QQ protocol must match, so instant messaging rows of
			// other types or protocols are ignored.
			List<ContactsDataVO> listQQ = 
				dao.query(null, 
						Data.RAW_CONTACT_ID + "=" + rawId +
						" AND " + Data.MIMETYPE + "='" + Im.CONTENT_ITEM_TYPE + "' AND " + 
						Im.TYPE + "='" + Im.TYPE_WORK + "' AND " + Im.PROTOCOL + "='" + Im.PROTOCOL_QQ + "'", 
				        null, null);
			Iterator<ContactsDataVO> iteQQ = listQQ.iterator();
			
			if(iteQQ.hasNext()){
				ContactsDataVO mailData = iteQQ.next();
				newQQ = mailData.getData1();
			}
			
			if(!newQQ.equals(qQ)){
				RemoteUpdateContactsVO remoteUpdateContactsVO = new RemoteUpdateContactsVO();
				remoteUpdateContactsVO.setTitle("QQ：");
				remoteUpdateContactsVO.setNewInfo(qQ);
				remoteUpdateContactsVO.setOldInfo(newQQ);
				remoteUpdateContactsVO.setChecked(true);
				remoteUpdateContactsVO.setType(CardUpdateType.USER_IM.getValue());
				updatelist.add(remoteUpdateContactsVO);
			}
			
			//个人主页
			String newHomePage = "";
			String homePage = "";
			if(!CheckUtil.isEmpty(card.getUserweb1())){
				homePage = card.getUserweb1();
			}
			// Only the homepage-type website row is compared with the card's first web field.
			List<ContactsDataVO> listHomePage = 
				dao.query(null, 
						Data.RAW_CONTACT_ID + "=" + rawId +
						" AND " + Data.MIMETYPE + "='" + Website.CONTENT_ITEM_TYPE + "' AND " + 
						Website.TYPE + "='" + Website.TYPE_HOMEPAGE + "'", 
				        null, null);
			Iterator<ContactsDataVO> iteHomePage = listHomePage.iterator();
			
			if(iteHomePage.hasNext()){
				ContactsDataVO homePageData = iteHomePage.next();
				newHomePage = homePageData.getData1();
			}
			
			if(!newHomePage.equals(homePage)){
				RemoteUpdateContactsVO remoteUpdateContactsVO = new RemoteUpdateContactsVO();
				remoteUpdateContactsVO.setTitle("个人主页：");
				remoteUpdateContactsVO.setNewInfo(homePage);
				remoteUpdateContactsVO.setOldInfo(newHomePage);
				remoteUpdateContactsVO.setChecked(true);
				remoteUpdateContactsVO.setType(CardUpdateType.USER_WEB1.getValue());
				updatelist.add(remoteUpdateContactsVO);
			}
			
			//个人博客
			String newBlog = "";
			String blog = "";
			if(!CheckUtil.isEmpty(card.getUserweb2())){
				blog = card.getUserweb2();
			}
			// Only the blog-type website row is compared with the card's second web field.
			List<ContactsDataVO> listBlog = 
				dao.query(null, 
						Data.RAW_CONTACT_ID + "=" + rawId +
						" AND " + Data.MIMETYPE + "='" + Website.CONTENT_ITEM_TYPE + "' AND " + 
						Website.TYPE + "='" + Website.TYPE_BLOG + "'", 
				        null, null);
			Iterator<ContactsDataVO> iteBlog = listBlog.iterator();
			
			if(iteBlog.hasNext()){
				ContactsDataVO blogData = iteBlog.next();
				newBlog = blogData.getData1();
			}
			
			if(!newBlog.equals(blog)){
				RemoteUpdateContactsVO remoteUpdateContactsVO = new RemoteUpdateContactsVO();
				remoteUpdateContactsVO.setTitle("个人博客：");
				remoteUpdateContactsVO.setNewInfo(blog);
				remoteUpdateContactsVO.setOldInfo(newBlog);
				remoteUpdateContactsVO.setChecked(true);
				remoteUpdateContactsVO.setType(CardUpdateType.USER_WEB2.getValue());
				updatelist.add(remoteUpdateContactsVO);
			}	
			
		}
		// updatelist is created non-null at the start, so the result depends only on whether any
		// entry was added; this method never reads the entries' titles and values.
		if(updatelist == null || (updatelist != null && updatelist.size() == 0)){
			return false;
		}else{
			return true;
			}
		}
	}
