/*
 * Carries one group row with every column as a String, but parse2ContentValues writes only four of
 * them: deleted, title, _id and notes. The other fields, including account_name, account_type,
 * group_visible and the sync fields, can be read through getters but never reach the map, so a
 * caller that needs them in ContentValues has to put them there itself. GroupVO.convert2PO builds
 * this bean from a group id and name.
 */
package com.melnotra.contacts.model;

import android.content.ContentValues;

import java.io.Serializable;

public class ContactsGroupsVO extends BaseBean implements Serializable {

    private static final long serialVersionUID = 3238679669010887152L;

    private String _id;
    private String account_name;
    private String account_type;
    private String res_package;
    private String title;
    private String title_res;
    /**
     * GroupVO.convert2PO sets this, but it is not among the keys parse2ContentValues writes.
     */
    private String group_visible;
    private String notes;
    private String system_id;
    private String deleted;
    private String dirty;
    private String version;
    private String sourceid;
    private String should_sync;
    private String isClienExist;
    private String userId;
    private String sync1;
    private String sync2;
    private String sync3;
    private String sync4;

    public String getAccount_name() {
	return account_name;
    }

    public String getAccount_type() {
	return account_type;
    }

    public String getDeleted() {
	return deleted;
    }

    public String getDirty() {
	return dirty;
    }

    public String getGroup_visible() {
	return group_visible;
    }

    public String getIsClienExist() {
	return isClienExist;
    }

    public String getNotes() {
	return notes;
    }

    public String getRes_package() {
	return res_package;
    }

    public String getShould_sync() {
	return should_sync;
    }

    public String getSourceid() {
	return sourceid;
    }

    public String getSync1() {
	return sync1;
    }

    public String getSync2() {
	return sync2;
    }

    public String getSync3() {
	return sync3;
    }

    public String getSync4() {
	return sync4;
    }

    public String getSystem_id() {
	return system_id;
    }

    public String getTitle() {
	return title;
    }

    public String getTitle_res() {
	return title_res;
    }

    public String getUserId() {
	return userId;
    }

    public String getVersion() {
	return version;
    }

    public String get_id() {
	return _id;
    }

    @Override
    public ContentValues parse2ContentValues() {
	// Only these four keys are written. A null title or notes becomes a null entry unless the
	// build was started through getNotNullContentValues.
	putValue("deleted", getDeleted());
	putValue("title", getTitle());
	// With getNotNullContentValues a null _id adds no key, while getContentValues adds a null _id
	// entry.
	putValue("_id", get_id());
	putValue("notes", getNotes());
	// Repeated calls put into the same cached map, so keys written earlier stay in it.
	return contentValues;
    }

    public void setAccount_name(String account_name) {
	this.account_name = account_name;
    }

    public void setAccount_type(String account_type) {
	this.account_type = account_type;
    }

    public void setDeleted(String deleted) {
	this.deleted = deleted;
    }

    public void setDirty(String dirty) {
	this.dirty = dirty;
    }

    public void setGroup_visible(String group_visible) {
	this.group_visible = group_visible;
    }

    public void setIsClienExist(String isClienExist) {
	this.isClienExist = isClienExist;
    }

    public void setNotes(String notes) {
	this.notes = notes;
    }

    public void setRes_package(String res_package) {
	this.res_package = res_package;
    }

    public void setShould_sync(String should_sync) {
	this.should_sync = should_sync;
    }

    public void setSourceid(String sourceid) {
	this.sourceid = sourceid;
    }

    public void setSync1(String sync1) {
	this.sync1 = sync1;
    }

    public void setSync2(String sync2) {
	this.sync2 = sync2;
    }

    public void setSync3(String sync3) {
	this.sync3 = sync3;
    }

    public void setSync4(String sync4) {
	this.sync4 = sync4;
    }

    public void setSystem_id(String system_id) {
	this.system_id = system_id;
    }

    public void setTitle(String title) {
	this.title = title;
    }

    public void setTitle_res(String title_res) {
	this.title_res = title_res;
    }

    public void setUserId(String userId) {
	this.userId = userId;
    }

    public void setVersion(String version) {
	this.version = version;
    }

    public void set_id(String _id) {
	this._id = _id;
    }

}
