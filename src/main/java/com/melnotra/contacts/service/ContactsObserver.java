/*
 * Content observer that reacts to contact data changes by refreshing ContactManager caches and
 * then signalling the shared ContactsHandler, which fans out to ContactManager.listeners. The
 * single instance and its handler are held in static fields. The registered flag lives here but is
 * set by ObserverManager around its register and unregister calls. Because the handler is passed
 * to the constructor, onChange is delivered on that handler's thread.
 */
package com.melnotra.contacts.service;

import android.database.ContentObserver;

import com.melnotra.contacts.business.AvatarCache;
import com.melnotra.contacts.common.ContactManager;
import com.melnotra.contacts.util.Logger;

/**
 * 通讯录联系人变更监视器,当联系人变更后重置相关缓存.
 */
public class ContactsObserver extends ContentObserver
{

	private static final String TAG = "ContactsObserver";
	/**
	 * Must stay above instance: static fields initialise in textual order, and the constructor
	 * passes this handler to super, so swapping them would give the observer a null handler.
	 */
	public static final ContactsHandler handler = new ContactsHandler(ContactManager.listeners);
	public static final ContactsObserver instance = new ContactsObserver();

	private static boolean registered = false;

	public ContactsObserver() {
		super(handler);
	}

	/**
	 * @return handler
	 */
	public static ContactsHandler getHandler() {
		return handler;
	}

	/**
	 * @param registered
	 */
	public static void setRegistered(boolean registered) {
		ContactsObserver.registered = registered;
	}

	/**
	 * @return registered
	 */
	public static boolean isRegistered() {
		return registered;
	}

	public static ContactsObserver getInstance() {
		return instance;
	}

	/**
	 * 刷新Contacts缓存
	 */
	private synchronized void reloadCache() {
		// 如果是正在进行名片更新操作,则只重载我的名片头像缓存
		if (ContactManager.isSaving()) {
			Logger.log(TAG, "重载我的名片头像缓存");
			AvatarCache.reloadMyCardAvatar();
			// Clearing the flag here means one forceRefresh causes only one avatar-only reload;
			// later changes take the normal branches.
			ContactManager.setSaving(false);
		}
		else if (ContactManager.isDirty()) {
			// The dirty branch and the default branch both reset every cache and differ only in
			// the log message.
			Logger.log(TAG, "重载联系人列表相关缓存");
			resetCacheFlags();
		}
		else {
			Logger.log(TAG, "重载默认缓存");
			resetCacheFlags();
		}
		// Listeners are notified in all three branches, and only after the cache work is done.
		handler.sendMessage(handler.obtainMessage());
	}

	private void resetCacheFlags() {
		ContactManager.getContactSet(true);
		ContactManager.getGroups(true);
		ContactManager.getPhoneNumMap(true);
		ContactManager.getGroupContactsMap(true);
		ContactManager.getContactCount(true);
		AvatarCache.reset();
	}

	@Override
	public void onChange(final boolean selfChange) {
		super.onChange(selfChange);
		reloadCache();
	}

}
