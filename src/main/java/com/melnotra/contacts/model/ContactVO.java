/*
 * Models one contact with identity fields, flags, phones, groups and an avatar. getPhones fills an
 * empty phone list on first use from ContactManager's map keyed by display name, and
 * getPhonesWithIpPrefix builds on it by reading the IP-dial preference through MainApp and
 * returning prefixed copies. getGroups likewise creates its list on demand. clone and cloneContact
 * make a shallow copy that shares the phone list, group list and avatar with the original.
 */
package com.melnotra.contacts.model;

import com.melnotra.contacts.MainApp;
import com.melnotra.contacts.R;
import com.melnotra.contacts.common.ContactManager;
import com.melnotra.contacts.util.CheckUtil;

import java.util.ArrayList;
import java.util.List;

public class ContactVO implements Cloneable {
    private int sortIndex;
    

	public int getSortIndex() {
		return sortIndex;
	}

	public void setSortIndex(int sortIndex) {
		this.sortIndex = sortIndex;
	}


    public void setAvatar(AvatarVO avatar) {
		this.avatar = avatar;
	}


	public void setPhotoId(Integer photoId) {
		this.photoId = photoId;
	}

	private String extraInfo = null;
	
	public void setAccountName(String accountName) {
		this.accountName = accountName;
	}

	public void setPhones(List<PhoneVO> phones) {
		this.phones = phones;
	}

    private List<PhoneVO> phones = null;

	private String accountName;
    private List<GroupVO> groups = null;
    
    public String getAccountName() {
		return accountName;
	}

	private String normalizedName = null;
    
    public void setNormalizedName(String normalizedName) {
		this.normalizedName = normalizedName;
	}
    
	public  String getNormalizedName() {
		return normalizedName;
	}
	
	/**
	 * Copied by reference in a clone, so the copy and the original share one AvatarVO.
	 */
	private transient AvatarVO avatar = null;
	public  AvatarVO getAvatar() {
		return avatar;
	}


	/**
	 * When the stored list is empty per CheckUtil.isEmpty and ContactManager's map has an entry
	 * under displayName, that entry is stored here and returned; later calls return it without
	 * looking again. If the map is null or has no entry for displayName, the stored value,
	 * possibly null, is returned unchanged.
	 */
	public  List<PhoneVO> getPhones() {
    	
    	
    	if(CheckUtil.isEmpty(phones))
    	{
    		if(ContactManager.getContactPhonesMap()!=null&&ContactManager.getContactPhonesMap().containsKey(this.displayName))
    		{
    			phones = ContactManager.getContactPhonesMap().get(this.displayName);
    		}
    	}
		return phones;
	}

	public void setHasPhoneNumber(boolean hasPhoneNumber) {
		this.hasPhoneNumber = hasPhoneNumber;
	}

	public boolean getHasPhoneNumber() {
		return hasPhoneNumber;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	public void setGroupId(Integer groupId) {
		this.groupId = groupId;
	}

	public void setAccountType(String accountType) {
		this.accountType = accountType;
	}

	public void setGroups(List<GroupVO> groups) {
		this.groups = groups;
	}

	public void setDirty(boolean dirty) {
		this.dirty = dirty;
	}

	public void setTimesContacted(int timesContacted) {
		this.timesContacted = timesContacted;
	}

	public void setRingtone(String ringtone) {
		this.ringtone = ringtone;
	}

	public void setStarred(boolean starred) {
		this.starred = starred;
	}

	/**
	 * Delegates to cloneContact, so callers of either get the same shallow copy.
	 */
	@Override
    public Object clone() {
    	return this.cloneContact();
    }

	public  String getAccountType() {
		return accountType;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public void setDeleted(boolean deleted) {
		this.deleted = deleted;
	}

	public  String getRingtone() {
		return ringtone;
	}

	public void setSourceId(String sourceId) {
		this.sourceId = sourceId;
	}

	public void setInVisibleGroup(boolean inVisibleGroup) {
		this.inVisibleGroup = inVisibleGroup;
	}

	public  String getNote() {
		return note;
	}

	public void setLookup(String lookup) {
		this.lookup = lookup;
	}

	private  int version;
    private  Integer groupId;
    private  String accountType;
    private  boolean dirty;
    private  int timesContacted;
    private  String ringtone;
    private  boolean starred;
    private  String note;
    private  boolean deleted;
    private  String sourceId;
    private boolean inVisibleGroup;
    private boolean hasPhoneNumber;
    private Integer photoId;
    
	public  int getVersion() {
		return version;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public  boolean getDirty() {
		return dirty;
	}

	public void setName(String name) {
		this.name = name;
	}

	public  String getSourceId() {
		return sourceId;
	}

	public void setLookupKey(String lookupKey) {
		this.lookupKey = lookupKey;
	}

	public  int getTimesContacted() {
		return timesContacted;
	}

	public void setExtraInfo(String extraInfo) {
		this.extraInfo = extraInfo;
	}

	public  boolean getStarred() {
		return starred;
	}

	public  boolean getDeleted() {
		return deleted;
	}

	public  String getLookup() {
		return lookup;
	}

	public  String getDisplayName() {
		return displayName;
	}

	public  String getName() {
		return name;
	}

	public  String getLookupKey() {
		return lookupKey;
	}

	public  Integer getPhotoId() {
		return photoId;
	}

	public  Integer getGroupId() {
		return groupId;
	}

	public  boolean getInVisibleGroup() {
		return inVisibleGroup;
	}

	public  String getExtraInfo() {
		return extraInfo;
	}

	/**
	 * Never returns null: a missing list is replaced by a new empty one that is kept, so later
	 * additions stay on this contact.
	 */
	public  List<GroupVO> getGroups() {
    	if (groups == null) {
    		groups = new ArrayList<GroupVO>();
    	}
    	
		return groups;
	}

	private String name;
    private String lookupKey;
    private String displayName;
    private String lookup;
    
    
    /**
     * Returns null when the contact has no phones. With setting_ip_dial unset (-1) it returns the
     * contact's own list; otherwise each phone is cloned and its number prefixed, leaving the
     * originals unchanged. Index 2 takes the prefix from setting_ip_dial_detail, defaulting to an
     * empty string; any other index picks that entry of the setting_ip_dial string array. For
     * example, with prefix P and number N the copy holds PN.
     */
    public List<PhoneVO> getPhonesWithIpPrefix(){
    	List<PhoneVO> phones = getPhones();
    	if(CheckUtil.isEmpty(phones)){
    		return null;
    	}else{
    		int ipDialIndex = MainApp.getPreferences().getInt("setting_ip_dial", -1);
        	if(ipDialIndex!=-1){
        		List<PhoneVO> phones_ipprefix = new ArrayList<PhoneVO>();
        		String[] ip_dials = MainApp.instance.getResources().getStringArray(R.array.setting_ip_dial);
        		String temp_ip_dial = null;
        		for(PhoneVO phoneVO:getPhones()){
        			//根据index获取IP拨号前缀
                	if(ipDialIndex==2){
                		temp_ip_dial = MainApp.getPreferences().getString("setting_ip_dial_detail", "");
        			}else{
        				temp_ip_dial = ip_dials[ipDialIndex];
        			}
                	PhoneVO phoneVONew = phoneVO.clone();
                	phoneVONew.setNumber(temp_ip_dial+phoneVO.getNumber());
                	phones_ipprefix.add(phoneVONew);
        		}
        		return phones_ipprefix;
        	}else{
        		//未设置IP拨号时返回原号码
        		return phones;
    		}
    	}
    }
    
	/**
	 * Uses Object.clone, so fields are copied but lists and the avatar are shared with the
	 * original; returns null, after printing the stack trace, only if cloning throws
	 * CloneNotSupportedException.
	 */
	public ContactVO cloneContact() {
    	ContactVO cloneContactVO = null;
    	try {
    		cloneContactVO = (ContactVO)super.clone();
    	} catch (CloneNotSupportedException e)
    	{
    		e.printStackTrace();
    	} 
    	
    	return cloneContactVO;
    }
}
