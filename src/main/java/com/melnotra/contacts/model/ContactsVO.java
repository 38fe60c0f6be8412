/*
 * Holds one contact row with every column kept as a String. parse2ContentValues copies all eleven
 * fields into the BaseBean map under keys equal to the field names. Unlike the data and group
 * beans, it leaves no field out of the map. Flag and count columns such as starred and
 * times_contacted are therefore written as text values.
 */
package com.melnotra.contacts.model;

import android.content.ContentValues;

public class ContactsVO extends BaseBean {

    private static final long serialVersionUID = -6629991931709969762L;
    private String _id;
    private String display_name;
    private String photo_id;
    private String custom_ringtone;
    private String send_to_voicemail;
    private String times_contacted;
    private String last_time_contacted;
    private String starred;
    private String in_visible_group;
    private String has_phone_number;
    private String lookup;

    public String getCustom_ringtone() {
	return custom_ringtone;
    }

    public String getDisplay_name() {
	return display_name;
    }

    public String getHas_phone_number() {
	return has_phone_number;
    }

    public String getIn_visible_group() {
	return in_visible_group;
    }

    public String getLast_time_contacted() {
	return last_time_contacted;
    }

    public String getLookup() {
	return lookup;
    }

    public String getPhoto_id() {
	return photo_id;
    }

    public String getSend_to_voicemail() {
	return send_to_voicemail;
    }

    public String getStarred() {
	return starred;
    }

    public String getTimes_contacted() {
	return times_contacted;
    }

    public String get_id() {
	return _id;
    }

    @Override
    public ContentValues parse2ContentValues() {
	// Null fields become null entries under getContentValues and are dropped under
	// getNotNullContentValues. For example, a bean with only _id and display_name set gives a
	// two-key map through getNotNullContentValues and an eleven-key map through getContentValues.
	putValue("_id", get_id());
	putValue("display_name", getDisplay_name());
	putValue("photo_id", getPhoto_id());
	putValue("custom_ringtone", getCustom_ringtone());
	putValue("send_to_voicemail", getSend_to_voicemail());
	putValue("times_contacted", getTimes_contacted());
	putValue("last_time_contacted", getLast_time_contacted());
	putValue("starred", getStarred());
	putValue("in_visible_group", getIn_visible_group());
	putValue("has_phone_number", getHas_phone_number());
	putValue("lookup", getLookup());
	// Returns the cached map, so setters called after the first build change nothing until this
	// method is called again to refill the same map.
	return contentValues;
    }

    public void setCustom_ringtone(String custom_ringtone) {
	this.custom_ringtone = custom_ringtone;
    }

    public void setDisplay_name(String display_name) {
	this.display_name = display_name;
    }

    public void setHas_phone_number(String has_phone_number) {
	this.has_phone_number = has_phone_number;
    }

    public void setIn_visible_group(String in_visible_group) {
	this.in_visible_group = in_visible_group;
    }

    public void setLast_time_contacted(String last_time_contacted) {
	this.last_time_contacted = last_time_contacted;
    }

    public void setLookup(String lookup) {
	this.lookup = lookup;
    }

    public void setPhoto_id(String photo_id) {
	this.photo_id = photo_id;
    }

    public void setSend_to_voicemail(String send_to_voicemail) {
	this.send_to_voicemail = send_to_voicemail;
    }

    public void setStarred(String starred) {
	this.starred = starred;
    }

    public void setTimes_contacted(String times_contacted) {
	this.times_contacted = times_contacted;
    }

    public void set_id(String _id) {
	this._id = _id;
    }

}
