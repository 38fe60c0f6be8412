/*
 * Carries one raw contact, with every column held as a String, plus its list of data rows and a
 * few app-side fields. parse2ContentValues copies sixteen of the columns into the ContentValues
 * held by BaseBean, using the raw-contact column names as keys, and returns that object. _id,
 * contact_id, display_name, userId, version, isClienExist and dataList are not written there, so
 * they live only on this object.
 */
package com.melnotra.contacts.model;

import android.content.ContentValues;

import java.io.Serializable;
import java.util.ArrayList;

public class RawContactsVO extends BaseBean implements Serializable {

	/**
	 * A fixed serialVersionUID keeps serialized instances readable across builds, as long as the
	 * field layout stays compatible.
	 */
	private static final long serialVersionUID = 4247079093273273782L;

	/**
	 * Field names match the keys used in parse2ContentValues, one to one, for the columns that
	 * method writes.
	 */
	private String _id;

	private String account_name;

	private String account_type;

	private String aggregation_mode;

	private String aggregation_needed;

	private String contact_id;

	private String custom_ringtone;

	/**
	 * The data rows of this contact are not part of the ContentValues built by parse2ContentValues
	 * and need their own write.
	 */
	private ArrayList<ContactsDataVO> dataList;

	private String deleted;

	private String dirty;

	private String display_name;

	private String last_time_contacted;

	private String send_to_voicemail;

	private String sourceid;

	private String starred;

	private String sync1;

	private String sync2;

	private String sync3;

	private String sync4;

	private String times_contacted;

	private String userId;

	private String version;

	private String isClienExist;

	public String getIsClienExist() {
		return this.isClienExist;
	}

	public void setIsClienExist(final String isClienExist) {
		this.isClienExist = isClienExist;
	}

	public String getAccount_name() {
		return this.account_name;
	}

	public String getAccount_type() {
		return this.account_type;
	}

	public String getAggregation_mode() {
		return this.aggregation_mode;
	}

	public String getAggregation_needed() {
		return this.aggregation_needed;
	}

	public String getContact_id() {
		return this.contact_id;
	}

	public String getCustom_ringtone() {
		return this.custom_ringtone;
	}

	public ArrayList<ContactsDataVO> getDataList() {
		return this.dataList;
	}

	public String getDeleted() {
		return this.deleted;
	}

	public String getDirty() {
		return this.dirty;
	}

	public String getDisplay_name() {
		return this.display_name;
	}

	public String getLast_time_contacted() {
		return this.last_time_contacted;
	}

	public String getSend_to_voicemail() {
		return this.send_to_voicemail;
	}

	public String getSourceid() {
		return this.sourceid;
	}

	public String getStarred() {
		return this.starred;
	}

	public String getSync1() {
		return this.sync1;
	}

	public String getSync2() {
		return this.sync2;
	}

	public String getSync3() {
		return this.sync3;
	}

	public String getSync4() {
		return this.sync4;
	}

	public String getTimes_contacted() {
		return this.times_contacted;
	}

	public String getUserId() {
		return this.userId;
	}

	public String getVersion() {
		return this.version;
	}

	public String get_id() {
		return this._id;
	}

	/**
	 * Each putValue call adds one column. The return value is the inherited contentValues field
	 * itself, not a new object. Values go in as the Strings held, with no conversion to numbers.
	 */
	@Override
	public ContentValues parse2ContentValues() {
		putValue("times_contacted", this.getTimes_contacted());
		putValue("custom_ringtone", this.getCustom_ringtone());
		putValue("sync4", this.getSync4());
		putValue("sync3", this.getSync3());
		putValue("sync2", this.getSync2());
		putValue("sync1", this.getSync1());
		putValue("deleted", this.getDeleted());
		putValue("account_name", this.getAccount_name());
		putValue("account_type", this.getAccount_type());
		putValue("last_time_contacted", this.getLast_time_contacted());
		putValue("aggregation_mode", this.getAggregation_mode());
		// Only the presence of a value matters: null gives "0", and any other value, even "0",
		// gives "1".
		putValue("aggregation_needed",
				this.getAggregation_needed() == null ? "0" : "1");
		putValue("starred", this.getStarred());
		putValue("dirty", this.getDirty());
		putValue("sourceid", this.getSourceid());
		putValue("send_to_voicemail", this.getSend_to_voicemail());
		return this.contentValues;
	}

	public void setAccount_name(final String account_name) {
		this.account_name = account_name;
	}

	public void setAccount_type(final String account_type) {
		this.account_type = account_type;
	}

	public void setAggregation_mode(final String aggregation_mode) {
		this.aggregation_mode = aggregation_mode;
	}

	public void setAggregation_needed(final String aggregation_needed) {
		this.aggregation_needed = aggregation_needed;
	}

	public void setContact_id(final String contact_id) {
		this.contact_id = contact_id;
	}

	public void setCustom_ringtone(final String custom_ringtone) {
		this.custom_ringtone = custom_ringtone;
	}

	public void setDataList(final ArrayList<ContactsDataVO> dataList) {
		this.dataList = dataList;
	}

	public void setDeleted(final String deleted) {
		this.deleted = deleted;
	}

	public void setDirty(final String dirty) {
		this.dirty = dirty;
	}

	public void setDisplay_name(final String display_name) {
		this.display_name = display_name;
	}

	public void setLast_time_contacted(final String last_time_contacted) {
		this.last_time_contacted = last_time_contacted;
	}

	public void setSend_to_voicemail(final String send_to_voicemail) {
		this.send_to_voicemail = send_to_voicemail;
	}

	public void setSourceid(final String sourceid) {
		this.sourceid = sourceid;
	}

	public void setStarred(final String starred) {
		this.starred = starred;
	}

	public void setSync1(final String sync1) {
		this.sync1 = sync1;
	}

	public void setSync2(final String sync2) {
		this.sync2 = sync2;
	}

	public void setSync3(final String sync3) {
		this.sync3 = sync3;
	}

	public void setSync4(final String sync4) {
		this.sync4 = sync4;
	}

	public void setTimes_contacted(final String times_contacted) {
		this.times_contacted = times_contacted;
	}

	public void setUserId(final String userId) {
		this.userId = userId;
	}

	public void setVersion(final String version) {
		this.version = version;
	}

	public void set_id(final String _id) {
		this._id = _id;
	}

}
