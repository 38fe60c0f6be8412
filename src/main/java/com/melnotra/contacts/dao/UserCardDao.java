/*
 * Reads and writes the userinfo table as UserCardVO beans on top of BaseDao's generic mapping.
 * Besides the per-column setField, it adds three operations. One copies a card's data version into
 * its last-sync column. One looks up the signature stored for a mobile number. One joins every
 * stored user id into one string. Each added method opens and closes its own database through
 * helper, as the inherited ones do.
 */
package com.melnotra.contacts.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.melnotra.contacts.model.BaseBean;
import com.melnotra.contacts.model.UserCardVO;
import com.melnotra.contacts.model.UserInfoColumns;
import com.melnotra.contacts.util.CheckUtil;
import com.melnotra.contacts.util.StringUtil;

import java.util.ArrayList;

public class UserCardDao extends BaseDao {

	private final static String tableName5 = "userinfo";

	/**
	 * Takes the application context from MainApp.instance through BaseDao.
	 */
	public UserCardDao() {
		super(tableName5);
	}

	public UserCardDao(Context context) {
		super(context, tableName5);
	}

	@Override
	protected BaseBean createBean() {
		return newVo();
	}

	/**
	 * Most columns are stored as strings; userCardId and isPrimary become Integers, and a null
	 * value stays null instead of failing.
	 */
	@Override
	protected void setField(BaseBean vo, String columnName, String value) {
		UserCardVO userCardVo = (UserCardVO) vo;
		if (UserInfoColumns.companyAddr.equals(columnName)) {
			userCardVo.setCompanyaddr(value);
		} else if (UserInfoColumns.dataVersion.equals(columnName)) {
			userCardVo.setDataversion(value);
		} else if (UserInfoColumns.homeAddr.equals(columnName)) {
			userCardVo.setHomeaddr(value);
		} else if (UserInfoColumns.userCompany.equals(columnName)) {
			userCardVo.setUsercompany(value);
		} else if (UserInfoColumns.userId.equals(columnName)) {
			userCardVo.setUserid(value);
		} else if (UserInfoColumns.userLocation.equals(columnName)) {
			userCardVo.setUserlocation(value);
		} else if (UserInfoColumns.userMail.equals(columnName)) {
			userCardVo.setUsermail(value);
		} else if (UserInfoColumns.userSex.equals(columnName)) {
			userCardVo.setUsersex(value);
		} else if (UserInfoColumns.userMobile.equals(columnName)) {
			userCardVo.setUsermobile(value);
		} else if (UserInfoColumns.userName.equals(columnName)) {
			userCardVo.setUsername(value);
		} else if (UserInfoColumns.school.equals(columnName)) {
			userCardVo.setSchool(value);
		} else if (UserInfoColumns.userCardId.equals(columnName)) {
			userCardVo.setUsercardid(value == null ? null : Integer.valueOf(value));
		} else if (UserInfoColumns.userPhone1.equals(columnName)) {
			userCardVo.setUserphone1(value);
		} else if (UserInfoColumns.userPhone2.equals(columnName)) {
			userCardVo.setUserphone2(value);
		} else if (UserInfoColumns.userWeb1.equals(columnName)) {
			userCardVo.setUserweb1(value);
		} else if (UserInfoColumns.userWeb2.equals(columnName)) {
			userCardVo.setUserweb2(value);
		} else if (UserInfoColumns.signature.equals(columnName)) {
			userCardVo.setSignature(value);
		} else if (UserInfoColumns.userBirthday.equals(columnName)) {
			userCardVo.setUserbirthday(value);
		} else if (UserInfoColumns.userIm.equals(columnName)) {
			userCardVo.setUserim(value);
		} else if (UserInfoColumns.isPrimary.equals(columnName)) {
			userCardVo.setIsprimary(value == null ? null : Integer.valueOf(value));
		} else if (UserInfoColumns.lastSyncVersion.equals(columnName)) {
			userCardVo.setLastsyncversion(value);
		} else if (UserInfoColumns.rawContactId.equals(columnName)) {
			userCardVo.setRaw_contact_id(value);
		}
	}

	/**
	 * Copies vo's dataversion into the lastSyncVersion column of every row whose userid equals
	 * vo's userid; the count of changed rows is discarded.
	 */
	public void updateDataVersion(UserCardVO vo) {
		SQLiteDatabase db = helper.openWritable();
		try {
			ContentValues cv = new ContentValues();
			cv.put(UserInfoColumns.lastSyncVersion, vo.getDataversion());
			db.update(tableName, cv, "userid" + "=?", new String[] { String.valueOf(vo.getUserid()) });
		} finally {
			helper.closeDb(db);
		}
	}

	/**
	 * Returns the signature of the first row whose mobile equals phone, or null when none matches.
	 */
	public String findSignatureByPhone(String phone) {
		// The placeholders {0} and {1} receive the mobile column name and the escaped phone, in
		// that order.
		String formatSelect = " {0}='{1}' ";
		// single quotes are doubled so the phone stays inside the SQL string literal
		String selection = StringUtil.format(formatSelect, UserInfoColumns.userMobile,
				phone == null ? null : phone.replace("'", "''"));
		// Only the signature column is selected, so cursorToList fills just that field; no limit
		// is set, so every matching row is read although only the first is used.
		ArrayList<UserCardVO> results = query(false, new String[] { UserInfoColumns.signature }, selection, null,
				null, null, null, null);
		if (!CheckUtil.isEmpty(results)) {
			return results.get(0).getSignature();
		}
		return null;
	}

	@Override
	protected String[] getColumns() {
		return UserInfoColumns.allColumns;
	}

	protected UserCardVO newVo() {
		return new UserCardVO();
	}
	
	/**
	 * Returns every userid in the table joined by commas, for example 3,7 for ids 3 and 7, in the
	 * order the query returns them.
	 */
	public String getAllUserIds(){
		SQLiteDatabase db = helper.openReadable();
		StringBuffer sb = new StringBuffer();
		Cursor cursor = null;
		try{
			// Queries tableName5 directly, the same value the constructors passed as tableName.
			cursor =db.query(tableName5, new String[] { "userid" }, null, null,
					null, null, null);
			if(cursor != null && cursor.moveToFirst()){
				for (int i = 0; i < cursor.getCount(); i++) {
					sb.append(cursor.getString(0)).append(",");
					cursor.moveToNext();
				}
			}
		}finally{
			if(cursor != null)
				cursor.close();
			helper.closeDb(db);
		}
		// comma-separated ids, or "-1" when there are none
		return sb.length() > 0 ? sb.substring(0, sb.length() - 1) : "-1";
	}
}
