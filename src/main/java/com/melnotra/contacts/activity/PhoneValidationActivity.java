/*
 * Lets the user bind a phone number to the contacts account, or shows the number already bound
 * together with a rebind button. Tapping the bind button checks the number and the network, then
 * starts a background PhoneCheckTask behind a progress dialog. submitRegistration does the same
 * with BindAccountTask, and waitForSms does it with PhoneQueryTask. checkSmsCode polls the SMS
 * inbox for a verification code, sends it with the account name to UserAccountService, and on
 * success records the account in preferences. The progressDialog and thread fields are shared by
 * all these flows and hold only the most recently started one.
 */
package com.melnotra.contacts.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melnotra.contacts.MainApp;
import com.melnotra.contacts.R;
import com.melnotra.contacts.activity.button.FeatureTitleBar;
import com.melnotra.contacts.business.UserAccountService;
import com.melnotra.contacts.net.ContactsHttpClient;
import com.melnotra.contacts.net.MelnotraNetException;
import com.melnotra.contacts.util.CheckUtil;
import com.melnotra.contacts.util.DensityHelper;

import java.util.Date;

public class PhoneValidationActivity extends BaseActivity implements DialogInterface.OnCancelListener, View.OnClickListener {

	/**
	 * Each flow that shows a dialog replaces this field, so only the latest dialog can be reached
	 * through it.
	 */
	ProgressDialog progressDialog;
	/**
	 * Holds the latest background thread; onCancel interrupts it when the cancelable SMS wait
	 * dialog is dismissed.
	 */
	private Thread thread;
	Handler handler = new PhoneValidationHandler(this);

	/**
	 * 初始化helper
	 */
	@Override
	public void initHelper() {
		titleBar = new FeatureTitleBar(this);
	}

	@Override
	protected void applyTheme() {
		super.applyTheme();

		DensityHelper d = new DensityHelper(this);
		((LinearLayout) findViewById(R.id.phvalid_layout1)).setBackgroundDrawable(getSkinDrawable("bg_border_normal"));
		((LinearLayout) findViewById(R.id.phvalid_layout1)).setPadding(d.dipToPx(10), d.dipToPx(10), d.dipToPx(10), d.dipToPx(10));
		((TextView) findViewById(R.id.phvalid_yindao)).setTextColor(getThemeColor("common_textview_text_color"));
		((Button) findViewById(R.id.btnReg)).setBackgroundDrawable(getSkinDrawable("btn_bottom_bg_action"));
		((Button) findViewById(R.id.btnReg)).setTextColor(getThemeColorStateList("common_button_text_color"));
		((Button) findViewById(R.id.btnReg)).setPadding(d.dipToPx(50), 0, d.dipToPx(50), 0);
		((Button) findViewById(R.id.mybinduserbtn)).setBackgroundDrawable(getSkinDrawable("btn_bottom_bg_action"));
		((Button) findViewById(R.id.mybinduserbtn)).setTextColor(getThemeColorStateList("common_button_text_color"));
		((Button) findViewById(R.id.mybinduserbtn)).setPadding(d.dipToPx(50), 0, d.dipToPx(50), 0);
		((EditText) findViewById(R.id.etPhoneNum)).setBackgroundDrawable(getSkinDrawable("bg_my_card_show_bg_item_edit"));
		((TextView) findViewById(R.id.userkey)).setBackgroundDrawable(getSkinDrawable("bg_my_card_show_bg_item_edit"));
		((TextView) findViewById(R.id.userkey)).setTextColor(getThemeColor("text_default"));
		((TextView) findViewById(R.id.userkey)).setPadding(d.dipToPx(10), d.dipToPx(10), d.dipToPx(10), d.dipToPx(10));

	}

	/**
	 * 提交帐号和验证码
	 * 
	 * @param account
	 * @param smsCode
	 */
	final void submitRegistration(String account, String smsCode) {
		// This dialog is not cancelable, so the binding request cannot be interrupted through
		// onCancel.
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("提交中，请稍后...");
		progressDialog.setCancelable(false);
		progressDialog.show();
		thread = new Thread(new BindAccountTask(this,account, smsCode));
		thread.start();
	}

	@Override
	public void onCancel(DialogInterface arg0) {
		// A thread that has already finished is left alone. An interrupt during Thread.sleep in
		// checkSmsCode raises InterruptedException there, which ends the wait with false.
		if (thread != null && thread.isAlive()) {
			thread.interrupt();
		}
	}

	/**
	 * 显示等待验证短信的进度框，并在后台线程中处理
	 * 
	 * @param phoneNum
	 */
	private void waitForSms(String phoneNum) {
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("正在等待验证短信，请稍后...");
		// Only this dialog is cancelable and wired to onCancel, so cancelling it interrupts the
		// thread started below.
		progressDialog.setCancelable(true);
		progressDialog.setOnCancelListener(this);
		progressDialog.show();
		thread = new Thread(new PhoneQueryTask(this,phoneNum));
		thread.start();
	}

	/**
	 * 每20秒查询一次收件箱中的验证短信，最多等待2分钟
	 */
	final Boolean checkSmsCode(String accountName) {
		Boolean success = false;
		Cursor cur = null;
		Date startTime = null;
		String where = "";
		boolean isOk = false;
		try {
			startTime = new Date();
			where = "body like'%示例科技%' and date >="+startTime.getTime();
			while (true) {
				// The elapsed time is checked before each 20-second sleep, so queries run at
				// roughly 20, 40, 60, 80, 100 and 120 seconds, and the check after that exits.
				if ((new Date().getTime() - startTime.getTime()) > 2 * 60 * 1000) {
					break;
				}
				Thread.sleep(20 * 1000);
				cur = managedQuery(Uri.parse("content://sms/inbox"), 
						new String[] { "read", "address", "body", "date" }, 
						where, null, null);

				if (cur != null) {
					cur.moveToFirst();
					int bodyIndex = 0;
					while (!cur.isAfterLast()) {
						bodyIndex = cur.getColumnIndex("body");
						String body = cur.getString(bodyIndex);
						// The marker is seven characters long, so the code is the four characters
						// right after it: with the marker at index 10, this takes substring(17,
						// 21). A body that ends too soon throws, and the outer catch turns that
						// into a false result.
						int charindex = body.indexOf("您的验证码为:");
						if(charindex == -1) {
							cur.moveToNext();
							continue;
						}
						String smsCode = body.substring(charindex + 7,charindex + 7 + 4);
						if(!CheckUtil.isEmpty(smsCode)){
							try {
								// 判定用户绑定
								UserAccountService userAccountService = new UserAccountService();
								// A non-empty response counts as a successful binding, and only
								// then is the account name stored as the sync account.
								String xml = userAccountService.updateAccount(accountName, smsCode);
								if (!CheckUtil.isEmpty(xml)) {
									SharedPreferences.Editor editor = MainApp.getPreferences().edit();
									editor.putString("setting_sync_account",accountName);
									editor.commit();
									success = true;
								}
							} catch (MelnotraNetException e) {
							}
							// This is set even when the request failed, so the first code found
							// ends polling whatever the server answered.
							isOk = true;
							break;
						}else {
							cur.moveToNext();
						}
					}
				}
				if(isOk) {
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Only the last queried cursor is closed here.
			if(!CheckUtil.isNull(cur) && !cur.isClosed())
				cur.close();
		}
		return success;
	}

	@Override
	public void onClick(View v) {
		String phoneNum;
		switch (v.getId()) {
		case R.id.btnReg:
			phoneNum = ((EditText) findViewById(R.id.etPhoneNum)).getText().toString();
			// The number must be exactly 11 characters long; anything else shows a toast and
			// starts nothing.
			if(CheckUtil.isEmpty(phoneNum) == true || phoneNum.length()!=11){
				Toast.makeText(PhoneValidationActivity.this, "请输入完整的手机号码.", Toast.LENGTH_SHORT).show();
				break;	
			}else if(!ContactsHttpClient.isNetworkAvailable(PhoneValidationActivity.this)){
				// Without a network, the wireless settings screen opens instead of starting the
				// check.
				Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                startActivity(intent);
				break;
			}else {
				progressDialog = new ProgressDialog(this);
				progressDialog.setMessage("正在接收验证码，请稍后...");
				progressDialog.setCancelable(false);
				progressDialog.show();
				
				// The network is checked again after the dialog is shown; if it has dropped, the
				// dialog is dismissed and settings open.
				if (!ContactsHttpClient.isNetworkAvailable(this)) {
					if (this != null && !this.isFinishing()) {
						progressDialog.dismiss();
					}
					Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
					startActivity(intent);
				}else {
					thread = new Thread(new PhoneCheckTask(PhoneValidationActivity.this, phoneNum));
					thread.start();
				}
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_phonevalidation);
		((Button) findViewById(R.id.btnReg)).setOnClickListener(this);
		// When a primary account is already set, the input field and bind button are hidden and
		// the bound number is shown. The rebind listener receives these views so it can switch
		// them back.
		if (MainApp.isPrimaryAccountReady()) {
			EditText etPhoneNum = (EditText) findViewById(R.id.etPhoneNum);
			etPhoneNum.setVisibility(View.GONE);
			TextView userkey = (TextView) findViewById(R.id.userkey);
			String arr = "已绑定手机号：" + MainApp.getCurrentAccount().getUserKey();
			userkey.setText(arr);
			userkey.setVisibility(View.VISIBLE);
			Button bindedBtn = (Button) findViewById(R.id.mybinduserbtn);
			Button bindButton = (Button) findViewById(R.id.btnReg);
			bindedBtn.setVisibility(View.VISIBLE);

			bindedBtn.setOnClickListener(new RebindClickListener(
					PhoneValidationActivity.this, etPhoneNum, bindButton,
					userkey, bindedBtn));
			bindButton.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
