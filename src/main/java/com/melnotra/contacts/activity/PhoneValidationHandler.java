/*
 * Main-thread Handler that receives phone validation outcomes for PhoneValidationActivity and
 * branches on message.what. Code 0 carries a list whose first string is "true" on success. In that
 * case it records the validation time, creates or updates the primary user card with the number,
 * clears the current account, starts ListeningSMSService and finishes with result 106. Code 1
 * carries a Boolean: true returns the number, false opens a dialog for typing the code by hand.
 * Code 2 carries a string checked against "true" the same way. Any other code only closes the
 * progress dialog.
 */
package com.melnotra.contacts.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.widget.EditText;
import android.widget.Toast;

import com.melnotra.contacts.MainApp;
import com.melnotra.contacts.R;
import com.melnotra.contacts.dao.UserCardDao;
import com.melnotra.contacts.model.BaseBean;
import com.melnotra.contacts.model.UserAccountVO;
import com.melnotra.contacts.model.UserCardVO;
import com.melnotra.contacts.model.UserInfoColumns;
import com.melnotra.contacts.service.ListeningSMSService;
import com.melnotra.contacts.util.CheckUtil;

import java.util.ArrayList;
import java.util.Date;

class PhoneValidationHandler extends Handler
{
  PhoneValidationHandler(PhoneValidationActivity activity)
  {
    this.activity = activity;
  }

  public void handleMessage(Message message) {
		// The progress dialog is closed for every message before branching, unless the activity is
		// already finishing.
		if ((this.activity != null) && (!this.activity.isFinishing())) {
			this.activity.progressDialog.dismiss();
		}
		if (message.what == 0) {
			ArrayList result;
			if (message.obj != null) {
				result = (ArrayList) message.obj;
				// Any first element other than "true" is shown to the user as the message text.
				if (((String) result.get(0)).equals("true")) {
					Toast.makeText(this.activity, "后台验证自动完成,你可以继续做其他操作!", 0).show();
					SharedPreferences.Editor editor = MainApp.getPreferences().edit();
					Date now = new Date();
					// Stores the success time as epoch milliseconds under phone_validation_date.
					editor.putLong("phone_validation_date", now.getTime());
					editor.commit();
					EditText phoneText = (EditText) this.activity.findViewById(R.id.etPhoneNum);
					// 返回数据给调用页面
					Intent linkIntent = new Intent();
					linkIntent.putExtra("phoneNumber", phoneText.getText().toString());
					// Result code 106 with the phoneNumber extra hands the number back;
					// StartPhoneValidationClickListener opens this screen with request code 106.
					this.activity.setResult(106, linkIntent);
					UserCardDao cardDao = new UserCardDao();
					// Only the row with isprimary=1 is updated. When no such row exists, a new
					// primary card is inserted with data version 1 and last sync version 0.
					BaseBean bean = cardDao.findFirst("isprimary=1", null);
					if (!CheckUtil.isNull(bean)) {
						UserCardVO card = (UserCardVO) bean;
						card.setUserid("0");
						if (!CheckUtil.isEmpty(card.getDataversion())) {
							// dataversion is a numeric string raised by one, so "4" becomes "5";
							// an empty value starts again at "1".
							int i = 1 + Integer.parseInt(card.getDataversion());
							card.setDataversion(String.valueOf(i));
						} else {
							card.setDataversion("1");
						}
						// The head image blob is read back from the stored row and set on the card
						// before the update is written.
						card.setHeadimg(cardDao.queryBlob(UserInfoColumns.headImg, "isprimary=1", null));
						card.setUsermobile(phoneText.getText().toString());
						cardDao.updateBean(card, "isprimary=1", null);
					} else {
						UserCardVO newCard = new UserCardVO();
						newCard.setUserid("0");
						newCard.setIsprimary(1);
						newCard.setDataversion("1");
						newCard.setLastsyncversion("0");
						newCard.setUsermobile(phoneText.getText().toString());
						cardDao.insert((BaseBean) newCard);
					}
					MainApp.setCurrentAccount((UserAccountVO) null);
					Intent serviceIntent = new Intent(this.activity, ListeningSMSService.class);
					this.activity.startService(serviceIntent);
					this.activity.finish();
				} else {
					Toast.makeText(this.activity, (CharSequence) result.get(0), 0).show();
				}
			}
		} else if (message.what == 1) {
			if (message.obj != null) {
				EditText mobileText = (EditText) this.activity.findViewById(R.id.etPhoneNum);
				Boolean validated = (Boolean) message.obj;
				if (validated) {
					// 返回数据给调用页面
					Intent linkIntent = new Intent();
					linkIntent.putExtra("phoneNumber", mobileText.getText().toString());
					this.activity.setResult(106, linkIntent);
					this.activity.finish();
				} else {
					Toast.makeText(this.activity, "获取验证码失败，请手动输入！", 0).show();
					AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
					EditText codeText = new EditText(this.activity);
					builder.setTitle("手动输入验证码");
					codeText.setHint("请输入您收到的验证码");
					// Input type 2 is InputType.TYPE_CLASS_NUMBER, and the filter limits the code
					// to 10 characters.
					codeText.setInputType(2);
					codeText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(10) });
					builder.setView(codeText);
					// Both buttons get listeners that hold this handler so they can reach the
					// activity. The confirm listener also receives the phone field, so the number
					// is sent along with the code.
					builder.setPositiveButton(R.string.ok, new ManualCodeConfirmListener(this, codeText, mobileText));
					builder.setNegativeButton(R.string.cancel, new ManualCodeCancelListener(this));
					builder.show();
				}
			}
		} else if (message.what == 2) {
			if (message.obj != null) {
				if ((this.activity != null) && (!this.activity.isFinishing())) {
					this.activity.progressDialog.dismiss();
				}
				String result = (String) message.obj;
				if (result.equals("true")) {
					EditText phoneText = (EditText) this.activity.findViewById(R.id.etPhoneNum);
					Intent linkIntent = new Intent();
					linkIntent.putExtra("phoneNumber", phoneText.getText().toString());
					this.activity.setResult(106, linkIntent);
					this.activity.finish();
				} else {
					Toast.makeText(this.activity, result, 0).show();
				}
			}
		}
	}
  
  final PhoneValidationActivity activity;
}
