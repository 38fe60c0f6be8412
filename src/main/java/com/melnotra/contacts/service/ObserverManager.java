/*
 * Static entry points for registering, unregistering and triggering the shared ContactsObserver on
 * ContactsContract.Data.CONTENT_URI. Every operation does nothing while appContext is null. The
 * registered flag on ContactsObserver guards doRegister and doUnregister, so repeated calls
 * neither register twice nor unregister an observer that is not registered. Refresh requests set
 * the handler mode and then call notifyChange, which reaches the observer only while it is
 * registered.
 */
package com.melnotra.contacts.service;

import android.content.Context;
import android.provider.ContactsContract;

import com.melnotra.contacts.common.ContactManager;
import com.melnotra.contacts.util.Logger;

/**
 * 负责触发联系人变更通知
 * 
 * 
 */
public abstract class ObserverManager
{

	private static final String TAG = "ObserverManager";
	/**
	 * 注册观察者时候使用
	 */
	public static Context appContext;

	/**
	 * 注册
	 */
	public static void registerObserver() {
		if (appContext != null) {
			doRegister();
		}
	}

	/**
	 * 发送通讯录状态变化的信息;
	 * 
	 * @param mode 刷新模式
	 */
	public static void notifyContactsChanged(int mode) {
		if (appContext != null) {
			// Set before notifyChange so that the dispatchers created by the resulting onChange
			// read it. The mode stays set for any later changes too.
			ContactsObserver.getHandler().setMode(mode);
			appContext.getContentResolver().notifyChange(
					ContactsContract.Data.CONTENT_URI,
					null);
		}
	}

	/**
	 * 取消注册
	 */
	public static void unregisterObserver() {
		if (appContext != null) {
			doUnregister();
		}
	}

	/**
	 * 获取ContactsObserver
	 */
	public static ContactsObserver getObserver() {
		return ContactsObserver.getInstance();
	}

	/**
	 * 恢复联系人Observer
	 */
	public static void resumeObserver() {
		Logger.log(TAG, "恢复联系人Observer");
		doRegister();
	}

	/**
	 * 暂停联系人Observer
	 */
	public static void pauseObserver() {
		Logger.log(TAG, "暂停联系人Observer");
		doUnregister();
	}

	public static void refreshContacts() {
		notifyContactsChanged(ContactsHandler.MODE_SECOND);
	}

	public static void forceRefresh() {
		// The saving flag makes the next reloadCache reload only the my-card avatar cache and then
		// clear the flag.
		ContactManager.setSaving(true);
		refreshContacts();
	}

	private static void doRegister() {
		if (appContext != null && !ContactsObserver.isRegistered()) {
			// false means only changes to this exact URI, not to URIs beneath it, are reported.
			appContext.getContentResolver().registerContentObserver(
					ContactsContract.Data.CONTENT_URI,
					false, getObserver());
			ContactsObserver.setRegistered(true);
		}
	}

	private static void doUnregister() {
		if (appContext != null && ContactsObserver.isRegistered()) {
			appContext.getContentResolver().unregisterContentObserver(getObserver());
			ContactsObserver.setRegistered(false);
		}
	}
}
