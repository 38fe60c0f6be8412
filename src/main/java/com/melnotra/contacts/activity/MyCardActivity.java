/*
 * Shows and edits the user's own card, which is the row that UserCardDao holds with isprimary=1.
 * onCreate loads that row into the form and wires the listeners. If no row exists and a settings
 * flag is unset, it offers to import a serialized backup from external storage. saveCard compares
 * each form value with the stored one, bumps a per-column version through recordColumnVersion for
 * every changed field, raises the card's dataversion and updates or inserts the row. A new head
 * image goes through crop results in onActivityResult and is written to the database at once,
 * apart from saveCard.
 */
package com.melnotra.contacts.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melnotra.contacts.MainApp;
import com.melnotra.contacts.R;
import com.melnotra.contacts.activity.button.FeatureTitleBar;
import com.melnotra.contacts.common.ContactManager;
import com.melnotra.contacts.common.ContactsConfig;
import com.melnotra.contacts.common.ContactsEnum.CardUpdateType;
import com.melnotra.contacts.common.IntentHelper;
import com.melnotra.contacts.dao.UserCardDao;
import com.melnotra.contacts.dao.UserCardVersionDao;
import com.melnotra.contacts.model.BaseBean;
import com.melnotra.contacts.model.UserCardVO;
import com.melnotra.contacts.model.UserCardVersionVO;
import com.melnotra.contacts.model.UserInfoColumns;
import com.melnotra.contacts.service.ListeningSMSService;
import com.melnotra.contacts.service.ObserverManager;
import com.melnotra.contacts.util.BitmapUtil;
import com.melnotra.contacts.util.CheckUtil;
import com.melnotra.contacts.util.DensityHelper;
import com.melnotra.contacts.util.SdCardUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.OptionalDataException;
import java.io.StreamCorruptedException;
import java.util.Date;

/**
 * 我的卡片
 */

public class MyCardActivity extends BaseActivity implements View.OnClickListener,
		View.OnFocusChangeListener {

	/**
	 * Set to true by onFocusChange when a field loses focus holding different text than it had on
	 * gaining focus; onKeyDown reads it to decide whether to ask before leaving.
	 */
	Boolean edited = false;

	/**
	 * Built in onCreate, added to smsNotifier in onResume and removed in onPause, so it only gets
	 * notifications while the activity is in the foreground.
	 */
	private BindingStatusObserver observer;

	/**
	 * Set by loadCardData when no primary row exists; onCreate reads it right after that call, so
	 * the call must come first.
	 */
	private Boolean isNewCard = false; // 是否是新创建的名片

	/**
	 * Text an EditText held when it gained focus, kept until that field loses focus and is
	 * compared with its current text.
	 */
	private String lastFocusedText = ""; // 最后一个获得焦点的文本值

	/**
	 * Appends the column type to the caller's filter, then inserts a version row at 1 or
	 * increments the existing one. For example, "userid = 0" with type 3 becomes "userid = 0 and
	 * coltype =3", and a stored version 4 becomes 5. Reassigning the String parameter leaves the
	 * caller's filter unchanged, so it can be reused for each column.
	 */
	private void recordColumnVersion(Integer userId, String filter,
			Integer columnType) {
		filter += (" and coltype =" + columnType);
		UserCardVersionDao userCardVersionDao = new UserCardVersionDao();
		UserCardVersionVO userCardVersionVO = (UserCardVersionVO) userCardVersionDao
				.findFirst(filter, null);
		// No version row yet for this user and column, so the first change is recorded as version
		// 1.
		if (CheckUtil.isNull(userCardVersionVO)) {
			userCardVersionVO = new UserCardVersionVO();
			userCardVersionVO.setUserid(userId);
			userCardVersionVO.setVersion(1);
			userCardVersionVO.setColtype(columnType);
			userCardVersionDao.insert(userCardVersionVO);
		} else {
			userCardVersionVO.setUserid(userId);
			// The update uses the same filter as the lookup, so only the row for this user and
			// column changes.
			userCardVersionVO.setVersion(userCardVersionVO.getVersion() + 1);
			userCardVersionVO.setColtype(columnType);
			userCardVersionDao.updateBean(userCardVersionVO, filter, null);
		}
	}


	/**
	 * 界面初始化,绑定事件
	 */
	private void bindClickListeners() {
		((Button) findViewById(R.id.my_card_save_btn))
				.setOnClickListener(new CardSaveClickListener(this));
		((LinearLayout) findViewById(R.id.my_card_birthday_edit))
				.setOnClickListener(this);
		((LinearLayout) findViewById(R.id.my_card_mobile_check))
				.setOnClickListener(new StartPhoneValidationClickListener(this));
		((LinearLayout) findViewById(R.id.my_card_sex_edit))
				.setOnClickListener(new GenderPickClickListener(this));
		((ImageButton) findViewById(R.id.my_card_picture))
				.setOnClickListener(new HeaderClickListener(this));
		((LinearLayout) findViewById(R.id.my_card_show_bg_bar))
				.setOnClickListener(new ToggleLayoutClickListener(this));
	}

	/**
	 * 将数据库里的数据加载到界面
	 */
	final void loadCardData() {
		// Only these eleven EditTexts report focus changes, so only typed edits set edited;
		// mobile, gender and birthday are TextViews changed through dialogs or results and never
		// set it.
		EditText im = (EditText) findViewById(R.id.my_card_im_edit);
		im.setOnFocusChangeListener(this);
		EditText userMail = (EditText) findViewById(R.id.my_card_mail_edit);
		userMail.setOnFocusChangeListener(this);
		EditText companyAddr = (EditText) findViewById(R.id.my_card_companyaddr_edit);
		companyAddr.setOnFocusChangeListener(this);
		EditText companyTitle = (EditText) findViewById(R.id.my_card_company_edit);
		companyTitle.setOnFocusChangeListener(this);
		EditText userAddr = (EditText) findViewById(R.id.my_card_homeaddr_edit);
		userAddr.setOnFocusChangeListener(this);
		EditText web1 = (EditText) findViewById(R.id.my_card_web1_edit);
		web1.setOnFocusChangeListener(this);
		EditText web2 = (EditText) findViewById(R.id.my_card_web2_edit);
		web2.setOnFocusChangeListener(this);
		EditText name = (EditText) findViewById(R.id.my_card_name_edit);
		name.setOnFocusChangeListener(this);
		EditText school = (EditText) findViewById(R.id.my_card_school_edit);
		school.setOnFocusChangeListener(this);
		EditText phone2 = (EditText) findViewById(R.id.my_card_phone2_edit);
		phone2.setOnFocusChangeListener(this);
		EditText phone1 = (EditText) findViewById(R.id.my_card_phone1_edit);
		phone1.setOnFocusChangeListener(this);
		TextView validationStatusText = (TextView) findViewById(R.id.my_card_validation_status);
		TextView mobile = (TextView) findViewById(R.id.my_card_mobile_text);
		TextView gender = (TextView) findViewById(R.id.my_card_sex_text);
		TextView birthday = (TextView) findViewById(R.id.my_card_birthday_text);
		ImageButton userHeader = (ImageButton) findViewById(R.id.my_card_picture);

		UserCardDao dao = new UserCardDao(this);
		// Only the first row marked isprimary=1 is treated as the user's card.
		BaseBean userCard = dao.findFirst("isprimary=1", null);
		if (!CheckUtil.isNull(userCard)) {
			UserCardVO userCardVO = (UserCardVO) userCard;
			name.setText(userCardVO.getUsername());
			companyAddr.setText(userCardVO.getCompanyaddr());
			mobile.setText(userCardVO.getUsermobile());
			userMail.setText(userCardVO.getUsermail());
			phone1.setText(userCardVO.getUserphone1());
			phone2.setText(userCardVO.getUserphone2());
			companyTitle.setText(userCardVO.getUsercompany());
			userAddr.setText(userCardVO.getHomeaddr());
			web1.setText(userCardVO.getUserweb1());
			web2.setText(userCardVO.getUserweb2());
			im.setText(userCardVO.getUserim());
			// An empty stored birthday is shown as blank text.
			if (!CheckUtil.isEmpty(userCardVO.getUserbirthday())) {
				birthday.setText(userCardVO.getUserbirthday());
			} else {
				birthday.setText("");
			}
			// Gender is stored as "0" or "1" and shown as 男 or 女; any other stored value leaves
			// the text as it is in the layout.
			if (!CheckUtil.isEmpty(userCardVO.getUsersex())) {
				if (userCardVO.getUsersex().equals("0")) {
					gender.setText("男");
				} else if (userCardVO.getUsersex().equals("1")) {
					gender.setText("女");
				}
			}
			school.setText(userCardVO.getSchool());
			
			// The head image is read on its own with queryBlob and put into the VO before it is
			// shown.
			userCardVO.setHeadimg(dao.queryBlob(UserInfoColumns.headImg,
					"isprimary=1", null));
			// A null or zero-length image falls back to the skin's default icon, and the tag
			// records which of the two cases is on screen.
			if (userCardVO.getHeadimg() != null
					&& userCardVO.getHeadimg().length != 0) {
				userHeader.setBackgroundDrawable(getSkinDrawable("icon_header_border"));
				Bitmap bitmap = BitmapFactory.decodeByteArray(
						userCardVO.getHeadimg(), 0,
						userCardVO.getHeadimg().length);
				// The decoded bitmap is scaled to ContactsConfig.THUMBNAIL_HEIGHT before display.
				userHeader.setImageBitmap(BitmapUtil.scaleBitmap(
						ContactsConfig.THUMBNAIL_HEIGHT, bitmap));
				userHeader.setTag("custom_header");
			} else {
				userHeader.setBackgroundDrawable(getSkinDrawable("icon_header_border"));
				userHeader.setImageDrawable(getSkinDrawable("icon_header"));
				userHeader.setTag("default_header");
			}
			
			// The extra-fields bar is made visible when any of these six optional values is
			// non-empty; otherwise it keeps the layout's visibility.
			if (!CheckUtil.isEmpty(userCardVO.getUserphone1())
					|| !CheckUtil.isEmpty(userCardVO.getUserphone2())
					|| !CheckUtil.isEmpty(userCardVO.getUserweb1())
					|| !CheckUtil.isEmpty(userCardVO.getUserweb2())
					|| !CheckUtil.isEmpty(userCardVO.getCompanyaddr())
					|| !CheckUtil.isEmpty(userCardVO.getHomeaddr())) {
				((LinearLayout) findViewById(R.id.my_card_fields_bar))
						.setVisibility(View.VISIBLE);
			}

			// A positive userid means the number is bound; otherwise the status comes from the
			// time stored when validation started.
			if (!CheckUtil.isEmpty(userCardVO.getUserid())
					&& Integer.parseInt(userCardVO.getUserid()) > 0) {
				validationStatusText.setText("（已绑定）");
				validationStatusText
						.setTextColor(getThemeColor("text_highlight"));
			} else {
				// A stored value of 0 means no validation has started, and the status text is left
				// alone.
				Long validationDate = getSettings().getLong(
						"phone_validation_date", 0L);
				if (0 != validationDate) {
					Date nowDate = new Date();
					// With start time T, at T+100000 ms the text reads in progress, and from
					// T+180000 ms on it reads failed. A start time still in the future also reads
					// in progress.
					if (!nowDate.before(new Date(validationDate))) {
						// 验证超时：3分钟
						if (!nowDate.before(new Date(validationDate
								+ 180000L))) {
							validationStatusText.setText("（验证失败）");
							validationStatusText.setTextColor(getThemeColor("phone_validation_text_fail"));
						} else {
							validationStatusText.setText("（正在验证）");
						}
					} else {
						validationStatusText.setText("（正在验证）");
					}
				}
			}
		} else {  // 名片不存在
			// Marks the card as new so onCreate can offer the backup import; every field and the
			// image are reset to defaults.
			isNewCard = true;
			name.setText("");
			companyAddr.setText("");
			userMail.setText("");
			phone1.setText("");
			phone2.setText("");
			companyTitle.setText("");
			userAddr.setText("");
			web2.setText("");
			web1.setText("");
			im.setText("");
			birthday.setText("");
			school.setText("");
			gender.setText("");

			userHeader.setBackgroundDrawable(getSkinDrawable("icon_header_border"));
			userHeader.setImageDrawable(getSkinDrawable("icon_header"));
			userHeader.setTag("default_header");
		}
	}

	/**
	 * 名片信息保存
	 */
	final void saveCard() {
		// Read again as userName further down; the name check uses userName and the stored value
		// is set from this copy.
		String name = ((EditText) findViewById(R.id.my_card_name_edit))
				.getText().toString();
		UserCardDao userCardDao = new UserCardDao(MyCardActivity.this);
		BaseBean userCard = userCardDao.findFirst("isprimary=1", null);

		// Stays 0 when there is no row or its userid is empty, so the version filter becomes
		// "userid = 0".
		Integer userId = 0;
		UserCardVO userCardVO = null;
		if (!CheckUtil.isNull(userCard)) {
			userCardVO = (UserCardVO) userCard;
			if (!CheckUtil.isEmpty(userCardVO.getUserid())) {
				userId = Integer.parseInt(userCardVO.getUserid());
			}
		} else {
			userCardVO = new UserCardVO();
		}
		String filter = "userid = " + userId;
		// Reloads the stored image so the bean handed to updateBean carries the current head image
		// along with the edited text fields.
		userCardVO.setHeadimg(userCardDao.queryBlob(UserInfoColumns.headImg,
				"isprimary=1", null));
		String sex = ((TextView) findViewById(R.id.my_card_sex_text)).getText()
				.toString();
		// Only 男 and 女 are mapped to codes; a version is recorded only when the stored code
		// differs. On a new card the stored values are null, so every non-empty field counts as
		// changed.
		if (!CheckUtil.isEmpty(sex)) {
			if (sex.equals("男")) {
				if (!CheckUtil.isNull(userCardVO)
						&& !"0".equals(userCardVO.getUsersex())) {
					recordColumnVersion(userId, filter,
							CardUpdateType.USER_SEX.getValue());
				}
				userCardVO.setUsersex("0");
			} else if (sex.equals("女")) {
				if (!CheckUtil.isNull(userCardVO)
						&& !"1".equals(userCardVO.getUsersex())) {
					recordColumnVersion(userId, filter,
							CardUpdateType.USER_SEX.getValue());
				}
				userCardVO.setUsersex("1");
			}
		}

		String userName = ((EditText) findViewById(R.id.my_card_name_edit))
				.getText().toString();
		// Empty name, birthday or mobile text leaves the stored value as it is, so these three
		// fields cannot be cleared from this form.
		if (!CheckUtil.isEmpty(userName)) {
			if (!CheckUtil.isNull(userCardVO)
					&& !userName.equals(userCardVO.getUsername())) {
				recordColumnVersion(userId, filter,
						CardUpdateType.USER_NAME.getValue());
			}
			userCardVO.setUsername(name);
		}

		String birthday = ((TextView) findViewById(R.id.my_card_birthday_text))
				.getText().toString();
		if (!CheckUtil.isEmpty(birthday)) {
			if (!CheckUtil.isNull(userCardVO)
					&& !birthday.equals(userCardVO.getUserbirthday())) {
				recordColumnVersion(userId, filter,
						CardUpdateType.USER_BIRTHDAY.getValue());
			}
			userCardVO.setUserbirthday(birthday);
		}

		String mobile = ((TextView) findViewById(R.id.my_card_mobile_text))
				.getText().toString();
		if (!CheckUtil.isEmpty(mobile)) {
			if (!CheckUtil.isNull(userCardVO)
					&& !mobile.equals(userCardVO.getUsermobile())) {
				recordColumnVersion(userId, filter,
						CardUpdateType.USER_MOBILE.getValue());
			}
			userCardVO.setUsermobile(mobile);
		}

		String company = ((EditText) findViewById(R.id.my_card_company_edit))
				.getText().toString();
		// From here on each field is always written, and empty text replaces the stored value. A
		// stored null and empty text differ under equals, so that case also records a version.
		if (!CheckUtil.isNull(userCardVO)
				&& !company.equals(userCardVO.getUsercompany())) {
			recordColumnVersion(userId, filter,
					CardUpdateType.USER_COMPANY.getValue());
		}
		userCardVO.setUsercompany(company);

		String phone1 = ((EditText) findViewById(R.id.my_card_phone1_edit))
				.getText().toString();
		if (!CheckUtil.isNull(userCardVO)
				&& !phone1.equals(userCardVO.getUserphone1())) {
			recordColumnVersion(userId, filter,
					CardUpdateType.USER_PHONE1.getValue());
		}
		userCardVO.setUserphone1(phone1);

		String companyaddr = ((EditText) findViewById(R.id.my_card_companyaddr_edit))
				.getText().toString();
		if (!CheckUtil.isNull(userCardVO)
				&& !companyaddr.equals(userCardVO.getCompanyaddr())) {
			recordColumnVersion(userId, filter,
					CardUpdateType.COMPANYADDR.getValue());
		}
		userCardVO.setCompanyaddr(companyaddr);

		String phone2 = ((EditText) findViewById(R.id.my_card_phone2_edit))
				.getText().toString();
		if (!CheckUtil.isNull(userCardVO)
				&& !phone2.equals(userCardVO.getUserphone2())) {
			recordColumnVersion(userId, filter,
					CardUpdateType.USER_PHONE2.getValue());
		}
		userCardVO.setUserphone2(phone2);

		String homeaddr = ((EditText) findViewById(R.id.my_card_homeaddr_edit))
				.getText().toString();
		if (!CheckUtil.isNull(userCardVO)
				&& !homeaddr.equals(userCardVO.getHomeaddr())) {
			recordColumnVersion(userId, filter,
					CardUpdateType.HOMEADDR.getValue());
		}
		userCardVO.setHomeaddr(homeaddr);

		String mail = ((EditText) findViewById(R.id.my_card_mail_edit))
				.getText().toString();
		if (!CheckUtil.isNull(userCardVO)
				&& !mail.equals(userCardVO.getUsermail())) {
			recordColumnVersion(userId, filter,
					CardUpdateType.USER_MAIL.getValue());
		}
		userCardVO.setUsermail(mail);

		String im = ((EditText) findViewById(R.id.my_card_im_edit)).getText()
				.toString();
		if (!CheckUtil.isNull(userCardVO)
				&& !im.equals(userCardVO.getUserim())) {
			recordColumnVersion(userId, filter,
					CardUpdateType.USER_IM.getValue());
		}
		userCardVO.setUserim(im);

		String web1 = ((EditText) findViewById(R.id.my_card_web1_edit))
				.getText().toString();
		if (!CheckUtil.isNull(userCardVO)
				&& !web1.equals(userCardVO.getUserweb1())) {
			recordColumnVersion(userId, filter,
					CardUpdateType.USER_WEB1.getValue());
		}
		userCardVO.setUserweb1(web1);

		String web2 = ((EditText) findViewById(R.id.my_card_web2_edit))
				.getText().toString();
		if (!CheckUtil.isNull(userCardVO)
				&& !web2.equals(userCardVO.getUserweb2())) {
			recordColumnVersion(userId, filter,
					CardUpdateType.USER_WEB2.getValue());
		}
		userCardVO.setUserweb2(web2);

		String school = ((EditText) findViewById(R.id.my_card_school_edit))
				.getText().toString();
		if (!CheckUtil.isNull(userCardVO)
				&& !school.equals(userCardVO.getSchool())) {
			recordColumnVersion(userId, filter,
					CardUpdateType.SCHOOL.getValue());
		}
		userCardVO.setSchool(school);

		// The dataversion string is incremented, for example "4" to "5", or set to "1" when empty,
		// before the primary row is updated.
		if (!CheckUtil.isNull(userCard)) {
			if (!CheckUtil.isEmpty(userCardVO.getDataversion())) {
				userCardVO.setDataversion(String.valueOf((Integer
						.parseInt(userCardVO.getDataversion()) + 1)));
			} else {
				userCardVO.setDataversion("1");
			}
			userCardDao.updateBean(userCardVO, "isprimary=1", null);
		} else {
			// A first save inserts a row with userid "0", isprimary 1, dataversion "1" and
			// lastsyncversion "0".
			userCardVO.setUserid("0");
			userCardVO.setIsprimary(1);
			userCardVO.setDataversion("1");
			userCardVO.setLastsyncversion("0");
			userCardDao.insert((BaseBean) userCardVO);
		}

		ContactManager.saveCallmeCard();
		Toast.makeText(MyCardActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
		// Clears the setting_mycard_tip flag in MainApp's preferences once a card has been saved.
		MainApp.getPreferences().edit().putBoolean("setting_mycard_tip", false).commit();

		// show_contact_matching defaults to true and is cleared on the first save, while flag
		// keeps the old value for the check below.
		Boolean flag = getSettings().getBoolean(
				"show_contact_matching", true);
		if (flag) {
			getSettings().edit()
					.putBoolean("show_contact_matching",
							false).commit();
		}
		// finish does not stop this method, so contact matching can still start after it. That
		// happens only when MainApp.ready is false and this was the first save.
		finish();

		if (!MainApp.ready && flag) {
			IntentHelper.startContactMatching(this, true);
		}
	}

	/**
	 * 新创建的名片，检查SD卡上的备份，存在时提示用户导入
	 */
	public void importBackupFromSdCard() {
		// Without mounted external storage, nothing is offered.
		if (!SdCardUtil.isSdCardMounted())
			return;

		ObjectInputStream ois = null;
		try {
			// The backup is looked for at the callme/CallmeCardinfo.dat path under external
			// storage; a missing file ends the check quietly.
			File backFile = new File(Environment.getExternalStorageDirectory()
					+ "/callme/", "CallmeCardinfo.dat");
			if (!backFile.exists()) {
				return;
			}
			ois = SettingsActivity.openCardBackupStream(backFile);
			Object backupObject = ois.readObject();
			UserCardVO userCardVO = null;
			// A deserialized object of any other type is ignored, and no dialog is shown.
			if (backupObject instanceof UserCardVO) {
				userCardVO = (UserCardVO) backupObject;
			}
			if (userCardVO != null) {
				// The dialog shows the backup's mobile number. OK passes the deserialized VO to
				// SaveCardClickListener, and cancel goes to SdBackTipConfirmListener.
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle("提示");
				builder.setMessage("手机号：" + userCardVO.getUsermobile()
						+ "，在SD卡上有备份数据，是否导入？");
				builder.setPositiveButton(
						this.getResources().getString(R.string.common_ok),
						new SaveCardClickListener(this, userCardVO));
				builder.setNegativeButton(
						this.getResources().getString(R.string.common_cancel),
						new SdBackTipConfirmListener(this)).show();
			}

		} catch (StreamCorruptedException e) {
			// Each read failure is only logged, so a bad file simply means no prompt.
			e.printStackTrace();
		} catch (OptionalDataException e) {
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} finally {
			// The stream is closed whether or not the dialog is shown; the dialog holds only the
			// deserialized VO.
			if (ois != null) {
				try {
					ois.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	@Override
	public void initHelper() {
		// Sets the title bar that the base activity uses.
		this.titleBar = new FeatureTitleBar(this);
	}

	@Override
	protected void applyTheme() {
		// The base theme is applied first, and the card-specific skin drawables and colours below
		// override it.
		super.applyTheme();
		DensityHelper dh = new DensityHelper(this);
		// 头部信息
		LinearLayout headerLayout = (LinearLayout) findViewById(R.id.my_card_header);
		// Every direct child of the header row gets the normal border background.
		for (int i = 0; i < headerLayout.getChildCount(); i++) {
			View view = headerLayout.getChildAt(i);
			view.setBackgroundDrawable(getSkinDrawable("bg_border_normal"));
		}
		
		// 图标展开区域布局的样式
		LinearLayout gridLayout = (LinearLayout) findViewById(
				R.id.my_card_fields_bar);
		// The fields bar itself loses its background, while each child gets the border drawable.
		gridLayout.setBackgroundDrawable(null);
		for (int i = 0; i < gridLayout.getChildCount(); i++) {
			View childView = gridLayout.getChildAt(i);
			childView.setBackgroundDrawable(getSkinDrawable("bg_border_normal"));
		}
		
		// 数据项
		LinearLayout scrollLayout = (LinearLayout) findViewById(R.id.my_card_field_box);

		// Views are found by numbered tags: viewline1 to 9, textviewColumnHead1 to 17 and
		// editText1 to 12. A tag absent from the layout is skipped by the null check.
		for (int i = 1; i <= 9; i++) {    // 分割线
			View lineView = scrollLayout.findViewWithTag("viewline" + i);
			if (lineView != null) {
				lineView.setBackgroundColor(getThemeColor("common_line"));
			}
		}
		for (int i = 1; i <= 17; i++) {   // 数据项头部
			View textView = scrollLayout.findViewWithTag("textviewColumnHead"
					+ i);
			if (textView != null && textView instanceof TextView) {
				((TextView) textView)
						.setTextColor(getThemeColor("common_textview_text_color"));
			}
		}
		for (int i = 1; i <= 12; i++) {  // 信息编辑框
			View viewText = scrollLayout.findViewWithTag("editText" + i);
			if (viewText != null && viewText instanceof TextView) {
				((EditText) viewText)
						.setTextColor(getThemeColor("common_textview_text_color"));
				((EditText) viewText)
				.setBackgroundDrawable(getSkinDrawable("bg_my_card_item_edit"));
			}
		}

		// 底部按钮区域
		LinearLayout menu = (LinearLayout) findViewById(R.id.lay_menu);
		menu.setBackgroundDrawable(getSkinDrawable("bg_menu"));
		// Padding values are given in dp and converted to pixels by DensityHelper for the current
		// screen.
		menu.setPadding(dh.dipToPx(20), dh.dipToPx(5), dh.dipToPx(20),
				dh.dipToPx(5));

		Button saveButton = ((Button) findViewById(R.id.my_card_save_btn));
		saveButton.setBackgroundDrawable(getSkinDrawable("btn_bottom_bg_action"));
		saveButton.setTextColor(getThemeColorStateList("common_button_text_color"));

		// 手机号验证区域
		LinearLayout validation = (LinearLayout) findViewById(R.id.my_card_mobile_check);
		validation.setBackgroundDrawable(getSkinDrawable("setting_text_item_bg"));
		validation.setPadding(dh.dipToPx(10), 0, 0,0);

		// 性别设置区域
		LinearLayout sex = (LinearLayout) findViewById(R.id.my_card_sex_edit);
		sex.setBackgroundDrawable(getSkinDrawable("setting_text_item_bg"));
		sex.setPadding(dh.dipToPx(10), 0, 0,0);

		// 生日设置区域
		LinearLayout birthday = (LinearLayout) findViewById(R.id.my_card_birthday_edit);
		birthday.setBackgroundDrawable(getSkinDrawable("setting_text_item_bg"));
		birthday.setPadding(dh.dipToPx(10), 0, 0,0);

		// The birthday row's icon comes from the skin as well.
		ImageView iconImg = (ImageView) findViewById(R.id.my_card_birthday_icon);
		iconImg.setImageDrawable(getSkinDrawable("ic_setting_photo"));
		
		EditText myCardName = (EditText) findViewById(R.id.my_card_name_edit);
		myCardName.setBackgroundDrawable(getSkinDrawable("bg_my_card_show_bg_item_edit"));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Request 101 reads the image from the fixed temporary path instead of the result intent,
		// and starts cropping only if that file exists.
		if (requestCode == 101) {
			File tempFile = new File(
					ContactsConfig.TEMP_IMAGE_PATH);
			if (tempFile.exists()) {
				IntentHelper.startImageCrop(this, Uri.fromFile(tempFile));
			}
		} else if (requestCode == 102) {
			// Request 102 crops the Uri returned in the result intent; a null intent is ignored.
			if (intent != null)
				IntentHelper.startImageCrop(this, intent.getData());
		} else if (requestCode == 103) {
			// Request 103 is the crop result, with the bitmap in the "data" extra.
			if (intent == null)
				return;
			Bundle extras = intent.getExtras();
			if (extras != null) {
				Bitmap bitmap = extras.getParcelable("data");
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				byte[] bytes;
				try {
					// PNG is lossless, so the quality argument of 100 does not change the output;
					// the bytes are what gets stored.
					bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
					bytes = baos.toByteArray();
				} finally {
					try {
						baos.close();
					} catch (IOException e) {
						// A failure to close the in-memory stream is rethrown unchecked.
						throw new RuntimeException(e);
					}
				}

				// The image is saved straight away, without saveCard or a per-column version.
				// dataversion is incremented only when it already has a value.
				UserCardDao userCardDao = new UserCardDao(this);
				UserCardVO userCard = (UserCardVO) userCardDao.findFirst(
						"isprimary=1", null);
				if (!CheckUtil.isNull(userCard)) {
					if (!CheckUtil.isEmpty(userCard.getDataversion())) {
						userCard.setDataversion(String.valueOf((Integer
								.parseInt(userCard.getDataversion()) + 1)));
					}
					userCard.setHeadimg(bytes);
					userCardDao.updateBean(userCard, "isprimary=1", null);
				} else {
					// With no card yet, a row is inserted with the same defaults a first save
					// uses, holding only the image.
					UserCardVO userCardVO = new UserCardVO();
					userCardVO.setHeadimg(bytes);
					userCardVO.setDataversion("1");
					userCardVO.setUserid("0");
					userCardVO.setIsprimary(1);
					userCardVO.setLastsyncversion("0");
					userCardDao.insert((BaseBean) userCardVO);
				}

				ImageButton userHeader = (ImageButton) findViewById(R.id.my_card_picture);
				userHeader.setBackgroundDrawable(getSkinDrawable("icon_header_border"));
				userHeader.setImageBitmap(BitmapUtil.scaleBitmap(
						ContactsConfig.THUMBNAIL_HEIGHT, bitmap));
				userHeader.setTag("custom_header");
				// After the stored image changes, saveCallmeCard and ObserverManager.forceRefresh
				// are called.
				ContactManager.saveCallmeCard();
				ObserverManager.forceRefresh();
			}
		} else if (requestCode == 106) {
			// Request 106 returns a phone number in the extras. Empty shows a failure toast;
			// otherwise the number and an in-progress status are shown but not stored until
			// saveCard compares the mobile text.
			if (intent != null) {
				String mobileNumber = intent.getExtras().getString(
						"phoneNumber");
				if (CheckUtil.isEmpty(mobileNumber)) {
					Toast.makeText(this, "绑定失败，请重试.", Toast.LENGTH_SHORT).show();
				} else {
					((TextView) findViewById(R.id.my_card_mobile_text)).setText(mobileNumber);
					((TextView) findViewById(R.id.my_card_validation_status)).setText("（正在验证）");
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		// The builder and filtered EditText are made on every click, while only the birthday bar
		// uses this activity as its click listener in bindClickListeners.
		AlertDialog.Builder ib = new AlertDialog.Builder(this);
		EditText et = new EditText(this);
		InputFilter fa[] = new InputFilter[1];
		fa[0] = new InputFilter.LengthFilter(100);
		et.setFilters(fa);
		switch (v.getId()) {
		case R.id.my_card_birthday_edit:
			ib.setTitle("修改生日");
			TextView birthday = (TextView) findViewById(R.id.my_card_birthday_text);
			DatePicker datePicker = new DatePicker(this);
			if (!CheckUtil.isEmpty(birthday.getText().toString().trim())) {
				// The text is split on "-" into year, month and day, and the month is reduced by 1
				// because DatePicker months start at 0. For example, "1990-07-15" gives 1990, 6,
				// 15.
				String[] aryBirth = birthday.getText().toString().split("-");
				try {
					datePicker.init(Integer.valueOf(aryBirth[0]),
							Integer.valueOf(aryBirth[1]) - 1,
							Integer.valueOf(aryBirth[2]), null);
				} catch (Exception e) {
					// Any parse error, including fewer than three parts, falls back to 1980-01-01,
					// as does an empty birthday.
					datePicker.init(1980, 0, 1, null);
				}
			} else {
				datePicker.init(1980, 0, 1, null);
			}
			et.setHint("请输入您的生日");
			et.setText(birthday.getText());
			LinearLayout ll = new LinearLayout(this);
			ll.setOrientation(LinearLayout.VERTICAL);
			ll.addView(datePicker);
			ll.setGravity(Gravity.CENTER);
			ib.setView(ll);
			// BirthdayPickListener gets both the picker and the text view, so it can write the
			// chosen date back to the form.
			ib.setPositiveButton(R.string.ok,
					new BirthdayPickListener(this, datePicker, birthday));
			break;
		}
		// Every dialog built here gets a cancel button, whichever view was clicked.
		ib.setNegativeButton(R.string.cancel,
				new DialogCloseableListener(this));
		ib.show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.intersects_card);
		// The observer must exist before onResume registers it.
		observer =  new BindingStatusObserver(this);
		loadCardData(); // 显示用户的名片信息
		bindClickListeners();
		if (isNewCard) { // 如过名片不存在，进行SD卡的检测
			// The import is offered only for a new card while setting_card_sd_back_tip, which
			// defaults to false, is still false.
			if (!getSettings().getBoolean("setting_card_sd_back_tip", false)) {
				importBackupFromSdCard();
			}
		}
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			// The cast holds because loadCardData registers this listener only on EditTexts.
			EditText et = (EditText) v;
			lastFocusedText = et.getText().toString();
		} else {
			EditText et = (EditText) v;
			// Text that changed between gaining and losing focus marks the form as edited; the
			// flag is never set back to false here.
			if (!lastFocusedText.equals(et.getText().toString())) {
				edited = true;
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press, with no repeat, prompts and only after a typed edit, so
		// holding the key does not stack dialogs. Returning true consumes the event.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)
				&& edited) {
			AlertDialog.Builder b = new AlertDialog.Builder(this);
			b.setTitle("温馨提示");
			b.setMessage("确定放弃本次编辑？");
			b.setPositiveButton("确定", new FinishActivityListener(this));
			b.setNegativeButton("取消", null).show();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		// Removing the observer on pause keeps the notifier from holding it while the activity is
		// in the background.
		ListeningSMSService.smsNotifier.deleteObserver(observer);
		super.onPause();
	}

	@Override
	protected void onResume() {
		// Adding the observer on each resume matches the removal in onPause.
		ListeningSMSService.smsNotifier.addObserver(observer);
		super.onResume();
	}

}
