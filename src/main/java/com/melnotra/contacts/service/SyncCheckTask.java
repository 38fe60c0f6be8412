/*
 * Runnable posted on CoreService.syncHandler that starts a CardSyncTask thread when the primary
 * account is ready and the network is available, then reposts itself every 37 minutes. The check
 * and the reschedule are in separate try blocks, so a failure in the check or the thread start
 * still schedules the next run.
 */
package com.melnotra.contacts.service;

import com.melnotra.contacts.MainApp;
import com.melnotra.contacts.business.CardSyncTask;
import com.melnotra.contacts.net.ContactsHttpClient;
import com.melnotra.contacts.util.CrashReporter;
import com.melnotra.contacts.util.Logger;

/**
 * 定时检测系统消息（名片同步）
 */

class SyncCheckTask implements Runnable
{
	final CoreService service;

	SyncCheckTask(CoreService service) {
		this.service = service;
	}

	@Override
	public void run() {
		try {
			Logger.log(
					"service",
					"获取系统消息:" + MainApp.isPrimaryAccountReady()
							+ ContactsHttpClient.isNetworkAvailable(service.getApplicationContext()));
			if (MainApp.isPrimaryAccountReady() && ContactsHttpClient.isNetworkAvailable(service.getApplicationContext())) {
				new Thread(new CardSyncTask(service)).start();
			}
		}
		catch (Exception e) {
			CrashReporter.report(e, "执行系统消息检测（名片同步）时出错");
		}
		try {
			// 37 * 60 * 1000 = 2,220,000 ms. Unlike ContactMatchTask's delay, this interval is
			// fixed.
			service.syncHandler.postDelayed(service.syncRunnable, 37 * 60 * 1000);
		}
		catch (Exception e) {
			CrashReporter.report(e, "执行系统消息检测（名片同步）延时循环时出错");
		}
	}
}
