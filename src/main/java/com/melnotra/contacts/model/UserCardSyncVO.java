/*
 * Groups sync-related values: a UserAccountVO, a sync type, user ids, and the holder's own
 * UserCardVO with its version string, all plain fields with getters and setters.
 */
package com.melnotra.contacts.model;

import java.io.Serializable;

public class UserCardSyncVO implements Serializable {
	private static final long serialVersionUID = 5337298936340344145L;

	/**
	 * userIds and existsUserIds are each a single String, so any number of ids share one text
	 * value.
	 */
	private String userIds;
	
	private String existsUserIds;
	
	/**
	 * Serializing this object also serializes user and myCard, both of which implement
	 * Serializable.
	 */
	private UserAccountVO user;
	
	private String syncType;
	
	private String userId;
	
	private UserCardVO myCard; //我自己的名片
	
	private String myCardVersion; //我自己名片版本号
	
	

 

	public String getExistsUserIds() {
		return existsUserIds;
	}

	public UserCardVO getMyCard() {
		return myCard;
	}

	public String getMyCardVersion() {
		return myCardVersion;
	}

	public String getSyncType() {
		return syncType;
	}

	public UserAccountVO getUser() {
		return user;
	}

	public String getUserId() {
		return userId;
	}

	public String getUserIds() {
		return userIds;
	}

	public void setExistsUserIds(String existsUserIds) {
		this.existsUserIds = existsUserIds;
	}

	public void setMyCard(UserCardVO myCard) {
		this.myCard = myCard;
	}

	public void setMyCardVersion(String myCardVersion) {
		this.myCardVersion = myCardVersion;
	}

	public void setSyncType(String syncType) {
		this.syncType = syncType;
	}

	public void setUser(UserAccountVO user) {
		this.user = user;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setUserIds(String userIds) {
		this.userIds = userIds;
	}

}
