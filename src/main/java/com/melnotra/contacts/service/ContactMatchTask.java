/*
 * Runnable that CoreService posts on its matchHandler to drive periodic contact matching. Each run
 * starts a ContactSyncTask with argument 3 on a new thread, but only when four things hold: the
 * primary account is ready, contactSyncInterval is positive, the contact_matching_flg preference
 * in melnotra.dat is true, and the network is available. It then reposts itself after
 * contactSyncInterval milliseconds, so the loop continues until CoreService.onDestroy removes the
 * callback.
 */
package com.melnotra.contacts.service;

import android.app.Activity;

import com.melnotra.contacts.MainApp;
import com.melnotra.contacts.business.ContactSyncTask;
import com.melnotra.contacts.net.ContactsHttpClient;
import com.melnotra.contacts.util.CrashReporter;
import com.melnotra.contacts.util.Logger;

/**
 * 定时同步联系人信息（增量匹配）
 * 
 */
class ContactMatchTask implements Runnable
{
	final CoreService service;

	ContactMatchTask(CoreService service) {
		this.service = service;
	}

	@Override
	public void run() {
		try {
			boolean matchFlg = service.getSharedPreferences("melnotra.dat",
					Activity.MODE_PRIVATE).getBoolean("contact_matching_flg",
					false);
			Logger.log("service",
					"增量匹配:" + MainApp.isPrimaryAccountReady() + (CoreService.contactSyncInterval > 0) + matchFlg);
			if (MainApp.isPrimaryAccountReady() && CoreService.contactSyncInterval > 0 && matchFlg
					&& ContactsHttpClient.isNetworkAvailable(service.getApplicationContext())) {
				new Thread(new ContactSyncTask(service, 3)).start();
			}
		}
		catch (Exception e) {
			CrashReporter.report(e, "执行联系人同步操作时出错");
		}
		// Kept in its own try block so that a failure in the check or the thread start still
		// schedules the next run.
		try {
			service.matchHandler.postDelayed(service.matchRunnable, CoreService.contactSyncInterval);
		}
		catch (Exception e) {
			CrashReporter.report(e, "执行联系人同步操作延时循环时出错");
		}
	}
}
