/*
 * Shows, for one card owner at a time, how a locally stored user card differs from the linked
 * Android contact, and writes the chosen card values into that contact. onCreate takes the first
 * id from a comma-separated userIds extra and keeps the rest in the static pendingUserIds.
 * compareUserCard loads the card, reads the contact's Data rows by raw contact id, compares the
 * photo and each field, and fills a checkable list. The update button runs RemoteUpdateTask on a
 * new thread behind a progress dialog, and commitUpdates writes the photo and each checked item
 * through the ContentResolver; compareUserCard must have run first because it sets userCard. When
 * nothing differs, or the next button is pressed, a new instance is started for the remaining ids,
 * or the activity finishes when none are left.
 */
package com.melnotra.contacts.activity;

import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Event;
import android.provider.ContactsContract.CommonDataKinds.Im;
import android.provider.ContactsContract.CommonDataKinds.Note;
import android.provider.ContactsContract.CommonDataKinds.Organization;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.Photo;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;
import android.provider.ContactsContract.CommonDataKinds.Website;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.melnotra.contacts.R;
import com.melnotra.contacts.adapter.GenericArrayAdapter;
import com.melnotra.contacts.adapter.RemoteUpdateAdapter;
import com.melnotra.contacts.business.ContactManager;
import com.melnotra.contacts.common.ContactsConfig;
import com.melnotra.contacts.common.ContactsEnum.CardUpdateType;
import com.melnotra.contacts.dao.UserCardDao;
import com.melnotra.contacts.dao.sys.ContactDataDao;
import com.melnotra.contacts.model.BaseBean;
import com.melnotra.contacts.model.ContactsDataVO;
import com.melnotra.contacts.model.RemoteUpdateContactsVO;
import com.melnotra.contacts.model.UserCardVO;
import com.melnotra.contacts.model.UserInfoColumns;
import com.melnotra.contacts.util.BitmapUtil;
import com.melnotra.contacts.util.CheckUtil;
import com.melnotra.contacts.util.DensityHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Each instance handles a single card owner; the user walks through the pending ids by starting
 * fresh instances of this same activity, each of which takes the next id from its intent.
 */
public class RemoteUpdateContactsActivity extends BaseListActivity implements View.OnClickListener {
	/**
	 * 待更新的人
	 */
	static String pendingUserIds = "";
	private RemoteUpdateAdapter adapter;
	/**
	 * Built by compareUserCard, one entry per differing field. It stays null when no card is
	 * found, and the closing check in compareUserCard treats null like an empty list.
	 */
	private List<RemoteUpdateContactsVO> updateItems;
	DensityHelper helper = new DensityHelper(this);
	/**
	 * First id taken from the userIds extra; commitUpdates uses it to read the card's head image
	 * blob again.
	 */
	private String currentUserId = "";
	/**
	 * Card loaded by compareUserCard; commitUpdates returns at once while it is still null.
	 */
	private UserCardVO userCard = null;
	/**
	 * 是否更新头像，点击箭头切换
	 */
	private Boolean expanded = true;

	/**
	 * Shown when the update button is pressed and kept in a field, since onClick itself never
	 * dismisses it.
	 */
	ProgressDialog progressDialog;
	NotificationManager notificationManager;

	Handler handler = new RemoteUpdateHandler(this);

	/**
	 * 比较名片差异
	 */
	private void compareUserCard(String userId) {
		// Looks up the card row by user id; sqlEscapeString quotes the id, so an id such as a'b
		// becomes 'a''b' inside the clause.
		UserCardDao dao = new UserCardDao(this);
		BaseBean cardObj = dao.findFirst("userid=" + DatabaseUtils.sqlEscapeString(userId), null);
		// When no card exists, everything in this block is skipped and only the closing next-step
		// check runs.
		if (!CheckUtil.isNull(cardObj)) {
			userCard = (UserCardVO) cardObj;
			String rawConactId = userCard.getRaw_contact_id();
			// RAW_CONTACT_ID 未找到
			if (CheckUtil.isEmpty(rawConactId)) {
				// Without a raw contact id there is no contact to compare against, so the activity
				// finishes and returns before the next-step check.
				finish();
				return;
			}
			// 比对名字
			String where = RawContacts.Data.RAW_CONTACT_ID + "=" + rawConactId
					+ " AND " + Data.MIMETYPE + "='" + StructuredName.CONTENT_ITEM_TYPE+"'";

			// Reads every structured-name row of the raw contact. On an empty cursor moveToFirst
			// leaves it after the last row and the loop does not run; with several rows the name
			// view ends up showing the last row's display name.
			Cursor c = getContentResolver().query(Data.CONTENT_URI, null, where,
					null, null);
			c.moveToFirst();
			while (!c.isAfterLast()) {
				TextView tvName = (TextView) findViewById(R.id.tv_updatecontacts_name);
				String userName = c.getString(c
						.getColumnIndex(StructuredName.DISPLAY_NAME));
				tvName.setText(userName);

				c.moveToNext();
			}
			c.close();

			// 头像

			// contacts ＝读取已有头像
			byte[] abytes = ContactManager.getPhotoBytes(rawConactId);
			// 取名片数据
			byte[] bbytes = dao.queryBlob(UserInfoColumns.headImg, "userid="
					+ DatabaseUtils.sqlEscapeString(userId), null);
			ImageView imgUserCard = (ImageView) findViewById(R.id.img_remote_usercard);
			ImageView imgUserContact = (ImageView) findViewById(R.id.img_remote_usercontact);

			// Both image views start with the default header skin; the branches below replace one
			// or both with scaled photos.
			imgUserCard.setBackgroundDrawable(getSkinDrawable("icon_header_border"));
			imgUserCard.setImageDrawable(getSkinDrawable("icon_header"));
			imgUserContact.setBackgroundDrawable(getSkinDrawable("icon_header_border"));
			imgUserContact.setImageDrawable(getSkinDrawable("icon_header"));

			// 是否需要更新头像
			LinearLayout llHeaderUpdate = (LinearLayout) findViewById(R.id.llayout_header_update);

			// Photo cases: contact only shows the contact photo and turns the photo update off;
			// card only shows the card photo; neither hides the header row; both present and
			// different shows both; both present and byte-identical hides the header row.
			if (abytes == null || bbytes == null) {

				if (abytes != null) {
					// the card has no photo: the contact keeps its own
					expanded = false;
					// Contact bytes go through BitmapUtil.toBitmap, card bytes are decoded with
					// BitmapFactory; both are scaled to ContactsConfig.THUMBNAIL_HEIGHT before
					// display.
					Bitmap bmpphoto = BitmapUtil.toBitmap(abytes);
					imgUserContact.setBackgroundDrawable(getSkinDrawable("icon_header_border"));
					imgUserContact.setImageBitmap(BitmapUtil.scaleBitmap(ContactsConfig.THUMBNAIL_HEIGHT, bmpphoto));
				} else if (bbytes != null) {

					Bitmap b = BitmapFactory.decodeByteArray(bbytes, 0, bbytes.length);
					imgUserCard.setBackgroundDrawable(getSkinDrawable("icon_header_border"));
					imgUserCard.setImageBitmap(BitmapUtil.scaleBitmap(ContactsConfig.THUMBNAIL_HEIGHT, b));
				} else {
					llHeaderUpdate.setVisibility(View.GONE);
				}
			} else {
				// Arrays.equals compares content byte by byte, so the same image held in two
				// separate arrays counts as unchanged.
				if (!Arrays.equals(abytes, bbytes)) {
					Bitmap bmpphoto = BitmapUtil.toBitmap(abytes);
					Bitmap b = BitmapFactory.decodeByteArray(bbytes, 0, bbytes.length);

					imgUserContact.setBackgroundDrawable(getSkinDrawable("icon_header_border"));
					imgUserContact.setImageBitmap(BitmapUtil.scaleBitmap(ContactsConfig.THUMBNAIL_HEIGHT, bmpphoto));

					imgUserCard.setBackgroundDrawable(getSkinDrawable("icon_header_border"));
					imgUserCard.setImageBitmap(BitmapUtil.scaleBitmap(ContactsConfig.THUMBNAIL_HEIGHT, b));
				} else {
					llHeaderUpdate.setVisibility(View.GONE);
				}

			}

			// 定义待更新项目
			updateItems = new ArrayList<RemoteUpdateContactsVO>();
			// Each block below reads at most the first matching Data row, since every loop breaks
			// after one, and adds a pre-checked item whose newInfo is the card value and oldInfo
			// the contact value.
			ContactDataDao dataDao = new ContactDataDao();
			// 性别
			String usersex = "";
			// Card sex stays empty when the card has none, so a card without sex and a contact
			// without a sex note compare equal and add no item.
			if (!CheckUtil.isEmpty(userCard.getUsersex()))
				usersex = userCard.getUsersex(); // 1为女，0为男

			String noStr = "";
			where = RawContacts.Data.RAW_CONTACT_ID + "=" + rawConactId + " AND "
					+ Data.MIMETYPE + "='" + Note.CONTENT_ITEM_TYPE + "' AND " + Note.NOTE
					+ " like '%性别%'";
			// Sex lives in a note whose text contains 性别. A note 性别（女） loses the prefix and the
			// closing bracket, leaving 女, which maps to "1"; any other remainder is compared as it
			// is.
			List<ContactsDataVO> notes = dataDao.query(null, where, null, null);
			for (ContactsDataVO n : notes) {
				noStr = n.getData1();
				if (!CheckUtil.isEmpty(noStr)) {
					noStr = noStr.replace("性别（", "").replace("）", "");

					if (noStr.equals("男"))
						noStr = "0";
					else if (noStr.equals("女"))
						noStr = "1";
				}
				break;
			}

			// Unequal codes add an item. Both sides are turned back into 男 or 女 for display, so
			// card "0" against note 女 shows 男 as new and 女 as old.
			if (!noStr.equals(usersex)) {
				if (usersex.equals("1"))
					usersex="女";
				else if (usersex.equals("0"))
					usersex= "男";
				if (noStr.equals("1"))
					noStr= "女";
				else if (noStr.equals("0"))
					noStr= "男";
				
				RemoteUpdateContactsVO obj = new RemoteUpdateContactsVO();
				obj.setTitle("性别：");
				obj.setNewInfo(usersex);
				obj.setOldInfo(noStr);
				obj.setChecked(true);
				// The type value is what commitUpdates later matches on to pick the write for this
				// item.
				obj.setType(CardUpdateType.USER_SEX.getValue());
				updateItems.add(obj);
			}

			// 检查联系人电话（手机）
			String mobstr = "";
			// Phone checks add an item only when the number is absent from the contact; numbers
			// already present are never shown as old values, so oldInfo stays empty for phones.
			if (!CheckUtil.isEmpty(userCard.getUsermobile())) {
				// Dashes are removed and the ends trimmed, so 010-1234 becomes 0101234; the clause
				// then matches NORMALIZED_NUMBER against the reversed string 4321010.
				mobstr = userCard.getUsermobile().replace("-", "").trim();
				where = RawContacts.Data.RAW_CONTACT_ID + "=" + rawConactId
						+ " AND " + Data.MIMETYPE + "='"
						+ Phone.CONTENT_ITEM_TYPE + "' AND " + Phone.NORMALIZED_NUMBER
						+ "='"
						+ new StringBuffer(mobstr).reverse().toString() + "'";
				List<ContactsDataVO> phonelist = dataDao.query(null, where, null, null);
				if (phonelist == null || phonelist.size() <= 0) {
					RemoteUpdateContactsVO obj = new RemoteUpdateContactsVO();
					obj.setTitle("电话(手机)：");
					obj.setNewInfo(mobstr);
					obj.setOldInfo("");
					obj.setChecked(true);
					obj.setType(CardUpdateType.USER_MOBILE.getValue());
					updateItems.add(obj);
				}
			}

			// 检查联系人电话（单位）
			String phone1str = "";
			if (!CheckUtil.isEmpty(userCard.getUserphone1())) {
				phone1str = userCard.getUserphone1().replace("-", "").trim();

				StringBuffer buffer1 = new StringBuffer(phone1str);

				// A work number equal to the mobile is skipped, so one number is not offered
				// twice.
				if (!phone1str.equals(mobstr)) {
					where = RawContacts.Data.RAW_CONTACT_ID + "=" + rawConactId
							+ " AND " + Data.MIMETYPE + "='"
							+ Phone.CONTENT_ITEM_TYPE + "' AND "
							+ Phone.NORMALIZED_NUMBER + "='"
							+ buffer1.reverse().toString() + "'";
					List<ContactsDataVO> phonelist = dataDao.query(null, where, null,
							null);
					if (phonelist == null || phonelist.size() <= 0) {
						RemoteUpdateContactsVO obj = new RemoteUpdateContactsVO();
						obj.setTitle("电话(单位)：");
						obj.setNewInfo(phone1str);
						obj.setOldInfo("");
						obj.setChecked(true);
						obj.setType(CardUpdateType.USER_PHONE1.getValue());
						updateItems.add(obj);
					}
				}
			}

			// 检查联系人电话（家庭）
			if (!CheckUtil.isEmpty(userCard.getUserphone2())) {
				String phone2str = userCard.getUserphone2().replace("-", "").trim();

				StringBuffer buffer1 = new StringBuffer(phone2str);

				// The home number is skipped when it equals either the work number or the mobile
				// number.
				if (!phone2str.equals(phone1str) && !phone2str.equals(mobstr)) {
					where = RawContacts.Data.RAW_CONTACT_ID + "=" + rawConactId
							+ " AND " + Data.MIMETYPE + "='"
							+ Phone.CONTENT_ITEM_TYPE + "' AND "
							+ Phone.NORMALIZED_NUMBER + "='"
							+ buffer1.reverse().toString() + "'";
					List<ContactsDataVO> phonelist = dataDao.query(null, where, null,
							null);
					if (phonelist == null || phonelist.size() <= 0) {
						RemoteUpdateContactsVO obj = new RemoteUpdateContactsVO();
						obj.setTitle("电话(家庭)：");
						obj.setNewInfo(phone2str);
						obj.setOldInfo("");
						obj.setChecked(true);
						obj.setType(CardUpdateType.USER_PHONE2.getValue());
						updateItems.add(obj);
					}
				}
			}

			// 检查邮箱
			String sNewMail = "";
			// Email, birthday, school, company, both addresses, QQ and both web pages share one
			// pattern: a missing card value becomes an empty string, so a contact value without a
			// card value still yields an item whose new side is empty.
			if (!CheckUtil.isEmpty(userCard.getUsermail())) {
				sNewMail = userCard.getUsermail();
			}
			String sOldMail = "";
			where = RawContacts.Data.RAW_CONTACT_ID + "=" + rawConactId + " AND "
					+ Data.MIMETYPE + "='" + Email.CONTENT_ITEM_TYPE
					+ "' AND " + Email.TYPE + "='" + Email.TYPE_WORK + "'";
			// Only work-type email rows are read; email rows of any other type are ignored here.
			List<ContactsDataVO> emails = dataDao.query(null, where, null, null);
			for (ContactsDataVO e : emails) {
				sOldMail = e.getData1();
				break;
			}

			// Plain String.equals is used, so a difference in case or spacing alone counts as a
			// change.
			if (!sOldMail.equals(sNewMail)) {
				RemoteUpdateContactsVO obj = new RemoteUpdateContactsVO();
				obj.setTitle("工作邮箱：");
				obj.setNewInfo(sNewMail);
				obj.setOldInfo(sOldMail);
				obj.setChecked(true);
				obj.setType(CardUpdateType.USER_MAIL.getValue());
				updateItems.add(obj);
			}

			// 检查生日
			String sNewBirthday = "";
			if (!CheckUtil.isEmpty(userCard.getUserbirthday())) {
				sNewBirthday = userCard.getUserbirthday();
			}
			String sOldBirthday = "";
			where = RawContacts.Data.RAW_CONTACT_ID + "=" + rawConactId + " AND "
					+ Data.MIMETYPE + "='" + Event.CONTENT_ITEM_TYPE
					+ "' AND " + Event.TYPE + "='" + Event.TYPE_BIRTHDAY
					+ "'";
			// The birthday row's data1 text is compared to the card string as is, with no date
			// parsing.
			List<ContactsDataVO> birthdays = dataDao.query(null, where,
					null, null);
			for (ContactsDataVO e : birthdays) {
				sOldBirthday = e.getData1();
				break;
			}

			if (!sOldBirthday.equals(sNewBirthday)) {
				RemoteUpdateContactsVO obj = new RemoteUpdateContactsVO();
				obj.setTitle("生日：");
				obj.setNewInfo(sNewBirthday);
				obj.setOldInfo(sOldBirthday);
				obj.setChecked(true);
				obj.setType(CardUpdateType.USER_BIRTHDAY
						.getValue());
				updateItems.add(obj);
			}

			// 检查学校（自定义类型、标签为'学校'的单位）
			String sNewSchool = "";
			if (!CheckUtil.isEmpty(userCard.getSchool())) {
				sNewSchool = userCard.getSchool();
			}
			String sOldSchool = "";
			where = RawContacts.Data.RAW_CONTACT_ID + "=" + rawConactId + " AND "
					+ Data.MIMETYPE + "='" + Organization.CONTENT_ITEM_TYPE
					+ "' AND " + Organization.TYPE + "='"
					+ Organization.TYPE_CUSTOM + "' AND "
					+ Organization.LABEL + "='学校'";
			// School is an organization row of custom type labelled 学校, which keeps it apart from
			// the work-type organization row read next.
			List<ContactsDataVO> schools = dataDao.query(null, where,
					null, null);
			for (ContactsDataVO e : schools) {
				sOldSchool = e.getData1();
				break;
			}

			if (!sOldSchool.equals(sNewSchool)) {
				RemoteUpdateContactsVO obj = new RemoteUpdateContactsVO();
				obj.setTitle("学校：");
				obj.setNewInfo(sNewSchool);
				obj.setOldInfo(sOldSchool);
				obj.setChecked(true);
				obj.setType(CardUpdateType.SCHOOL.getValue());
				updateItems.add(obj);
			}

			// 检查单位
			String sNewCompany = "";
			if (!CheckUtil.isEmpty(userCard.getUsercompany())) {
				sNewCompany = userCard.getUsercompany();
			}
			String sOldCompany = "";
			where = RawContacts.Data.RAW_CONTACT_ID + "=" + rawConactId + " AND "
					+ Data.MIMETYPE + "='" + Organization.CONTENT_ITEM_TYPE
					+ "' AND " + Organization.TYPE + "='"
					+ Organization.TYPE_WORK + "'";
			// The work-type organization row's data1 holds the company name compared here.
			List<ContactsDataVO> companys = dataDao.query(null, where,
					null, null);
			for (ContactsDataVO e : companys) {
				sOldCompany = e.getData1();
				break;
			}

			if (!sOldCompany.equals(sNewCompany)) {
				RemoteUpdateContactsVO obj = new RemoteUpdateContactsVO();
				obj.setTitle("工作单位：");
				obj.setNewInfo(sNewCompany);
				obj.setOldInfo(sOldCompany);
				obj.setChecked(true);
				obj.setType(CardUpdateType.USER_COMPANY.getValue());
				updateItems.add(obj);
			}

			// 检查公司地址
			String sNewCompanyAddr = "";
			if (!CheckUtil.isEmpty(userCard.getCompanyaddr())) {
				sNewCompanyAddr = userCard.getCompanyaddr();
			}
			String sOldCompanyAddr = "";
			where = RawContacts.Data.RAW_CONTACT_ID + "=" + rawConactId + " AND "
					+ Data.MIMETYPE + "='" + StructuredPostal.CONTENT_ITEM_TYPE
					+ "' AND " + StructuredPostal.TYPE + "='"
					+ StructuredPostal.TYPE_WORK + "'";
			// Postal rows are compared by their data1, the formatted address, against the card
			// text; work and home addresses differ only by type.
			List<ContactsDataVO> comAddrs = dataDao.query(null, where, null,
					null);
			for (ContactsDataVO e : comAddrs) {
				sOldCompanyAddr = e.getData1();
				break;
			}

			if (!sOldCompanyAddr.equals(sNewCompanyAddr)) {
				RemoteUpdateContactsVO obj = new RemoteUpdateContactsVO();
				obj.setTitle("单位地址：");
				obj.setNewInfo(sNewCompanyAddr);
				obj.setOldInfo(sOldCompanyAddr);
				obj.setChecked(true);
				obj.setType(CardUpdateType.COMPANYADDR.getValue());
				updateItems.add(obj);
			}

			// 检查家庭地址
			String sNewHomeAddr = "";
			if (!CheckUtil.isEmpty(userCard.getHomeaddr())) {
				sNewHomeAddr = userCard.getHomeaddr();
			}
			String sOldHomeAddr = "";
			where = RawContacts.Data.RAW_CONTACT_ID + "=" + rawConactId + " AND "
					+ Data.MIMETYPE + "='" + StructuredPostal.CONTENT_ITEM_TYPE
					+ "' AND " + StructuredPostal.TYPE + "='"
					+ StructuredPostal.TYPE_HOME + "'";
			List<ContactsDataVO> homeAddrs = dataDao.query(null, where,
					null, null);
			for (ContactsDataVO e : homeAddrs) {
				sOldHomeAddr = e.getData1();
				break;
			}

			if (!sOldHomeAddr.equals(sNewHomeAddr)) {
				RemoteUpdateContactsVO obj = new RemoteUpdateContactsVO();
				obj.setTitle("家庭地址：");
				obj.setNewInfo(sNewHomeAddr);
				obj.setOldInfo(sOldHomeAddr);
				obj.setChecked(true);
				obj.setType(CardUpdateType.HOMEADDR
						.getValue());
				updateItems.add(obj);
			}

			// 检查QQ
			String sNewIm = "";
			if (!CheckUtil.isEmpty(userCard.getUserim())) {
				sNewIm = userCard.getUserim();
			}
			String sOldIm = "";
			where = RawContacts.Data.RAW_CONTACT_ID + "=" + rawConactId + " AND "
					+ Data.MIMETYPE + "='" + Im.CONTENT_ITEM_TYPE + "' AND "
					+ Im.TYPE + "='" + Im.TYPE_WORK + "' AND "
					+ "" + Im.PROTOCOL + "='" + Im.PROTOCOL_QQ
					+ "'";
			// QQ is matched by work type and the QQ protocol together, so IM rows with another
			// protocol are ignored.
			List<ContactsDataVO> contactsIm = dataDao.query(null, where,
					null, null);
			for (ContactsDataVO e : contactsIm) {
				sOldIm = e.getData1();
				break;
			}

			if (!sOldIm.equals(sNewIm)) {
				RemoteUpdateContactsVO obj = new RemoteUpdateContactsVO();
				obj.setTitle("QQ：");
				obj.setNewInfo(sNewIm);
				obj.setOldInfo(sOldIm);
				obj.setChecked(true);
				obj.setType(CardUpdateType.USER_IM.getValue());
				updateItems.add(obj);
			}

			// 检查个人主页
			String sNewPersonalPage = "";
			if (!CheckUtil.isEmpty(userCard.getUserweb1())) {
				sNewPersonalPage = userCard.getUserweb1();
			}
			String sOldPersonalPage = "";
			where = RawContacts.Data.RAW_CONTACT_ID + "=" + rawConactId + " AND "
					+ Data.MIMETYPE + "='" + Website.CONTENT_ITEM_TYPE
					+ "' AND " + Website.TYPE + "='"
					+ Website.TYPE_HOMEPAGE + "'";
			// Website rows are told apart by type: homepage for web1, blog for web2.
			List<ContactsDataVO> websites = dataDao.query(null, where, null,
					null);
			for (ContactsDataVO e : websites) {
				sOldPersonalPage = e.getData1();
				break;
			}

			if (!sOldPersonalPage.equals(sNewPersonalPage)) {
				RemoteUpdateContactsVO obj = new RemoteUpdateContactsVO();
				obj.setTitle("个人主页：");
				obj.setNewInfo(sNewPersonalPage);
				obj.setOldInfo(sOldPersonalPage);
				obj.setChecked(true);
				obj.setType(CardUpdateType.USER_WEB1
						.getValue());
				updateItems.add(obj);
			}

			// 检查个人博客
			String sNewPersonalBlog = "";
			if (!CheckUtil.isEmpty(userCard.getUserweb2())) {
				sNewPersonalBlog = userCard.getUserweb2();
			}
			String sOldPersonalBlog = "";
			where = RawContacts.Data.RAW_CONTACT_ID + "=" + rawConactId + " AND "
					+ Data.MIMETYPE + "='" + Website.CONTENT_ITEM_TYPE
					+ "' AND " + Website.TYPE + "='"
					+ Website.TYPE_BLOG + "'";
			List<ContactsDataVO> blogs = dataDao.query(null, where, null, null);
			for (ContactsDataVO e : blogs) {
				sOldPersonalBlog = e.getData1();
				break;
			}

			if (!sOldPersonalBlog.equals(sNewPersonalBlog)) {
				RemoteUpdateContactsVO obj = new RemoteUpdateContactsVO();
				obj.setTitle("个人博客：");
				obj.setNewInfo(sNewPersonalBlog);
				obj.setOldInfo(sOldPersonalBlog);
				obj.setChecked(true);
				obj.setType(CardUpdateType.USER_WEB2
						.getValue());
				updateItems.add(obj);
			}

			// The adapter is bound only when at least one item exists. The list gets a fixed
			// height of 140 dip per item, so three items give 420 dip converted to pixels.
			if (!CheckUtil.isNull(updateItems)&&updateItems.size()!=0) {
				
				
				int Updatelength = updateItems.size();
				LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT,
						getDisplayHelper().dipToPx(140) * Updatelength);
				ListView listview=(ListView)findViewById(android.R.id.list);
				listview.setLayoutParams(p);

				adapter = new RemoteUpdateAdapter(this, updateItems);
				bindListAdapter(adapter);
			}
		}

		// If the header row is hidden and no item was built there is nothing to confirm, so the
		// screen moves on by itself: it finishes when no ids remain, or starts a new instance for
		// the rest.
		if (((LinearLayout) findViewById(R.id.llayout_header_update)).getVisibility() == View.GONE
				&& (updateItems == null || updateItems.size() == 0)) {
			// 显示下一页待更新名片
			if (CheckUtil.isEmpty(pendingUserIds)) {
				// 全部更新完成
				finish();
			} else {
				Intent intent = new Intent(this,
						RemoteUpdateContactsActivity.class);
				intent.putExtra("userIds", pendingUserIds);
				// NO_HISTORY keeps the new screen out of the back stack once the user leaves it.
				intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
						| Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
		}
	}

	/**
	 * 提交更新
	 */
	final void commitUpdates() {
		// compareUserCard must have set userCard first; otherwise nothing is written.
		if (CheckUtil.isNull(userCard))
			return;
		String rawContactId = userCard.getRaw_contact_id();
		// RAW_CONTACT_ID 未找到
		if (CheckUtil.isEmpty(rawContactId)) {
			finish();
			return;
		}

		String where;
		// 先更新头像
		if (expanded) {
			// The photo is written first, from the card's stored blob re-read by currentUserId
			// rather than from the images on screen.
			UserCardDao userDao = new UserCardDao(this);
			byte[] imgBytes = userDao.queryBlob(UserInfoColumns.headImg,
					"userid=" + DatabaseUtils.sqlEscapeString(currentUserId), null);

			where = RawContacts.Data.RAW_CONTACT_ID + "=" + rawContactId
					+ " AND " + Data.MIMETYPE + "='"
					+ Photo.CONTENT_ITEM_TYPE + "'";

			ContentValues cv = new ContentValues();
			cv.put(Photo.PHOTO, imgBytes);
			// An existing photo row is overwritten in place; otherwise a new one is inserted with
			// the raw contact id and mimetype so the provider links it to the contact.
			int count = countDataRows(where);
			if (count != 0) {
				getContentResolver().update(Data.CONTENT_URI, cv, where, null);
			} else {
				cv.put(Data.RAW_CONTACT_ID, rawContactId);
				cv.put(Data.MIMETYPE, Photo.CONTENT_ITEM_TYPE);
				getContentResolver().insert(Data.CONTENT_URI, cv);
			}
		}

		// 更新其它信息
		ListView lv = (ListView) findViewById(android.R.id.list);
		// Items are read back from the list adapter, so the checked flags used here are the ones
		// its items hold at commit time; the cast needs the adapter to be a GenericArrayAdapter
		// whose items are an ArrayList.
		if (lv.getAdapter() != null) {
			@SuppressWarnings("unchecked")
			ArrayList<RemoteUpdateContactsVO> arr = (ArrayList<RemoteUpdateContactsVO>) ((GenericArrayAdapter) lv
					.getAdapter()).getItems();

			// Each item dispatches on its type; unchecked items match no branch and are skipped.
			for (RemoteUpdateContactsVO obj : arr) {

				// Phone items always insert a new row and never update or delete, which matches
				// the compare step offering a number only when the contact lacks it. The card
				// value is stored as it is, dashes included.
				if (obj.getType() == CardUpdateType.USER_MOBILE.getValue()
						&& obj.getChecked()) {
					// 恢复手机号
					ContentValues cv = new ContentValues();
					cv.put(Phone.NUMBER, userCard.getUsermobile());
					cv.put(RawContacts.Data.RAW_CONTACT_ID, rawContactId);
					cv.put(Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE);
					cv.put(Phone.TYPE, Phone.TYPE_MOBILE);
					getContentResolver().insert(Data.CONTENT_URI, cv);
				} else if (obj.getType() == CardUpdateType.USER_PHONE1.getValue()
						&& obj.getChecked()) {
					// 恢复Phone1
					ContentValues cv = new ContentValues();
					cv.put(Phone.NUMBER, userCard.getUserphone1());
					cv.put(RawContacts.Data.RAW_CONTACT_ID, rawContactId);
					cv.put(Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE);
					cv.put(Phone.TYPE, Phone.TYPE_WORK);
					getContentResolver().insert(Data.CONTENT_URI, cv);
				}else if(obj.getType() == CardUpdateType.USER_PHONE2.getValue()
						&& obj.getChecked()){
					ContentValues cv = new ContentValues();
					cv.put(Phone.NUMBER, userCard.getUserphone2());
					cv.put(RawContacts.Data.RAW_CONTACT_ID, rawContactId);
					cv.put(Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE);
					cv.put(Phone.TYPE, Phone.TYPE_HOME);
					getContentResolver().insert(Data.CONTENT_URI, cv);
				}
				
				else if (obj.getType() == CardUpdateType.USER_MAIL.getValue()
						&& obj.getChecked()) {
					// 恢复邮箱
					ContentValues cv = new ContentValues();
					// From here on the fields share one rule: if matching rows exist, an empty
					// card value deletes all of them and any other value updates all of them; if
					// none exist, a row is inserted carrying the raw contact id, the mimetype and
					// the type columns used in the query.
					cv.put(Email.DATA, userCard.getUsermail());

					where = RawContacts.Data.RAW_CONTACT_ID + "="
							+ rawContactId + " AND " + Data.MIMETYPE + "='"
							+ Email.CONTENT_ITEM_TYPE + "' AND "
							+ Email.TYPE + "='" + Email.TYPE_WORK + "'";
					int count = countDataRows(where);
					if (count != 0) {
						if (CheckUtil.isEmpty(userCard.getUsermail())) {
							getContentResolver().delete(Data.CONTENT_URI, where,
									null);
						} else {
							getContentResolver().update(Data.CONTENT_URI, cv,
									where, null);
						}
					} else {
						cv.put(Data.RAW_CONTACT_ID, rawContactId);
						cv.put(Data.MIMETYPE, Email.CONTENT_ITEM_TYPE);
						cv.put(Phone.TYPE, Email.TYPE_WORK);
						getContentResolver().insert(Data.CONTENT_URI, cv);
					}
				} else if (obj.getType() == CardUpdateType.USER_BIRTHDAY
						.getValue() && obj.getChecked()) {
					// 恢复生日
					ContentValues cv = new ContentValues();
					// The card's birthday string goes into START_DATE unchanged.
					cv.put(Event.START_DATE, userCard.getUserbirthday());

					where = RawContacts.Data.RAW_CONTACT_ID + "="
							+ rawContactId + " AND " + Data.MIMETYPE + "='"
							+ Event.CONTENT_ITEM_TYPE + "' AND "
							+ Event.TYPE + "='" + Event.TYPE_BIRTHDAY
							+ "'";
					int count = countDataRows(where);
					if (count != 0) {
						if (CheckUtil.isEmpty(userCard.getUserbirthday())) {
							getContentResolver().delete(Data.CONTENT_URI, where,
									null);
						} else {
							getContentResolver().update(Data.CONTENT_URI, cv,
									where, null);
						}
					} else {
						cv.put(Data.RAW_CONTACT_ID, rawContactId);
						cv.put(Data.MIMETYPE, Event.CONTENT_ITEM_TYPE);
						cv.put(Event.TYPE, Event.TYPE_BIRTHDAY);
						getContentResolver().insert(Data.CONTENT_URI, cv);
					}
				} else if (obj.getType() == CardUpdateType.USER_COMPANY
						.getValue() && obj.getChecked()) {
					// 恢复单位
					ContentValues cv = new ContentValues();
					// The company name goes into Organization.COMPANY on the work-type
					// organization row that the compare step read.
					cv.put(Organization.COMPANY,
							userCard.getUsercompany());

					where = RawContacts.Data.RAW_CONTACT_ID + "="
							+ rawContactId + " AND " + Data.MIMETYPE + "='"
							+ Organization.CONTENT_ITEM_TYPE + "' AND "
							+ Organization.TYPE + "='"
							+ Organization.TYPE_WORK + "'";
					int count = countDataRows(where);
					if (count != 0) {
						if (CheckUtil.isEmpty(userCard.getUsercompany())) {
							getContentResolver().delete(Data.CONTENT_URI, where,
									null);
						} else {
							getContentResolver().update(Data.CONTENT_URI, cv,
									where, null);
						}
					} else {
						cv.put(Data.RAW_CONTACT_ID, rawContactId);
						cv.put(Data.MIMETYPE, Organization.CONTENT_ITEM_TYPE);
						cv.put(Organization.TYPE,
								Organization.TYPE_WORK);
						getContentResolver().insert(Data.CONTENT_URI, cv);
					}
				} else if (obj.getType() == CardUpdateType.COMPANYADDR
						.getValue() && obj.getChecked()) {
					// 恢复公司地址
					ContentValues cv = new ContentValues();
					// The card address text goes into FORMATTED_ADDRESS on the work-type postal
					// row.
					cv.put(StructuredPostal.FORMATTED_ADDRESS,
							userCard.getCompanyaddr());

					where = RawContacts.Data.RAW_CONTACT_ID + "="
							+ rawContactId + " AND " + Data.MIMETYPE + "='"
							+ StructuredPostal.CONTENT_ITEM_TYPE + "' AND "
							+ StructuredPostal.TYPE + "='"
							+ StructuredPostal.TYPE_WORK + "'";
					int count = countDataRows(where);
					if (count != 0) {
						if (CheckUtil.isEmpty(userCard.getCompanyaddr())) {
							getContentResolver().delete(Data.CONTENT_URI, where,
									null);
						} else {
							getContentResolver().update(Data.CONTENT_URI, cv,
									where, null);
						}
					} else {
						cv.put(Data.RAW_CONTACT_ID, rawContactId);
						cv.put(Data.MIMETYPE,
								StructuredPostal.CONTENT_ITEM_TYPE);
						cv.put(StructuredPostal.TYPE,
								StructuredPostal.TYPE_WORK);
						getContentResolver().insert(Data.CONTENT_URI, cv);
					}
				} else if (obj.getType() == CardUpdateType.HOMEADDR
						.getValue() && obj.getChecked()) {
					// 恢复家庭地址
					ContentValues cv = new ContentValues();
					// Same write as the work address, but on the home-type postal row.
					cv.put(StructuredPostal.FORMATTED_ADDRESS,
							userCard.getHomeaddr());

					where = RawContacts.Data.RAW_CONTACT_ID + "="
							+ rawContactId + " AND " + Data.MIMETYPE + "='"
							+ StructuredPostal.CONTENT_ITEM_TYPE + "' AND "
							+ StructuredPostal.TYPE + "='"
							+ StructuredPostal.TYPE_HOME + "'";
					int count = countDataRows(where);
					if (count != 0) {
						if (CheckUtil.isEmpty(userCard.getHomeaddr())) {
							getContentResolver().delete(Data.CONTENT_URI, where,
									null);
						} else {
							getContentResolver().update(Data.CONTENT_URI, cv,
									where, null);
						}
					} else {
						cv.put(Data.RAW_CONTACT_ID, rawContactId);
						cv.put(Data.MIMETYPE,
								StructuredPostal.CONTENT_ITEM_TYPE);
						cv.put(StructuredPostal.TYPE,
								StructuredPostal.TYPE_HOME);
						getContentResolver().insert(Data.CONTENT_URI, cv);
					}
				} else if (obj.getType() == CardUpdateType.USER_IM.getValue()
						&& obj.getChecked()) {
					// 恢复Im
					ContentValues cv = new ContentValues();
					// The QQ number is written to the IM row matched by work type and QQ protocol;
					// an insert sets both so the next comparison finds it.
					cv.put(Im.DATA, userCard.getUserim());

					where = RawContacts.Data.RAW_CONTACT_ID + "="
							+ rawContactId + " AND " + Data.MIMETYPE + "='"
							+ Im.CONTENT_ITEM_TYPE + "' AND " + Im.TYPE
							+ "='" + Im.TYPE_WORK + "' AND "
							+ "" + Im.PROTOCOL + "='"
							+ Im.PROTOCOL_QQ + "'";
					int count = countDataRows(where);
					if (count != 0) {
						if (CheckUtil.isEmpty(userCard.getUserim())) {
							getContentResolver().delete(Data.CONTENT_URI, where,
									null);
						} else {
							getContentResolver().update(Data.CONTENT_URI, cv,
									where, null);
						}
					} else {
						cv.put(Data.RAW_CONTACT_ID, rawContactId);
						cv.put(Data.MIMETYPE, Im.CONTENT_ITEM_TYPE);
						cv.put(Im.TYPE, Im.TYPE_WORK);
						cv.put(Im.PROTOCOL, Im.PROTOCOL_QQ);
						getContentResolver().insert(Data.CONTENT_URI, cv);
					}
				} else if (obj.getType() == CardUpdateType.USER_WEB1
						.getValue() && obj.getChecked()) {
					// 恢复个人主页
					ContentValues cv = new ContentValues();
					// Web1 targets the homepage-type website row, web2 below targets the blog-type
					// row.
					cv.put(Website.DATA,
							userCard.getUserweb1());

					where = RawContacts.Data.RAW_CONTACT_ID + "="
							+ rawContactId + " AND " + Data.MIMETYPE + "='"
							+ Website.CONTENT_ITEM_TYPE + "' AND "
							+ Website.TYPE + "='"
							+ Website.TYPE_HOMEPAGE + "'";
					int count = countDataRows(where);
					if (count != 0) {
						if (CheckUtil.isEmpty(userCard.getUserweb1())) {
							getContentResolver().delete(Data.CONTENT_URI, where,
									null);
						} else {
							getContentResolver().update(Data.CONTENT_URI, cv,
									where, null);
						}
					} else {
						cv.put(Data.RAW_CONTACT_ID, rawContactId);
						cv.put(Data.MIMETYPE,
								Website.CONTENT_ITEM_TYPE);
						cv.put(Website.TYPE,
								Website.TYPE_HOMEPAGE);
						getContentResolver().insert(Data.CONTENT_URI, cv);
					}
				} else if (obj.getType() == CardUpdateType.USER_WEB2
						.getValue() && obj.getChecked()) {
					// 恢复个人博客
					ContentValues cv = new ContentValues();
					cv.put(Website.DATA,
							userCard.getUserweb2());

					where = RawContacts.Data.RAW_CONTACT_ID + "="
							+ rawContactId + " AND " + Data.MIMETYPE + "='"
							+ Website.CONTENT_ITEM_TYPE + "' AND "
							+ Website.TYPE + "='"
							+ Website.TYPE_BLOG + "'";
					int count = countDataRows(where);
					if (count != 0) {
						if (CheckUtil.isEmpty(userCard.getUserweb2())) {
							getContentResolver().delete(Data.CONTENT_URI, where,
									null);
						} else {
							getContentResolver().update(Data.CONTENT_URI, cv,
									where, null);
						}
					} else {
						cv.put(Data.RAW_CONTACT_ID, rawContactId);
						cv.put(Data.MIMETYPE,
								Website.CONTENT_ITEM_TYPE);
						cv.put(Website.TYPE,
								Website.TYPE_BLOG);
						getContentResolver().insert(Data.CONTENT_URI, cv);
					}
				} else if (obj.getType() == CardUpdateType.USER_SEX
						.getValue() && obj.getChecked()) {
					// 恢复性别，保存在含“性别”的备注中
					ContentValues cv = new ContentValues();
					// The note text is rebuilt from the card code: "1" gives 性别（女）, "0" gives
					// 性别（男）, and any other non-empty code gives an empty note.
					String s = "";
					if (!CheckUtil.isEmpty(userCard.getUsersex())) {
						if (userCard.getUsersex().equals("1")) {
							s = "性别（女）";
						} else if (userCard.getUsersex().equals("0")) {
							s = "性别（男）";
						}
					}
					cv.put(Note.NOTE,
							s);

					where = RawContacts.Data.RAW_CONTACT_ID + "="
							+ rawContactId + " AND " + Data.MIMETYPE + "='"
							+ Note.CONTENT_ITEM_TYPE + "' AND " + Note.NOTE
							+ " like '%性别%'";
					int count = countDataRows(where);
					// Every existing note containing 性别 is replaced by the rebuilt text; an empty
					// card code deletes them instead.
					if (count != 0) {
						if (CheckUtil.isEmpty(userCard.getUsersex())) {
							getContentResolver().delete(Data.CONTENT_URI, where,
									null);
						} else {
							getContentResolver().update(Data.CONTENT_URI, cv,
									where, null);
						}
					} else {
						cv.put(Data.RAW_CONTACT_ID, rawContactId);
						cv.put(Data.MIMETYPE, Note.CONTENT_ITEM_TYPE);
						// An inserted note carries only the text, raw contact id and mimetype,
						// since notes have no type column in this query.
						getContentResolver().insert(Data.CONTENT_URI, cv);
					}
				} else if (obj.getType() == CardUpdateType.SCHOOL.getValue()
						&& obj.getChecked()) {
					// 恢复学校
					ContentValues cv = new ContentValues();
					String s = "";
					if (!CheckUtil.isEmpty(userCard.getSchool())) {
						s = userCard.getSchool();
					}
					cv.put(Note.NOTE,
							s);

					where = RawContacts.Data.RAW_CONTACT_ID + "="
							+ rawContactId + " AND " + Data.MIMETYPE + "='"
							+ Organization.CONTENT_ITEM_TYPE + "' AND "
							+ Organization.TYPE + "='"
							+ Organization.TYPE_CUSTOM + "' AND "
							+ Organization.LABEL + "='学校'";
					// Matches the same custom organization row labelled 学校 that compareUserCard
					// reads; an insert adds the custom type and label so the next comparison finds
					// it.
					int count = countDataRows(where);
					if (count != 0) {
						if (CheckUtil.isEmpty(userCard.getSchool())) {
							getContentResolver().delete(Data.CONTENT_URI, where,
									null);
						} else {
							getContentResolver().update(Data.CONTENT_URI, cv,
									where, null);
						}
					} else {
						// 重新生成Organization
						cv.put(Data.RAW_CONTACT_ID, rawContactId);
						cv.put(Data.MIMETYPE, Organization.CONTENT_ITEM_TYPE);
						cv.put(Organization.TYPE,
								Organization.TYPE_CUSTOM);
						cv.put(Organization.LABEL, "学校");
						getContentResolver().insert(Data.CONTENT_URI, cv);
					}
				}
			}
		}
	}

	/** The number of data rows that match where; the cursor is closed before it returns. */
	private int countDataRows(String where) {
		Cursor c = getContentResolver().query(Data.CONTENT_URI, null, where, null, null);
		int count = c.getCount();
		c.close();
		return count;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Listeners go on the two buttons and the arrow image; onClick tells them apart by view
		// id.
		setContentView(R.layout.activity_remote_update_contacts);
		((Button) findViewById(R.id.btn_updatecontacts_update))
				.setOnClickListener(this);
		((Button) findViewById(R.id.btn_updatecontacts_nextcontacts))
				.setOnClickListener(this);
		((ImageView) findViewById(R.id.img_remote_usercontact_expand))
				.setOnClickListener(this);

		// The intent must carry the userIds extra, since split is called on it directly.
		pendingUserIds = this.getIntent().getStringExtra("userIds");
		
		String[] userIds = pendingUserIds.split( ",");
		if (userIds.length > 0) {
			// Example: a,b,c gives currentUserId a and leaves b,c pending; a lone id a leaves
			// nothing pending.
			currentUserId = userIds[0];
			// replaceFirst treats its first argument as a regular expression, so the id followed
			// by a comma is matched as a pattern.
			if (userIds.length > 1)
				pendingUserIds = pendingUserIds.replaceFirst(currentUserId+",", "");
			else
				pendingUserIds = pendingUserIds.replace(currentUserId, "");
		}

		// An empty first id ends the screen at once; otherwise the comparison builds the view and
		// the scroll view is moved back to the top.
		if (CheckUtil.isEmpty(currentUserId)) {
			finish();
		} else {
			compareUserCard(currentUserId);
			
			ScrollView sv=(ScrollView) findViewById(R.id.scrollview_remote_update_contacts);
			sv.smoothScrollTo(0, 0);

		}
	}
	

	@Override
	protected void applyTheme() {
		// The base theming runs first; then skin drawables and theme colours go onto the title
		// bar, background, bottom menu, buttons and photo header.
		super.applyTheme();
		LinearLayout title_general = (LinearLayout) findViewById(R.id.title_general);
		LinearLayout remote_update_contacts_scrollview = (LinearLayout) findViewById(R.id.ll_remote_update_contacts);

		title_general.setBackgroundDrawable(getSkinDrawable("bg_title"));
		remote_update_contacts_scrollview
				.setBackgroundDrawable(getSkinDrawable("common_background"));

		TextView title_text = (TextView) findViewById(R.id.tv_updatecontacts_name);
		TextView title_desc_text = (TextView) findViewById(R.id.tv_updatecontacts_desc);

		title_text.setTextColor(getThemeColor("text_header_title"));
		title_desc_text.setTextColor(getThemeColor("text_reverse"));

		LinearLayout llayout_remote_update_bottommenu = (LinearLayout) findViewById(R.id.llayout_remote_update_bottommenu);
		llayout_remote_update_bottommenu.setBackgroundDrawable(getSkinDrawable("bg_menu"));
		// setBackgroundDrawable can replace a view's padding with the drawable's, so padding is
		// set after each background: 5 dip on every side of the menu, 10 dip left and right on the
		// header title.
		llayout_remote_update_bottommenu.setPadding(helper.dipToPx(5),
				helper.dipToPx(5), helper.dipToPx(5), helper.dipToPx(5));

		Button btn_remote_update = (Button) findViewById(R.id.btn_updatecontacts_update);
		btn_remote_update.setBackgroundDrawable(getSkinDrawable("btn_bottom_bg_action"));
		btn_remote_update.setTextColor(getThemeColorStateList("common_button_text_color"));
		Button btn_next_contacts = (Button) findViewById(R.id.btn_updatecontacts_nextcontacts);
		btn_next_contacts.setBackgroundDrawable(getSkinDrawable("btn_bottom_bg_action"));
		btn_next_contacts.setTextColor(getThemeColorStateList("common_button_text_color"));

		LinearLayout llayout_contactheader = (LinearLayout) findViewById(R.id.llayout_header_update);
		llayout_contactheader.setBackgroundDrawable(getSkinDrawable("bg_border_normal"));

		LinearLayout llayout_header_title = (LinearLayout) findViewById(R.id.llayout_header_title);
		llayout_header_title
				.setBackgroundDrawable(getSkinDrawable("bg_remote_update_contacts_head_normal"));
		llayout_header_title.setPadding(helper.dipToPx(10), 0, helper.dipToPx(10), 0);

		ImageView img_arrow = (ImageView) findViewById(R.id.img_remote_update_arrow);
		img_arrow.setImageDrawable(getSkinDrawable("remote_update_contacts_arrow"));

		TextView tv_act_title = (TextView) findViewById(R.id.tv_act_title);
		tv_act_title.setTextColor(getThemeColor("text_default"));

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_remote_usercontact_expand:
			// 展开头像
			ImageView imgExpand = (ImageView) findViewById(R.id.img_remote_usercontact_expand);

			// The arrow flips expanded and swaps between the rollup and rolldown images;
			// commitUpdates reads the flag to decide whether to write the photo.
			if (expanded) {
				Drawable ddown = getResources().getDrawable(R.drawable.rollup);
				ddown.setBounds(0, 0, ddown.getMinimumWidth(),
						ddown.getMinimumHeight()); // 想要显示的大小
				imgExpand.setImageDrawable(ddown);
				expanded = false;
			} else {
				Drawable dup = getResources().getDrawable(R.drawable.rolldown);
				dup.setBounds(0, 0, dup.getMinimumWidth(), dup.getMinimumHeight()); // 想要显示的大小
				imgExpand.setImageDrawable(dup);
				expanded = true;
			}
			break;
		case R.id.btn_updatecontacts_update:
			// 更新名片
			// 转圈表明正在更新
			progressDialog = ProgressDialog.show(this, null, "正在更新，请稍后...",
					false);
			new Thread(new RemoteUpdateTask(this)).start();
			break;
		case R.id.btn_updatecontacts_nextcontacts:
			// 显示下一页待更新名片
			if (CheckUtil.isEmpty(pendingUserIds)) {
				// 全部更新完成
				finish();
			} else {
				Intent intent = new Intent(this,
						RemoteUpdateContactsActivity.class);
				intent.putExtra("userIds", pendingUserIds);
				intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
						| Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
			break;
		default:
			break;
		}
	}

}
