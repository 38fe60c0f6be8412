package com.melnotra.contacts.service;

import android.app.Service;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;

import com.melnotra.contacts.MainApp;
import com.melnotra.contacts.business.UserAccountService;
import com.melnotra.contacts.common.ContactManager;
import com.melnotra.contacts.dao.UserCardDao;
import com.melnotra.contacts.model.BaseBean;
import com.melnotra.contacts.model.UserCardVO;
import com.melnotra.contacts.model.UserInfoColumns;
import com.melnotra.contacts.net.MelnotraNetException;
import com.melnotra.contacts.util.CheckUtil;
import com.melnotra.contacts.util.Logger;

import java.util.Timer;

/**
 * 监听短信服务
 * 
 */
public class ListeningSMSService extends Service
{

	private final static String TAG = "ListeningSMSService";

	public static boolean running = false;
	/**
	 * Written by readVerificationSms, which may run on the Timer thread, and read by SmsObserver
	 * to decide whether to send the completion message.
	 */
	Boolean verified = false;
	/**
	 * Created by TimeoutScheduler and cancelled by TimeoutHandler on completion.
	 */
	Timer timeoutTimer;
	Handler timeoutHandler = new TimeoutHandler(this);
	private Runnable timerStarter = new TimeoutScheduler(this);
	SmsObserver smsObserver;

	private static UserCardVO currentCard;

	public static UserCardVO getCurrentCard() {
		return currentCard;
	}

	/**
	 * 用于注册完成后通知
	 */
	public static SmsNotifier smsNotifier = new SmsNotifier();

	public static void setCurrentCard(UserCardVO currentCard) {
		ListeningSMSService.currentCard = currentCard;
	}

	/**
	 * 读取接收的短信(定制的短信,确保不会影响到收件箱中其他短信)
	 */
	final void readVerificationSms() {
		// The stored value is compared with the SMS date column. When it is 0, no date filter is
		// added and every matching inbox message is scanned.
		Long dateLong = MainApp.getPreferences().getLong("phone_validation_date", 0);
		// The LIKE pattern matches the fixed phrase anywhere in the body.
		String selection = "body like'%搜火网络%'";
		if (dateLong != 0) {
			// For example, dateLong = 1000 appends " and date >=1000" to the body filter.
			selection = selection + " and date >=" + dateLong;
		}
		// 先获取符合查询条件的短信
		Cursor csr = MainApp
				.instance
				.getContentResolver()
				.query(Uri.parse("content://sms/inbox"), new String[] {
						"_id", "read", "address", "body", "date" }, selection,
						null, null);
		if (csr != null) {
			try {
				// On an empty cursor, isAfterLast is true straight away, so the loop body never
				// runs.
				csr.moveToFirst();
				while (!csr.isAfterLast()) {
					// 获取短信内容
					String body = csr.getString(csr.getColumnIndex("body"));
					int index = body.indexOf("您的验证码为:");
					// A matched message that lacks the marker is skipped.
					if (index == -1) {
						csr.moveToNext();
						continue;
					}
					// 通过截取获得验证码
					String code = body.substring(index + 7, index + 11);

					// 验证码不为空，则验证
					if (!CheckUtil.isEmpty(code)) {
						UserCardDao userCardBusiness = new UserCardDao();
						// Only the card with isprimary=1 is registered. With no such card, the
						// message is still marked read below.
						BaseBean bean = userCardBusiness.findFirst("isprimary=1", null);
						if (!CheckUtil.isNull(bean)) {
							UserCardVO ucv = (UserCardVO) bean;
							UserAccountService userAccountService = new UserAccountService();
							// May throw MelnotraNetException, which ends the scan of the remaining
							// messages at the catch below.
							String userId = userAccountService.register(
									ucv.getUsermobile(), "", ucv.getUsername(),
									code);
							if (!CheckUtil.isEmpty(userId)) {
								verified = true;
								// Published before the card is updated, so observers are notified
								// even if a later step fails.
								smsNotifier.publish(0);
								// The stored head image is read back onto the bean so that
								// updateBean writes it along with the new user id.
								ucv.setHeadimg(userCardBusiness.queryBlob(
										UserInfoColumns.headImg, "isprimary=1",
										null));
								ucv.setUserid(userId);
								userCardBusiness.updateBean(ucv, "isprimary=1", null);
								// 这里保存电话名片
								ContactManager.saveCallmeCard();
								// Stops further change callbacks, but the scan of the current
								// cursor still continues to its end.
								getContentResolver().unregisterContentObserver(
										smsObserver);
							}
						}

						// 设置成已读
						ContentValues values = new ContentValues();
						values.put("read", "1");
						getContentResolver().update(
								Uri.parse("content://sms/inbox"), values,
								" _id=?",
								new String[] { csr.getString(csr
										.getColumnIndex("_id")) });
					}
					csr.moveToNext();
				}
			}
			catch (MelnotraNetException e) {
				// Only MelnotraNetException is caught here. The cursor is closed either way.
				Logger.log(TAG, e.toString());
			}
			finally {
				if (!CheckUtil.isNull(csr) && !csr.isClosed()) {
					csr.close();
				}
			}
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		Logger.log(TAG, "监听短信服务销毁");
		running = false;
		// Removes a TimeoutScheduler post that has not run yet.
		timeoutHandler.removeCallbacks(timerStarter);
		if (smsObserver != null) {
			getContentResolver().unregisterContentObserver(smsObserver);
		}
		super.onDestroy();
	}

	@Override
	public void onStart(final Intent intent, final int startId) {
		Logger.log(TAG, "监听短信服务启动");
		running = true;
		// Unregistering first means repeated starts never leave more than one SmsObserver
		// registered.
		if (smsObserver != null) {
			getContentResolver().unregisterContentObserver(smsObserver);
		}
		// onChange is delivered on timeoutHandler, which belongs to the thread that created the
		// service.
		smsObserver = new SmsObserver(this, timeoutHandler);
		getContentResolver().registerContentObserver(
				Uri.parse("content://sms/"), true, smsObserver);
		timeoutHandler.post(timerStarter);
		super.onStart(intent, startId);
	}
}
