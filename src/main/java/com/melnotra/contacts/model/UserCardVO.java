/*
 * Holds one user's business card and maps it to a userinfo row: parse2ContentValues puts
 * twenty-three fields under the UserInfoColumns names, through the putValue and contentValues
 * inherited from BaseBean. The versions list is kept only in memory by this class and is not part
 * of that mapping. Every field is a plain value with a getter and setter, and the head image bytes
 * are kept as the same reference.
 */
package com.melnotra.contacts.model;

import android.content.ContentValues;

import java.io.Serializable;
import java.util.List;

public class UserCardVO extends BaseBean implements Serializable {
	private static final long serialVersionUID = 2955450188273025215L;
	
	//请注意，添加属性请同时添加到数据库和parse2ContentValues中
	private String companyaddr;
	/**
	 * dataversion and lastsyncversion are Strings here but INTEGER columns defaulting to 0 in the
	 * table.
	 */
	private String dataversion;
	/**
	 * Written to headimg, a column declared text; SQLite keeps byte arrays as blobs whatever the
	 * declared type. UserInfoColumns.allColumns leaves headImg out, so a query using that list
	 * does not read it back.
	 */
	private byte[] headimg;
	private String homeaddr;
	private String usercompany;
	/**
	 * userid is a String, matching the varchar2(20) userid column; UserCardVersionVO keeps its own
	 * userid as an int.
	 */
	private String userid;
	private String userlocation;
	private String usermail;
	private String usersex;
	private String usermobile;
	private String username;
	private String school;
	private Integer usercardid;
	private String userphone1;
	private String userphone2;
	private String userweb1;
	private String userweb2;
	private String signature;
	private String userbirthday;
	/**
	 * Starts at 0, so parse2ContentValues writes 0 rather than null unless setIsprimary is given
	 * null.
	 */
	private Integer isprimary = 0 ;
	/**
	 * A String here, written to raw_contact_id, an int column.
	 */
	private String raw_contact_id; //联系人raw_contact_id
	public String getRaw_contact_id() {
		return raw_contact_id;
	}

	private String userim; //即时通讯
	private String lastsyncversion; //最后同步到云端的版本号 	
	
	
	
	public String getCompanyaddr() {
		return companyaddr;
	}


	public String getDataversion() {
		return dataversion;
	}


	public byte[] getHeadimg() {
		return headimg;
	}


	public String getHomeaddr() {
		return homeaddr;
	}


	public Integer getIsprimary() {
		return isprimary;
	}


	public String getLastsyncversion() {
		return lastsyncversion;
	}


	public String getSchool() {
		return school;
	}


	public String getSignature() {
		return signature;
	}


	public String getUserbirthday() {
		return userbirthday;
	}


	public Integer getUsercardid() {
		return usercardid;
	}


	public String getUsercompany() {
		return usercompany;
	}


	public String getUserid() {
		return userid;
	}


	public String getUserim() {
		return userim;
	}


	public String getUserlocation() {
		return userlocation;
	}


	public String getUsermail() {
		return usermail;
	}


	public String getUsermobile() {
		return usermobile;
	}


	public String getUsername() {
		return username;
	}


	public String getUserphone1() {
		return userphone1;
	}


	public String getUserphone2() {
		return userphone2;
	}


	public String getUsersex() {
		return usersex;
	}


	public String getUserweb1() {
		return userweb1;
	}


	public String getUserweb2() {
		return userweb2;
	}
	
	/**
	 * Puts every persisted field, including headimg and raw_contact_id; _id and registertime are
	 * not put, so on an insert they come from the table's autoincrement key and default time, and
	 * versions is not written at all.
	 */
	@Override
	public ContentValues parse2ContentValues(){
		this.putValue(UserInfoColumns.companyAddr, this.companyaddr);
		this.putValue(UserInfoColumns.dataVersion, this.dataversion);
		this.putValue(UserInfoColumns.headImg, this.headimg);
		this.putValue(UserInfoColumns.homeAddr, this.homeaddr);
		this.putValue(UserInfoColumns.userCompany, this.usercompany);
		this.putValue(UserInfoColumns.userId, this.userid);
		this.putValue(UserInfoColumns.userLocation, this.userlocation);
		this.putValue(UserInfoColumns.userMail, this.usermail);
		this.putValue(UserInfoColumns.userSex, this.usersex);
		this.putValue(UserInfoColumns.userMobile, this.usermobile);
		this.putValue(UserInfoColumns.userName, this.username);
		this.putValue(UserInfoColumns.school, this.school);
		// usercardid and isprimary are the only Integer fields; usercardid stays null until set.
		this.putValue(UserInfoColumns.userCardId, this.usercardid);
		this.putValue(UserInfoColumns.userPhone1, this.userphone1);
		this.putValue(UserInfoColumns.userPhone2, this.userphone2);
		this.putValue(UserInfoColumns.userWeb1, this.userweb1);
		this.putValue(UserInfoColumns.userWeb2, this.userweb2);
		this.putValue(UserInfoColumns.signature, this.signature);
		this.putValue(UserInfoColumns.userBirthday, this.userbirthday);
		this.putValue(UserInfoColumns.isPrimary, this.isprimary);
		this.putValue(UserInfoColumns.userIm, this.userim);
		this.putValue(UserInfoColumns.lastSyncVersion, this.lastsyncversion);
		this.putValue(UserInfoColumns.rawContactId, this.raw_contact_id);
		return contentValues;
	}
	

	public void setCompanyaddr(String companyaddr) {
		this.companyaddr = companyaddr;
	}


	public void setDataversion(String dataversion) {
		this.dataversion = dataversion;
	}


	public void setHeadimg(byte[] headimg) {
		this.headimg = headimg;
	}


	public void setHomeaddr(String homeaddr) {
		this.homeaddr = homeaddr;
	}


	public void setIsprimary(Integer isprimary) {
		this.isprimary = isprimary;
	}


	public void setLastsyncversion(String lastsyncversion) {
		this.lastsyncversion = lastsyncversion;
	}


	public void setSchool(String school) {
		this.school = school;
	}


	public void setSignature(String signature) {
		this.signature = signature;
	}


	public void setUserbirthday(String userbirthday) {
		this.userbirthday = userbirthday;
	}


	public void setUsercardid(Integer usercardid) {
		this.usercardid = usercardid;
	}


	public void setUsercompany(String usercompany) {
		this.usercompany = usercompany;
	}


	public void setUserid(String userid) {
		this.userid = userid;
	}


	public void setUserim(String userim) {
		this.userim = userim;
	}


	public void setUserlocation(String userlocation) {
		this.userlocation = userlocation;
	}


	public void setUsermail(String usermail) {
		this.usermail = usermail;
	}


	public void setUsermobile(String usermobile) {
		this.usermobile = usermobile;
	}


	public void setUsername(String username) {
		this.username = username;
	}


	public void setUserphone1(String userphone1) {
		this.userphone1 = userphone1;
	}


	public void setUserphone2(String userphone2) {
		this.userphone2 = userphone2;
	}


	public void setUsersex(String usersex) {
		this.usersex = usersex;
	}


	public void setUserweb1(String userweb1) {
		this.userweb1 = userweb1;
	}


	public void setUserweb2(String userweb2) {
		this.userweb2 = userweb2;
	}


	/**
	 * Returns the stored list, or null if never set; its UserCardVersionVO entries map to the
	 * userinfo_version table.
	 */
	public List<UserCardVersionVO> getVersions() {
		return versions;
	}
	public void setVersions(List<UserCardVersionVO> versions) {
		this.versions = versions;
	}

	// 一个用户可能有多个信息版本
		private List<UserCardVersionVO> versions;


		/**
		 * Takes rawContactId in camelCase but stores into raw_contact_id, read by
		 * getRaw_contact_id.
		 */
		public void setRaw_contact_id(String rawContactId) {
			this.raw_contact_id = rawContactId;
		}
}
