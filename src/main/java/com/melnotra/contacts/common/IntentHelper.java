/*
 * Static helpers that build and start Android intents for camera, crop, gallery and ringtone
 * pickers, calls, SMS, email, sharing and the app's own screens. Call and SMS helpers look up a
 * contact's phones in ContactManager's phone map. With one number they act on it directly; with
 * several they show a choice dialog whose listeners split the "label: number" entries built by
 * buildPhoneLabels. Calls go through dialWithAutoIpPrefix, which may put an IP prefix from
 * preferences before the number, and then through dialNumber. Several launchers catch failures to
 * start and show a toast instead.
 */
package com.melnotra.contacts.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Toast;

import com.melnotra.contacts.MainApp;
import com.melnotra.contacts.R;
import com.melnotra.contacts.activity.ContactDetailActivity;
import com.melnotra.contacts.activity.ContactEditActivity;
import com.melnotra.contacts.activity.ContactInsertOrNewActivity;
import com.melnotra.contacts.activity.ContactMatchingActivity;
import com.melnotra.contacts.activity.ContacterDetailCalllogActivity;
import com.melnotra.contacts.activity.MyCardActivity;
import com.melnotra.contacts.activity.SettingsDialActivity;
import com.melnotra.contacts.activity.SettingsSkinActivity;
import com.melnotra.contacts.model.PhoneAreaVO;
import com.melnotra.contacts.model.PhoneVO;
import com.melnotra.contacts.net.ContactsHttpClient;
import com.melnotra.contacts.util.CheckUtil;
import com.melnotra.contacts.util.NativeUtil;
import com.melnotra.contacts.util.SdCardUtil;
import com.melnotra.contacts.util.StringUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class IntentHelper {
	public final static int DEFAULT_FLAG = 0;

	/**
	 * Returns null when the id is missing from the map and also when it maps to null. Callers hand
	 * the result on unchanged.
	 */
	private static List<PhoneVO> getPhones(String raw_contact_id) {
		if ((ContactManager.getContactPhonesMap().containsKey(raw_contact_id))
				&& (ContactManager.getContactPhonesMap()
						.get(raw_contact_id) != null)) {
			return ContactManager.getContactPhonesMap().get(
					raw_contact_id);
		}
		return null;
	}

	/**
	 * Does nothing without a mounted SD card. The camera writes to one fixed temp file in the
	 * external storage root, so each capture replaces the previous one. The result returns under
	 * request code 101.
	 */
	public static void startCameraCapture(Activity activity) {
		if (SdCardUtil.isSdCardMounted()) {
			try {
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(
						Environment.getExternalStorageDirectory(),
						"melnotra_contacts_temp.jpg")));
				activity.startActivityForResult(intent, 101);
			} catch (Exception e) {
				Toast.makeText(activity, R.string.wizard_input_photo_failed,
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Asks the system crop activity for a square 128 by 128 crop, returned inline as intent data.
	 * The result comes back under request code 103, the same code pickImage uses when fromGallery
	 * is false.
	 */
	public static void startImageCrop(Activity activity, Uri uri) {
		try {
			Intent intent = new Intent("com.android.camera.action.CROP");
			intent.setDataAndType(uri, "image/*");
			intent.putExtra("crop", "true");
			intent.putExtra("aspectX", 1);
			intent.putExtra("aspectY", 1);
			intent.putExtra("outputX", 128);
			intent.putExtra("outputY", 128);
			intent.putExtra("return-data", true);
			activity.startActivityForResult(intent, 103);
		} catch (Exception e) {
			Toast.makeText(activity, R.string.wizard_crop_failed,
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Opens the ringtone picker once the ringtone folder on the SD card exists.
	 */
	public static void pickRingtone(Activity activity, String defaultRingtoneUri) {
		// The picker is only started when an SD card is mounted and the ringtone folder exists or
		// can be made. Otherwise a long toast is shown.
		boolean success = false;
		if (SdCardUtil.isSdCardMounted()) {
			success = ensureDirectory(Environment.getExternalStorageDirectory()
					+ "/music/ringtones");
		}
		if (success) {
			Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
			intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE,
					RingtoneManager.TYPE_RINGTONE);
			intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_DEFAULT, true);
			intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_SILENT, false);
			intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE,
					R.string.ring_tone);
			// An empty stored URI preselects the system default ringtone. Any other value is
			// parsed as the current choice.
			intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI,
					CheckUtil.isEmpty(defaultRingtoneUri) ? RingtoneManager
							.getDefaultUri(RingtoneManager.TYPE_RINGTONE)
							: Uri.parse(defaultRingtoneUri));
			// The picked ringtone comes back to the caller's onActivityResult under request code
			// 0.
			activity.startActivityForResult(intent, 0);
		} else {
			Toast.makeText(activity, R.string.no_sdcard, Toast.LENGTH_LONG)
					.show();
		}
	}

	/**
	 * Picks an image from the gallery; the request code depends on fromGallery.
	 */
	public static void pickImage(Activity activity, boolean fromGallery) {
		// Without a mounted SD card nothing happens and no toast is shown.
		if (SdCardUtil.isSdCardMounted()) {
			try {
				Intent choosePictureIntent = new Intent(Intent.ACTION_PICK);
				choosePictureIntent.setDataAndType(
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
				if (fromGallery) {
					activity.startActivityForResult(choosePictureIntent, 102);
				} else {
					activity.startActivityForResult(choosePictureIntent, 103);
				}
			} catch (Exception e) {
				Toast.makeText(activity, R.string.wizard_add_photo_failed,
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	public static void callVoicemail(Context context) {
		try {
			// NEW_TASK is needed because the context may not be an Activity. A failure to start,
			// such as a missing call permission, ends in the toast.
			Intent intent = new Intent(Intent.ACTION_CALL,
					Uri.fromParts("voicemail", "", null));
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		} catch (Exception e) {
			Toast.makeText(context, R.string.call_phone_failed,
					Toast.LENGTH_SHORT).show();
		}
	}

	public static void startContactMatching(Context context, Boolean initFlag) {
		Intent intent = new Intent(context, ContactMatchingActivity.class);
		// The extra key is spelled "initFlg", and the receiving screen must read that exact key.
		intent.putExtra("initFlg", initFlag);
		context.startActivity(intent);
	}

	public static void startActivityNewTask(Context context,
			Class<?> newclasspath) {
		// NEW_TASK allows an application or service context to start the screen.
		Intent intent = new Intent(context, newclasspath);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public static void dialNumber(Context context, String phoneNumber) {
		try {
			// Only dashes are removed here. A null number throws inside the try and is reported by
			// the toast.
			String phoneNumber2 = phoneNumber.replace("-", "");
			Intent intent = new Intent(Intent.ACTION_CALL);
			intent.setData(Uri.fromParts("tel", phoneNumber2, null));
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		} catch (Exception e) {
			Toast.makeText(context, R.string.call_phone_failed,
					Toast.LENGTH_SHORT).show();
		}
	}

	public static void sendSms(Context context, String phoneNumber, String body) {
		try {
			// The number is appended to "smsto:" as is. The body goes in the "sms_body" extra and
			// may be null.
			Uri smsUri = Uri.parse("smsto:" + phoneNumber);
			Intent sendIntent = new Intent(Intent.ACTION_SENDTO, smsUri);
			sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			sendIntent.putExtra("sms_body", body);
			context.startActivity(sendIntent);
		} catch (Exception e) {
			Toast.makeText(context, R.string.send_sms_failed, Toast.LENGTH_SHORT)
					.show();
		}
	}

	/**
	 * Opens the contact detail screen, only when the network is available.
	 */
	public static void openContactDetail(Context context, String userId,
			String usermobile, String signature) {
		if (ContactsHttpClient.isNetworkAvailable(context)) {
			Intent intent = new Intent(context, ContactDetailActivity.class);
			intent.putExtra("userId", userId);
			intent.putExtra("usermobile", usermobile);
			intent.putExtra("signature", signature);
			context.startActivity(intent);
		} else {
			Toast.makeText(context, R.string.network_error, Toast.LENGTH_SHORT)
					.show();
		}
	}

	/**
	 * Calls the only number directly, or lets the user choose one of several.
	 */
	public static void callPhoneList(final Context context,
			List<PhoneVO> phoneList) {
		// Inside the non-empty check, size() <= 1 means exactly one number, which is dialed at
		// once with IP-prefix handling. PhoneChoiceListener gets the same label array shown in the
		// dialog, so its index maps back to the right entry.
		if (!CheckUtil.isEmpty(phoneList)) {
			if (phoneList.size() <= 1) {
				dialWithAutoIpPrefix(context, phoneList.get(0).getNumber());
			} else {
				android.app.AlertDialog.Builder builder = new AlertDialog.Builder(
						context);
				builder.setTitle(context.getString(R.string.call_number));
				final CharSequence[] phones = buildPhoneLabels(phoneList);
				builder.setItems(phones, new PhoneChoiceListener(phones,
						context));
				builder.show();
			}
		}
	}

	public static void sendSmsToPhoneList(final Context context,
			List<PhoneVO> phoneList, final String sms) {
		if (!CheckUtil.isEmpty(phoneList)) {
			if (phoneList.size() <= 1) {
				sendSms(context, phoneList.get(0).getNumber(), sms);
			} else {
				android.app.AlertDialog.Builder builder = new AlertDialog.Builder(
						context);
				// This dialog reuses the call dialog's title string. SmsChoiceListener keeps the
				// body so the picked number gets the same text.
				builder.setTitle(context.getString(R.string.call_number));
				final CharSequence[] phones = buildPhoneLabels(phoneList);
				builder.setItems(phones, new SmsChoiceListener(phones, context,
						sms));
				builder.show();
			}
		}
	}

	/**
	 * Builds "label: number" entries for a choice dialog.
	 */
	public static CharSequence[] buildPhoneLabels(List<PhoneVO> phoneList) {
		// Entries keep phoneList's order, which is the index the choice listeners receive. They
		// split each entry on ": " and use the second part, so this format and that split must
		// change together.
		List<CharSequence> list = new ArrayList<CharSequence>();
		for (PhoneVO phoneVO : phoneList) {
			list.add(StringUtil.format("{0}: {1}", phoneVO.getLabel(),
					phoneVO.getNumber()));
		}
		return list.toArray((new CharSequence[0]));
	}

	public static void openMyCard(Context context) {
		Intent intent = new Intent(context, MyCardActivity.class);
		context.startActivity(intent);
	}

	public static void sendEmail(Context context, String emailAddress) {
		try {
			// Unlike sendSms, no NEW_TASK flag is set. Any failure to start is shown as a toast.
			Uri emailto = Uri.parse("mailto:" + emailAddress);
			context.startActivity(new Intent(Intent.ACTION_SENDTO, emailto));
		} catch (Exception e) {
			Toast.makeText(context, R.string.send_email_failed,
					Toast.LENGTH_SHORT).show();
		}
	}

	public static void sendSmsToContact(Context context,
			String raw_contact_id, String sms) {
		// An id missing from the cached phone map gives null, which is passed on unchanged.
		List<PhoneVO> phoneList = getPhones(raw_contact_id);
		sendSmsToPhoneList(context, phoneList, sms);
	}

	/**
	 * Shares plain text through a chooser titled with dialogMessage.
	 */
	public static void shareText(Context context, String dialogMessage,
			String messageHead, String messageStr) {
		try {
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setType("text/plain");
			intent.putExtra(Intent.EXTRA_SUBJECT, messageHead);
			intent.putExtra(Intent.EXTRA_TEXT, messageStr);
			// The chooser is shown every time, titled with dialogMessage, instead of going
			// straight to a remembered default app.
			context.startActivity(Intent.createChooser(intent, dialogMessage));
		} catch (Exception e) {
			Toast.makeText(context, R.string.share_text_failed,
					Toast.LENGTH_SHORT).show();
		}
	}

	private static boolean ensureDirectory(String path) {
		File dir = new File(path);
		// True if the path already exists, including as a plain file, or if mkdirs creates it
		// together with any missing parents.
		return dir.exists() || dir.mkdirs();
	}

	public static void openDialSettings(Context context) {
		Intent intent = new Intent(context, SettingsDialActivity.class);
		context.startActivity(intent);
	}

	public static void insertContact(Context context, String phoneNumber) {
		Intent intent = new Intent(context, ContactInsertOrNewActivity.class);
		intent.putExtra("phone", phoneNumber);
		context.startActivity(intent);
	}

	public static void editContact(Context context, String raw_contacter_id,
			String phoneNumber, String name) {
		Intent intent = new Intent(context, ContactEditActivity.class);
		intent.putExtra("rawContacterId", raw_contacter_id);
		intent.putExtra("phone", phoneNumber);
		intent.putExtra("name", name);
		context.startActivity(intent);
	}

	public static void goHome(Context context) {
		try {
			Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_HOME);
			context.startActivity(intent);
		} catch (Exception e) {
			Toast.makeText(context, R.string.go_home_failed, Toast.LENGTH_SHORT)
					.show();
		}
	}

	/**
	 * Opens the own card for "mycard", otherwise the contact detail screen.
	 */
	public static void openContactOrMyCard(Context context,
			String raw_contacter_id) {
		// Comparing against the literal means a null id does not throw. A null id opens the detail
		// screen with a null "rawContacterId".
		if ("mycard".equals(raw_contacter_id)) {
			openMyCard(context);
		} else {
			Intent intent = new Intent(context, ContactDetailActivity.class);
			intent.putExtra("rawContacterId", raw_contacter_id);
			context.startActivity(intent);
		}
	}

	public static void openContactEdit(Context context) {
		Intent intent = new Intent(context, ContactEditActivity.class);
		context.startActivity(intent);
	}

	/**
	 * Opens the contact detail screen on its call log tab.
	 */
	public static void openContactDetailByPhone(Context context,
			String phoneNumber) {
		Intent intent = new Intent(context, ContactDetailActivity.class);
		intent.putExtra("phoneNumber", phoneNumber);
		// This launcher gives ContactDetailActivity "phoneNumber" instead of the "rawContacterId"
		// or "userId" extras that other launchers send.
		intent.putExtra("setCurTabCallog", true);
		context.startActivity(intent);
	}

	/**
	 * Opens the call log of one number.
	 */
	public static void openCallLogDetail(Context context, String phoneNumber) {
		Intent intent = new Intent(context, ContacterDetailCalllogActivity.class);
		intent.putExtra("phoneNumber", phoneNumber);
		context.startActivity(intent);
	}

	public static void openSkinSettings(Context context) {
		Intent localIntent = new Intent();
		localIntent.setClass(context, SettingsSkinActivity.class);
		context.startActivity(localIntent);
	}

	/**
	 * Dials the number, adding the configured IP prefix when automatic IP
	 * dialing is on and the number lies outside the local area.
	 */
	public static void dialWithAutoIpPrefix(Context context, String phoneNumber) {
		// An empty number does nothing.
		if (!CheckUtil.isEmpty(phoneNumber)) {
			try {
				// Removes parentheses and dashes, so "(010)-1234" becomes "0101234".
				phoneNumber = phoneNumber.replaceAll("\\(|\\)|\\-", "");
				SharedPreferences prefs = MainApp.getPreferences();
				boolean isAutoIpDial = prefs.getBoolean(
						"setting_auto_ip_dial", false);
				if (isAutoIpDial) {
					// Only IP types 0 and 1 use the prefix logic. An unset value, read as -1, or
					// any other index dials the cleaned number unchanged.
					int ipTypeIndex = prefs.getInt(
							"setting_ip_type", -1);
					if (ipTypeIndex == 0 || ipTypeIndex == 1) {
						String localAreaCode = prefs.getString(
								"setting_ip_local_areacode", "");
						String localAreaName = prefs.getString(
								"setting_ip_local_areaname", "")
								.replaceAll("(\u5e02|\u53bf|\u533a)$", "");
						String ipActive = prefs.getString(
								"setting_ip_active", "");
						String pure = "";
						if (phoneNumber.startsWith(ipActive)) {
							pure = localAreaName.replaceAll(ipActive + "$", "");
						} else {
							pure = phoneNumber;
						}
						PhoneAreaVO area = null;
						if (!CheckUtil.isEmpty(pure)) {
							// No lookup runs when pure is empty. area then stays null and needAdd
							// stays false.
							area = NativeUtil.lookupPhoneArea(pure);
						}
						boolean needAdd = false;
						// With no area found, the prefix is never added. For type 1 the stored
						// local code is compared by suffix: local "010" with area code 10 ends in
						// "10", so no prefix is added, while local "021" does not, so the prefix
						// is added. For type 3 the area names are compared instead, and an empty
						// area name never adds the prefix.
						if (area != null) {
							// a city with another area code, or another city in the province
							if ((area.areaType == 1 && localAreaCode
									.endsWith(area.areaCode + "") == false)
									|| (area.areaType == 3
											&& !CheckUtil
													.isEmpty(area.areaName) && !area.areaName
											.contains(localAreaName))) {
								needAdd = true;
							} else {
								needAdd = false;
							}
						}
						// A number that already starts with the prefix is dialed as given, so it
						// never gets the prefix twice. Otherwise pure holds the cleaned number and
						// is dialed after ipActive.
						if (phoneNumber.startsWith(ipActive) || !needAdd) {
							dialNumber(context, phoneNumber);
						} else {
							dialNumber(context, ipActive + pure);
						}
					} else {
						dialNumber(context, phoneNumber);
					}
				} else {
					dialNumber(context, phoneNumber);
				}
			} catch (Exception e) {
				Toast.makeText(context, R.string.dial_number_failed,
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	public static void callContact(Context context, String raw_contact_id) {
		List<PhoneVO> phoneList = getPhones(raw_contact_id);
		callPhoneList(context, phoneList);
	}

	public static void smsContact(Context context, String raw_contact_id) {
		List<PhoneVO> phoneList = getPhones(raw_contact_id);
		// A null body is passed, so no text is supplied for the message.
		sendSmsToPhoneList(context, phoneList, null);
	}

	/**
	 * Uses the same "rawContacterId" key as editContact, but sends no phone or name extras.
	 */
	public static void editContactById(Context context, String raw_contact_id) {
		Intent intent = new Intent(context, ContactEditActivity.class);
		intent.putExtra("rawContacterId", raw_contact_id);
		context.startActivity(intent);
	}

}
