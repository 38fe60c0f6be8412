/*
 * Holds one data row with every column as a String, except data15, which is raw bytes, and turns
 * it into ContentValues through BaseBean.putValue. parse2ContentValues writes each column under a
 * literal key equal to its field name. display_name, isClienExist and userId stay on the bean and
 * are never written. includePhoto only decides whether the data15 bytes go into the map. Because
 * BaseBean caches the map on its first build, setIncludePhoto and the other setters must be called
 * before getContentValues or getNotNullContentValues.
 */
package com.melnotra.contacts.model;

import android.content.ContentValues;

import java.io.Serializable;

public class ContactsDataVO extends BaseBean implements Serializable {

    private static final long serialVersionUID = 1090617853569819191L;
    private String _id;
    private String data_sync1;
    private String mimetype;
    private String raw_contact_id;
    private String is_primary;
    private String is_super_primary;
    private String data_version;
    private String data1;
    private String data2;
    private String data3;
    private String data4;
    private String data5;
    private String data6;
    private String data7;
    private String data8;
    private String data9;
    private String data10;
    private String data11;
    private String data12;
    private String data13;
    private String data14;
    /**
     * The only byte[] field; putValue stores it as a blob value, and only when includePhoto is
     * true.
     */
    private byte[] data15;
    private String display_name;
    private String data_sync2;
    private String data_sync3;
    private String data_sync4;
    private String isClienExist;
    private String userId;
    /**
     * Defaults to false, so the photo bytes are left out unless setIncludePhoto(true) is called
     * before the map is built.
     */
    private boolean includePhoto = false;

    public String getData1() {
	return data1;
    }

    public String getData10() {
	return data10;
    }

    public String getData11() {
	return data11;
    }

    public String getData12() {
	return data12;
    }

    public String getData13() {
	return data13;
    }

    public String getData14() {
	return data14;
    }

    public byte[] getData15() {
	return data15;
    }

    public String getData2() {
	return data2;
    }

    public String getData3() {
	return data3;
    }

    public String getData4() {
	return data4;
    }

    public String getData5() {
	return data5;
    }

    public String getData6() {
	return data6;
    }

    public String getData7() {
	return data7;
    }

    public String getData8() {
	return data8;
    }

    public String getData9() {
	return data9;
    }

    public String getData_sync1() {
	return data_sync1;
    }

    public String getData_sync2() {
	return data_sync2;
    }

    public String getData_sync3() {
	return data_sync3;
    }

    public String getData_sync4() {
	return data_sync4;
    }

    public String getData_version() {
	return data_version;
    }

    public String getDisplay_name() {
	return display_name;
    }

    public String getIsClienExist() {
	return isClienExist;
    }

    public String getIs_primary() {
	return is_primary;
    }

    public String getIs_super_primary() {
	return is_super_primary;
    }

    public String getMimetype() {
	return mimetype;
    }

    public String getRaw_contact_id() {
	return raw_contact_id;
    }

    public String getUserId() {
	return userId;
    }

    public String get_id() {
	return _id;
    }

    /**
     * Reports the includePhoto flag that parse2ContentValues reads.
     */
    public boolean isI1ncludePhoto() {
	return includePhoto;
    }

    @Override
    public ContentValues parse2ContentValues() {
	// Every value here is a String, so putValue stores text even for id-like columns such as _id
	// and raw_contact_id. A null field becomes a null entry or is skipped, depending on which
	// BaseBean getter started the build.
	putValue("_id", get_id());
	putValue("mimetype", getMimetype());
	putValue("raw_contact_id", getRaw_contact_id());
	putValue("is_primary", getIs_primary());
	putValue("is_super_primary", getIs_super_primary());
	putValue("data_version", getData_version());
	putValue("data1", getData1());
	putValue("data2", getData2());
	putValue("data3", getData3());
	putValue("data4", getData4());
	putValue("data5", getData5());
	putValue("data6", getData6());
	putValue("data7", getData7());
	putValue("data8", getData8());
	putValue("data9", getData9());
	putValue("data10", getData10());
	putValue("data11", getData11());
	putValue("data12", getData12());
	putValue("data13", getData13());
	putValue("data14", getData14());
	// With includePhoto false the map carries no data15 key at all, not even a null one.
	if (includePhoto) {
	    putValue("data15", getData15());
	}
	// The four sync fields are written whether or not the photo was included.
	putValue("data_sync1", getData_sync1());
	putValue("data_sync2", getData_sync2());
	putValue("data_sync3", getData_sync3());
	putValue("data_sync4", getData_sync4());
	// Returns the shared cache filled by putValue; a second call writes into the same map and
	// overwrites its keys instead of starting a new map.
	return contentValues;
    }

    public void setData1(String data1) {
	this.data1 = data1;
    }

    public void setData10(String data10) {
	this.data10 = data10;
    }

    public void setData11(String data11) {
	this.data11 = data11;
    }

    public void setData12(String data12) {
	this.data12 = data12;
    }

    public void setData13(String data13) {
	this.data13 = data13;
    }

    public void setData14(String data14) {
	this.data14 = data14;
    }

    public void setData15(byte[] data15) {
	this.data15 = data15;
    }

    public void setData2(String data2) {
	this.data2 = data2;
    }

    public void setData3(String data3) {
	this.data3 = data3;
    }

    public void setData4(String data4) {
	this.data4 = data4;
    }

    public void setData5(String data5) {
	this.data5 = data5;
    }

    public void setData6(String data6) {
	this.data6 = data6;
    }

    public void setData7(String data7) {
	this.data7 = data7;
    }

    public void setData8(String data8) {
	this.data8 = data8;
    }

    public void setData9(String data9) {
	this.data9 = data9;
    }

    public void setData_sync1(String data_sync1) {
	this.data_sync1 = data_sync1;
    }

    public void setData_sync2(String data_sync2) {
	this.data_sync2 = data_sync2;
    }

    public void setData_sync3(String data_sync3) {
	this.data_sync3 = data_sync3;
    }

    public void setData_sync4(String data_sync4) {
	this.data_sync4 = data_sync4;
    }

    public void setData_version(String data_version) {
	this.data_version = data_version;
    }

    public void setDisplay_name(String display_name) {
	this.display_name = display_name;
    }

    /**
     * Must be set before the first getter call; after that the cached map is returned and this
     * flag is not read again.
     */
    public void setIncludePhoto(boolean includePhoto) {
	this.includePhoto = includePhoto;
    }

    public void setIsClienExist(String isClienExist) {
	this.isClienExist = isClienExist;
    }

    public void setIs_primary(String is_primary) {
	this.is_primary = is_primary;
    }

    public void setIs_super_primary(String is_super_primary) {
	this.is_super_primary = is_super_primary;
    }

    public void setMimetype(String mimetype) {
	this.mimetype = mimetype;
    }

    public void setRaw_contact_id(String raw_contact_id) {
	this.raw_contact_id = raw_contact_id;
    }

    public void setUserId(String userId) {
	this.userId = userId;
    }

    public void set_id(String _id) {
	this._id = _id;
    }

}
