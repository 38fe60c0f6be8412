/*
 * Drives the settings screen: it shows the primary user card, switches on contact matching, starts
 * sub-screens and dialogs, and checks for a newer app version. onResume registers the SMS observer
 * and reloads the card through refreshCardInfo. When there is no card and no earlier backup tip,
 * it offers an SD-card import. It then refreshes the matching switch and the sync button's mark,
 * and starts BackTipCountTask; onPause removes the observer again. Clicks go through onClick.
 * onActivityResult sends camera (101) and gallery (102) results on to cropping and saves the
 * cropped image (103) as a PNG in the primary card row. checkVersionUpdate stores server version
 * data in the static fields and posts the outcome to versionHandler.
 */
package com.melnotra.contacts.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnotra.contacts.MainApp;
import com.melnotra.contacts.R;
import com.melnotra.contacts.activity.button.WindowTitleBar;
import com.melnotra.contacts.common.AppInfo;
import com.melnotra.contacts.common.AppUpdater;
import com.melnotra.contacts.common.CommonDialogs;
import com.melnotra.contacts.common.ContactManager;
import com.melnotra.contacts.common.ContactsConfig;
import com.melnotra.contacts.common.IntentHelper;
import com.melnotra.contacts.common.MyCardTipHelper;
import com.melnotra.contacts.dao.UserCardDao;
import com.melnotra.contacts.model.BaseBean;
import com.melnotra.contacts.model.UserCardVO;
import com.melnotra.contacts.model.UserInfoColumns;
import com.melnotra.contacts.net.ContactsHttpClient;
import com.melnotra.contacts.net.HttpUtil;
import com.melnotra.contacts.service.ListeningSMSService;
import com.melnotra.contacts.service.ObserverManager;
import com.melnotra.contacts.util.BitmapUtil;
import com.melnotra.contacts.util.CheckUtil;
import com.melnotra.contacts.util.DensityHelper;
import com.melnotra.contacts.util.SdCardUtil;
import com.melnotra.contacts.util.SerialUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.OptionalDataException;
import java.io.StreamCorruptedException;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 设置主界面
 */
public class SettingsActivity extends BaseActivity implements
		DialogInterface.OnCancelListener, View.OnClickListener {

	/**
	 * Holds the latest thread started by the sync-card click; onCancel reads it to interrupt a
	 * running refresh.
	 */
	private Thread syncThread;
	/**
	 * Shown just before syncThread starts; package-private, so other classes in this package can
	 * reach it.
	 */
	ProgressDialog progressDialog;

	/**
	 * Created once in onCreate, added to ListeningSMSService.smsNotifier in onResume and removed
	 * in onPause, so it is registered only while the screen is in the foreground.
	 */
	private SyncStatusObserver smsObserver;

	/** 服务器上的最新版本号与版本名 */
	static int serverVersionCode = 0;
	/**
	 * Static, so the values written by checkServerVersion outlive this instance; a failed field
	 * parse leaves -1 and an empty name.
	 */
	static String serverVersionName = "";
	Handler uiHandler = new SettingsMessageHandler(SettingsActivity.this);
	/**
	 * Receives checkVersionUpdate results: what 0 with a Boolean obj that is true when the server
	 * version is newer, or what 1 when the fetch failed.
	 */
	private Handler versionHandler = new SettingsUpdateHandler(
			SettingsActivity.this);

	@Override
	public void initHelper() {
		titleBar = new WindowTitleBar(this);
	}

	/**
	 * 控制是否开启了通讯录匹配
	 */
	private void showMatchingToggleDialog() {
		// A missing contact_matching_flg key reads as false, so matching counts as off, and the
		// dialog offers to switch it on.
		SharedPreferences prefs = getSettings();
		Boolean matchingFlg = prefs
				.getBoolean("contact_matching_flg", false);
		if (matchingFlg) {
			AlertDialog.Builder dialog = new AlertDialog.Builder(this);
			dialog.setTitle("提示");
			dialog.setMessage("停用手机通讯录匹配，您就不能收到你的联系人名片更新提示信息，确定停用吗？");
			// Only the confirm button changes state; the cancel button has a null listener and
			// just dismisses.
			dialog.setPositiveButton("确定", new DisableMatchingListener(
					SettingsActivity.this));
			dialog.setNegativeButton("取消", null).show();
		} else {
			AlertDialog.Builder dialog = new AlertDialog.Builder(this);
			dialog.setTitle("提示");
			dialog.setMessage("启用手机通讯录匹配，您就能收到你的联系人名片更新提示信息，确定启用吗？");
			dialog.setPositiveButton("确定", new EnableMatchingListener(
					SettingsActivity.this));
			dialog.setNegativeButton("取消", null).show();
		}
	}

	/**
	 * 更新通讯录匹配按钮样式
	 */
	final void updateMatchingSwitch() {
		TextView textView = (TextView) findViewById(R.id.button_matching);
		SharedPreferences prefs = getSettings();
		Boolean matchingFlg = prefs
				.getBoolean("contact_matching_flg", false);
		Drawable drawable;
		if (matchingFlg) {
			// setBounds to the minimum size is needed because setCompoundDrawables, unlike the
			// WithIntrinsicBounds variant, uses the drawable's own bounds, which would otherwise
			// be empty.
			drawable = getSkinDrawable("ic_switch_open");
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			textView.setCompoundDrawables(null, null, drawable, null);
		} else {
			drawable = getSkinDrawable("ic_switch_close");
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			textView.setCompoundDrawables(null, null, drawable, null);
		}
	}

	/**
	 * 刷新我的名片信息
	 * 
	 * @return 是否存在本机名片
	 */
	final Boolean refreshCardInfo() {
		// The card tip is rebuilt first, so it matches the card state on every refresh.
		refreshLayoutBackground();

		TextView userNameView = (TextView) findViewById(R.id.text_usermobile);
		TextView bindTipView = (TextView) findViewById(R.id.text_phone_validation);
		ImageButton headerView = (ImageButton) findViewById(R.id.button_header);
		TextView userMobileView = (TextView) findViewById(R.id.text_contact_name);
		// Default hint, replaced by setText when the card has a mobile number.
		userMobileView.setHint("手机：未设置");
		UserCardDao dao = new UserCardDao(this);
		// The primary card is the row with isprimary=1; without it the default header is shown and
		// false is returned, which onResume uses to decide on the SD-card import.
		BaseBean bean = dao.findFirst("isprimary=1", null);
		Boolean hasCard = false;
		if (!CheckUtil.isNull(bean)) {
			UserCardVO vo = (UserCardVO) bean;
			userNameView.setText(vo.getUsername());
			if (!CheckUtil.isEmpty(vo.getUsermobile())) {
				// The divider and the binding status line appear only when a mobile number is set.
				findViewById(R.id.divider_phone_validation).setVisibility(
						View.VISIBLE);
				userMobileView.setText("手机：" + vo.getUsermobile());
				String bindTip = "手机绑定状态：";
				String bindStatusTip = "";
				// A positive numeric userid means bound, e.g. "12" gives 已绑定; "0" or empty falls
				// through to the validation timestamp.
				if (!CheckUtil.isEmpty(vo.getUserid())
						&& Integer.parseInt(vo.getUserid()) > 0) {
					bindStatusTip = "已绑定";
				} else {
					// phone_validation_date is in milliseconds; 0 means no validation was
					// recorded, which leaves the status empty.
					Long validationDate = getSettings().getLong(
							"phone_validation_date", 0);
					if (validationDate != 0) {
						Date currentDate = new Date();
						// While now is earlier than the stored time plus 180000 ms (three minutes)
						// the status is 正在验证, otherwise 验证失败; e.g. stored 1,000,000: now 1,100,000
						// gives validating, 1,200,000 gives failed.
						if (currentDate.before(new Date(validationDate))
								|| currentDate.before(new Date(validationDate
										+ 180000))) {
							bindStatusTip = "正在验证";
						} else {
							bindStatusTip = "验证失败";
						}
					}
				}
				// The space and the status are added only when a status exists.
				if (!CheckUtil.isEmpty(bindStatusTip)) {
					bindTip = bindTip + " " + bindStatusTip;
				}
				if (bindStatusTip.equals("已绑定")) {
					// 设置文字颜色
					SpannableStringBuilder spanBuilder = new SpannableStringBuilder(
							bindTip);
					// The span covers only the status suffix: "手机绑定状态： 已绑定" has 11 chars and the
					// status 3, so chars 8 to 11 take the highlight colour.
					spanBuilder.setSpan(
							new ForegroundColorSpan(
									getThemeColor("text_highlight")),
							bindTip.length() - bindStatusTip.length(),
							bindTip.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					bindTipView.setText(spanBuilder);
				} else {
					// 设置文字颜色
					SpannableStringBuilder spanBuilder = new SpannableStringBuilder(
							bindTip);
					// Validating and failed share the fail colour; with an empty status, start
					// equals end, so the span has zero length and nothing is coloured.
					spanBuilder
							.setSpan(
									new ForegroundColorSpan(
											getThemeColor("phone_validation_text_fail")),
									bindTip.length() - bindStatusTip.length(),
									bindTip.length(),
									Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					bindTipView.setText(spanBuilder);
				}
			}
			// 获取头像
			byte[] headImg = dao.queryBlob(UserInfoColumns.headImg,
					"isprimary=1", null);
			// The image bytes come from a separate queryBlob on the primary row, not from the bean
			// findFirst returned; null or zero-length bytes mean the default header.
			vo.setHeadimg(headImg);
			if (vo.getHeadimg() == null || vo.getHeadimg().length == 0) {
				headerView
						.setBackgroundDrawable(getSkinDrawable("icon_header_border"));
				headerView.setImageDrawable(getSkinDrawable("icon_header"));
				// The tag records whether the default or a custom image is shown.
				headerView.setTag("default_header");
			} else {
				headerView
						.setBackgroundDrawable(getSkinDrawable("icon_header_border"));
				// The stored bytes are decoded and scaled to ContactsConfig.THUMBNAIL_HEIGHT
				// before display.
				Bitmap headBitmap = BitmapFactory.decodeByteArray(
						vo.getHeadimg(), 0, vo.getHeadimg().length);
				headerView.setImageBitmap(BitmapUtil
						.scaleBitmap(ContactsConfig.THUMBNAIL_HEIGHT, headBitmap));
				headerView.setTag("custom_header");
			}
			// Observers are refreshed only on the card-present path.
			ObserverManager.forceRefresh();
			hasCard = true;
		} else {
			userMobileView.setHint("手机：未设置");
			headerView
					.setBackgroundDrawable(getSkinDrawable("icon_header_border"));
			headerView.setImageDrawable(getSkinDrawable("icon_header"));
			headerView.setTag("default_header");
			hasCard = false;
		}
		return hasCard;
	}

	/**
	 * 加载/刷新我的名片提示信息
	 */
	private void refreshLayoutBackground() {
		MyCardTipHelper.addMyCardTip(this,
				(ViewGroup) findViewById(R.id.layout_my_card_tip));
	}

	/**
	 * 检测软件更新，并把结果发给界面
	 */
	final void checkVersionUpdate() {
		// HttpUtil.get returns the body as a String, so this call returns only once the request
		// finishes; the UI learns the outcome only through versionHandler messages.
		if (checkServerVersion()) {
			int versionCode = AppInfo.getVersionCode(this);
			Message message = new Message();
			message.what = 0;
			// Server 12 against installed 11 gives true; equal or older gives false.
			if (serverVersionCode > versionCode) {
				message.obj = true;
			} else {
				message.obj = false;
			}
			versionHandler.sendMessage(message);
		} else {
			Message message = new Message();
			message.what = 1;
			versionHandler.sendMessage(message);
		}
	}

	/**
	 * Every listed view routes to onClick, except the header image and the phone-validation line,
	 * which have their own listeners.
	 */
	private void bindClickListeners() {
		((TextView) findViewById(R.id.button_sync_settings)).setOnClickListener(this);
		((TextView) findViewById(R.id.button_skin)).setOnClickListener(this);
		((TextView) findViewById(R.id.button_call)).setOnClickListener(this);
		((TextView) findViewById(R.id.button_about)).setOnClickListener(this);
		((TextView) findViewById(R.id.button_share)).setOnClickListener(this);
		((TextView) findViewById(R.id.button_advice)).setOnClickListener(this);
		((TextView) findViewById(R.id.button_sync_card)).setOnClickListener(this);
		((TextView) findViewById(R.id.button_matching)).setOnClickListener(this);
		((TextView) findViewById(R.id.button_contacter_order)).setOnClickListener(this);
		((ImageButton) findViewById(R.id.button_header))
				.setOnClickListener(new SettingsHeaderClickListener(this));
		((LinearLayout) findViewById(R.id.layout_my_card)).setOnClickListener(this);
		((TextView) findViewById(R.id.text_phone_validation))
				.setOnClickListener(new OpenPhoneValidationListener(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 拍照返回
		if (requestCode == 101) {
			File file = new File(ContactsConfig.TEMP_IMAGE_PATH);
			if (file.exists()) {
				Uri uri = Uri.fromFile(new File(ContactsConfig.TEMP_IMAGE_PATH));
				IntentHelper.startImageCrop(this, uri);
			}
		} else {
			if (data != null) {
				// 选择图片返回
				if (requestCode == 102) {
					// Gallery result: the picked image URI goes straight to cropping.
					Uri uri = data.getData();
					IntentHelper.startImageCrop(this, uri);
				} else if (requestCode == 103) {
					// 处理剪辑好图片的Bitmap对象
					Bundle extras = data.getExtras();
					if (extras != null) {
						// The crop returns a Bitmap under "data"; PNG is lossless, so the stored
						// bytes keep the full cropped image.
						Bitmap photo = extras.getParcelable("data");
						byte[] headerImg = null;
						ByteArrayOutputStream out = new ByteArrayOutputStream();
						try {
							photo.compress(Bitmap.CompressFormat.PNG, 100, out);
							headerImg = out.toByteArray();
						} finally {
							try {
								out.close();
							} catch (IOException e) {
								// A failed close is rethrown unchecked, which aborts the save.
								throw new RuntimeException(e);
							}
						}
						// 更新DB
						UserCardDao dao = new UserCardDao(this);
						UserCardVO vo = (UserCardVO) dao.findFirst(
								"isprimary=1", null);
						if (!CheckUtil.isNull(vo)) {
							// The numeric string dataversion is incremented, e.g. "4" becomes "5";
							// an empty version is left unchanged.
							String dataversion = vo.getDataversion();
							if (!CheckUtil.isEmpty(dataversion)) {
								dataversion = String.valueOf(Integer
										.parseInt(dataversion) + 1);
								vo.setDataversion(dataversion);
							}
							vo.setHeadimg(headerImg);
							dao.updateBean(vo, "isprimary=1", null);
						} else {
							// With no primary card, a new row is inserted with version "1", userid
							// "0" (unbound by refreshCardInfo's test), isprimary 1 and
							// lastsyncversion "0".
							vo = new UserCardVO();
							vo.setHeadimg(headerImg);
							vo.setDataversion("1");
							vo.setUserid("0");
							vo.setIsprimary(1);
							vo.setLastsyncversion("0");
							dao.insert(vo);
						}
						// 设置到头像控件上
						ImageButton headerView = (ImageButton) findViewById(R.id.button_header);
						headerView
								.setBackgroundDrawable(getSkinDrawable("icon_header_border"));
						headerView.setImageBitmap(BitmapUtil.scaleBitmap(
								ContactsConfig.THUMBNAIL_HEIGHT, photo));
						headerView.setTag("custom_header");

						// Runs after the DB write, so the saved card and the refreshed tip see the
						// new image.
						ContactManager.saveCallmeCard();
						ObserverManager.forceRefresh();
						refreshLayoutBackground();
					}
				}
			}
		}
	}

	/**
	 * SD卡备份
	 */
	public void importSdCardBackup() {
		// Does nothing unless the SD card is mounted; the backup is callme/CallmeCardinfo.dat
		// under external storage.
		if (SdCardUtil.isSdCardMounted()) {
			ObjectInputStream input = null;
			try {
				File sdCardDir = Environment.getExternalStorageDirectory();
				File file = new File(sdCardDir + "/callme/",
						"CallmeCardinfo.dat");
				if (file.exists()) { // 有备份，提示是否导入
					// The stream comes from openCardBackupStream; any object other than a
					// UserCardVO is ignored and no dialog appears.
					input = openCardBackupStream(file);
					Object obj = input.readObject();
					if (obj instanceof UserCardVO) {
						UserCardVO vo = (UserCardVO) obj;
						if (vo != null) {
							AlertDialog.Builder dialog = new AlertDialog.Builder(
									this);
							dialog.setTitle("提示");
							dialog.setMessage("手机号："
									+ vo.getUsermobile()
									+ "，在SD卡上有备份数据，"
									+ "是否导入？");
							// Yes hands the backup card to ClearPrimaryCardListener; No goes to
							// SdBackTipListener.
							dialog.setPositiveButton(
									getResources().getString(
											R.string.text_yes),
									new ClearPrimaryCardListener(
											SettingsActivity.this, vo));
							dialog.setNegativeButton(
									getResources().getString(R.string.text_no),
									new SdBackTipListener(SettingsActivity.this))
									.show();
						}
					}
				}
			} catch (StreamCorruptedException e) {
				// Every read error is printed and swallowed, so the screen continues without the
				// import dialog.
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
				// The stream is closed whenever it was opened, including after a read error.
				if (input != null) {
					try {
						input.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	/**
	 * 打开名片备份文件，只解析名片模型及其基本字段类型
	 */
	static ObjectInputStream openCardBackupStream(File file)
			throws IOException {
		// If SerialUtil.openModelStream throws, the file stream is closed before the rethrow;
		// otherwise the returned stream owns it and the caller must close it.
		FileInputStream fileInput = new FileInputStream(file);
		try {
			return SerialUtil.openModelStream(fileInput);
		} catch (IOException e) {
			fileInput.close();
			throw e;
		}
	}

	/**
	 * 从服务器获取最新版本信息
	 * 
	 * @return 获取成功：true，失败：false
	 */
	public boolean checkServerVersion() {
		String result = null;
		try {
			result = HttpUtil.get("http://update.example/ver.json");
			// Expects a JSON array whose first element has verCode as an integer string and
			// verName, e.g. [{"verCode":"12","verName":"1.2"}] gives 12, "1.2" and true.
			JSONArray versionArray = new JSONArray(result);
			// An empty array returns true and leaves the static version fields unchanged.
			if (versionArray.length() > 0) {
				JSONObject versionLogObj = versionArray.getJSONObject(0);
				try {
					serverVersionCode = Integer.parseInt(versionLogObj
							.getString("verCode"));
					serverVersionName = versionLogObj.getString("verName");
				} catch (Exception e) {
					// A missing or non-numeric field resets the statics and reports failure;
					// network or JSON errors return false from the outer catch without touching
					// them.
					serverVersionCode = -1;
					serverVersionName = "";
					return false;
				}
			}
		} catch (Exception ex) {
			return false;
		}
		return true;
	}

	@Override
	protected void applyTheme() {
		// The base theme goes on first; the skin values below then override parts of it.
		super.applyTheme();
		DensityHelper dp = new DensityHelper(this);
		ViewGroup cardlayouGroup = (ViewGroup) findViewById(R.id.layout_header1);
		cardlayouGroup
				.setBackgroundDrawable(getSkinDrawable("setting_head_bg"));
		LinearLayout groupView = (LinearLayout) LayoutInflater.from(this).inflate(
				R.layout.activity_settings, null);
		LinearLayout loginLayout = (LinearLayout) findViewById(R.id.layout_header2);
		// Each child of layout_header2 gets the normal border background.
		for (int i = 0; i < loginLayout.getChildCount(); ++i) {
			loginLayout.getChildAt(i).setBackgroundDrawable(
					getSkinDrawable("bg_border_normal"));
		}

		LinearLayout btlistLayout = (LinearLayout) findViewById(R.id.btList);
		// Dividers are tagged "1" to "7"; a missing tag is skipped.
		for (int i = 1; i <= 7; i++) {
			View tagView = btlistLayout.findViewWithTag(String.valueOf(i));
			if (tagView != null) {
				tagView.setBackgroundColor(getThemeColor("common_line"));
			}
		}
		// 字体
		for (int i = 1; i <= 11; i++) {
			View tagView = btlistLayout.findViewWithTag("textview" + i);
			if (tagView != null && tagView instanceof TextView) {
				((TextView) tagView)
						.setTextColor(getThemeColorStateList("common_textview_text_color"));
				((TextView) tagView)
						.setBackgroundDrawable(getSkinDrawable("setting_text_item_bg"));
				tagView.setPadding(dp.dipToPx(10), 0, // 左，上
						dp.dipToPx(10), 0);// 右，下
			}
		}
		// 特殊：手机验证
		((TextView) findViewById(R.id.text_phone_validation)).setPadding(
				dp.dipToPx(10), 0, dp.dipToPx(10), 0);
		// 特殊：手机绑定
		((TextView) findViewById(R.id.button_matching)).setPadding(dp.dipToPx(10),
				0, dp.dipToPx(10), 0);
		((ImageView) findViewById(R.id.image_photo))
				.setImageDrawable(getSkinDrawable("ic_setting_photo"));
		// 提示层
		LinearLayout releasButton = (LinearLayout) findViewById(R.id.layout_release);
		TextView releaseNotice = (TextView) findViewById(R.id.text_release);
		ImageButton releaseClose = (ImageButton) findViewById(R.id.button_release_close);

		// The release notice views may be absent; they are styled only when all three exist.
		if (releasButton != null && releaseNotice != null
				&& releaseClose != null) {
			releasButton.setBackgroundColor(getThemeColor("subtransparent_hint_bg"));
			releaseNotice.setTextColor(getThemeColor("text_default"));
			releaseClose.setImageDrawable(getSkinDrawable("ic_delete"));
		}
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		// Only a live refresh thread is interrupted; whether it stops depends on
		// SettingsRefreshTask.
		if (null != syncThread && true == syncThread.isAlive()) {
			syncThread.interrupt();
		}
	}

	@Override
	public void onClick(View view) {
		// A fresh editor is made on each click; only the contact-order dialog uses it.
		SharedPreferences.Editor preferenceEditor = MainApp.getPreferences()
				.edit();
		switch (view.getId()) {
		case R.id.button_call: {
			Intent intent = new Intent();
			intent.setClass(SettingsActivity.this, SettingsDialActivity.class);
			startActivity(intent);
			break;
		}
		case R.id.button_sync_settings: {
			Intent intent = new Intent();
			intent.setClass(SettingsActivity.this, SettingsSyncActivity.class);
			startActivity(intent);
			break;
		}
		case R.id.button_contacter_order: {
			CharSequence[] orderArray = new CharSequence[] { "姓名", "联系频率" };
			AlertDialog.Builder settingOrderDialog = new AlertDialog.Builder(
					SettingsActivity.this);
			settingOrderDialog.setTitle("请选择");
			// The checked index comes from setting_contacter_order: 0 is name, 1 is frequency, and
			// the default -1 checks nothing.
			settingOrderDialog.setSingleChoiceItems(orderArray, MainApp
					.getPreferences().getInt(
							"setting_contacter_order", -1),
					new ContacterOrderListener(SettingsActivity.this,
							preferenceEditor));
			// The button labelled 取消 has a null listener and just closes the dialog.
			settingOrderDialog.setPositiveButton("取消", null);
			settingOrderDialog.create().show();
			break;
		}
		case R.id.button_about: {
			CommonDialogs.openAboutPage(SettingsActivity.this);
			break;
		}
		case R.id.button_share: {
			IntentHelper.shareText(SettingsActivity.this, "分享给好友",
					getResources().getString(R.string.share_title),
					getResources().getString(R.string.share_text));
			break;
		}
		case R.id.layout_my_card: {
			Intent intent = new Intent();
			intent.setClass(SettingsActivity.this, MyCardActivity.class);
			startActivity(intent);
			break;
		}
		case R.id.button_skin: {
			IntentHelper.openSkinSettings(SettingsActivity.this);
			break;
		}
		case R.id.button_sync_card: {
			// Offline, the user is offered wireless settings; online, a progress dialog appears
			// and the refresh task runs on a new thread kept in syncThread.
			if (!ContactsHttpClient.isNetworkAvailable(SettingsActivity.this)) {
				AlertDialog.Builder dialog = new AlertDialog.Builder(this);
				dialog.setTitle("提示");
				dialog.setMessage("您没有启用网络，是否马上启用？");
				dialog.setPositiveButton("确定",
						new OpenWirelessSettingsDialogListener(
								SettingsActivity.this));
				dialog.setNegativeButton("取消", null).show();
			} else {
				progressDialog = ProgressDialog.show(this, null, "请稍后...",
						false);
				syncThread = new Thread(new SettingsRefreshTask(
						this));
				syncThread.start();
			}
			break;
		}
		case R.id.button_matching: {
			// Matching can be switched only after the primary account is ready; otherwise the
			// dialog leads to My Card.
			if (!MainApp.isPrimaryAccountReady()) {
				AlertDialog.Builder dialog = new AlertDialog.Builder(this);
				dialog.setTitle("提示");
				dialog.setMessage("您还未成功绑定手机号，请进入我的名片绑定手机号！");
				dialog.setPositiveButton("确定", new OpenMyCardListener(
						SettingsActivity.this));
				dialog.setNegativeButton("取消", null).show();
			} else {
				showMatchingToggleDialog();
			}
			break;
		}
		case R.id.button_advice: {
			AlertDialog.Builder dialog = new AlertDialog.Builder(this);
			View view1 = getInflater().inflate(R.layout.dialog_feedback, null);
			UserCardDao dao = new UserCardDao(this);
			BaseBean bean = dao.findFirst("isprimary=1", null);
			if (!CheckUtil.isNull(bean)) {
				UserCardVO vo = (UserCardVO) bean;
				String contact = "";
				// The feedback contact is prefilled with the card's mail, else its mobile,
				// trimmed.
				if (!CheckUtil.isEmpty(vo.getUsermail())) {
					contact = vo.getUsermail().trim();
				} else if (!CheckUtil.isEmpty(vo.getUsermobile())) {
					contact = vo.getUsermobile().trim();
				}
				if (!CheckUtil.isEmpty(contact)) {
					((EditText) view1.findViewById(R.id.setting_feedback_user_name))
							.setText(contact);
				}
			}
			dialog.setView(view1);
			dialog.setTitle("请输入您的意见:");
			// FeedbackSubmitListener gets the inflated view, so it can read what the user typed.
			dialog.setPositiveButton("确定", new FeedbackSubmitListener(
					SettingsActivity.this, view1));
			dialog.setNegativeButton("取消", new CloseDialogListener(
					SettingsActivity.this));
			dialog.create();
			dialog.show();
			break;
		}
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);
		// The observer is created once here and reused by every onResume/onPause pair.
		smsObserver = new SyncStatusObserver(SettingsActivity.this);
		bindClickListeners();
	}

	@Override
	protected void onPause() {
		// Removed before super.onPause, so no SMS notification reaches a paused screen.
		ListeningSMSService.smsNotifier.deleteObserver(smsObserver);
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The observer is registered before the card is reloaded.
		ListeningSMSService.smsNotifier.addObserver(smsObserver);
		Boolean hasCard = refreshCardInfo();
		Boolean BACK_TIP = getSettings().getBoolean(
				"setting_card_sd_back_tip", false);
		// The SD import is offered only when there is no primary card and setting_card_sd_back_tip
		// is not set.
		if (hasCard || BACK_TIP) {
			// nothing
		} else {
			importSdCardBackup();
		}
		updateMatchingSwitch();

		// AppUpdater's flag picks the new mark or the plain arrow for the sync button; the left
		// drawable is kept from getCompoundDrawables()[0].
		Boolean validFlg = AppUpdater.isUpdateAvailable(this);
		TextView btn = (TextView) findViewById(R.id.button_sync_card);
		if (validFlg) {
			Drawable drawable = getResources().getDrawable(
					R.drawable.ic_new_mark);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			btn.setCompoundDrawables(btn.getCompoundDrawables()[0], null,
					drawable, null);
		} else {
			Drawable drawable = getResources().getDrawable(
					R.drawable.ic_arrow_right);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			btn.setCompoundDrawables(btn.getCompoundDrawables()[0], null,
					drawable, null);
		}
		// A new BackTipCountTask thread starts on every resume.
		new Thread(new BackTipCountTask(SettingsActivity.this))
				.start();
	}

}
