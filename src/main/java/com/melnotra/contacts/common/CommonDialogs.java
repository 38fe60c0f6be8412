/*
 * Static helpers that show the app's common dialogs: the photo source choice, the prompt to bind a
 * phone number, and the confirmations shown before a sync or backup, plus starting a background
 * sync and opening the About page. Sync and backup prompts check the primary account first, then
 * network availability, and only then ask for confirmation. The static context, progressDialog and
 * handler are shared with DismissHandler, which toasts through the stored context and dismisses
 * the stored progress dialog.
 */
package com.melnotra.contacts.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.widget.ArrayAdapter;

import com.melnotra.contacts.MainApp;
import com.melnotra.contacts.R;
import com.melnotra.contacts.activity.MyCardActivity;
import com.melnotra.contacts.activity.SettingsAboutActivity;
import com.melnotra.contacts.net.ContactsHttpClient;

import java.lang.reflect.Field;

public abstract class CommonDialogs {

	private static final String logTag = "CommonDialog";
	/**
	 * Not assigned in this class; DismissHandler dismisses it when it receives a message with what
	 * 0.
	 */
	static ProgressDialog progressDialog;
	/**
	 * Holds the last context passed to a promptNetworkBefore method; DismissHandler uses it for
	 * toasts.
	 */
	static Context context;

	/**
	 * Created during class initialisation, so it is bound to the looper of the thread that first
	 * uses CommonDialogs.
	 */
	static Handler handler = new DismissHandler();

	/**
	 * Does nothing when the primary account is not ready; otherwise runs BackgroundSyncRunnable on
	 * a new thread that is not joined.
	 */
	public static void startSync() {
		if (MainApp.isPrimaryAccountReady()) {
			Thread backgroundSyncThread = new Thread(
					new BackgroundSyncRunnable());
			backgroundSyncThread.start();
		}
	}

	public static void showChoiceDialog(Activity activity,
			boolean isGalleryShowing) {
		showChoiceDialog(activity, isGalleryShowing, false);
	}

	public static void showChoiceDialog(Activity activity,
			boolean isGalleryShowing, boolean isWithDeleteImg) {
		// The light-themed wrapper styles both the list adapter and the dialog.
		ContextThemeWrapper wrapper = new ContextThemeWrapper(activity,
				android.R.style.Theme_Light);
		String cancelStr = activity.getString(R.string.back);
		String[] choice;
		if (isWithDeleteImg) {// 这个开关决定是否显示删除头像选项
			choice = new String[3];
			choice[2] = "删除头像";
		} else {
			choice = new String[2];
		}
		// Slots 0 and 1 are filled for both array sizes, so the delete option, when present, is
		// always last.
		choice[0] = activity.getString(R.string.common_take_photo);
		choice[1] = activity.getString(R.string.common_get_photo);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(wrapper,
				android.R.layout.simple_list_item_1, choice);
		AlertDialog.Builder builder = new AlertDialog.Builder(wrapper);
		builder.setTitle("选择方式");
		// Checked index -1 preselects nothing; the tapped position (0, 1, or 2 for the delete
		// entry) goes to CardPickerDialogListener.
		builder.setSingleChoiceItems(adapter, -1,
				new CardPickerDialogListener(activity, isGalleryShowing));
		builder.setNegativeButton(cancelStr, new DismissClickListener());
		builder.show();
	}

	/*
	 * 打开关于的activity
	 */

	public static void openAboutPage(Context activity) {
		// The explicit class decides the target; the ACTION_EDIT action is only carried along in
		// the intent.
		Intent intent = new Intent(Intent.ACTION_EDIT);
		intent.setClass(activity, SettingsAboutActivity.class);
		activity.startActivity(intent);
	}

	/*
	 * 通过反射控制dialog是否允许关闭
	 */
	public static void setDialogCloseable(Context context,
			DialogInterface dialog, Boolean closeable) {
		try {
			// The field is looked up on the dialog's direct superclass, so a dialog class deeper
			// in the hierarchy makes this throw, and the dialog is left as it was.
			Field mShowing = dialog.getClass().getSuperclass()
					.getDeclaredField("mShowing");
			mShowing.setAccessible(true);
			mShowing.set(dialog, closeable); // true可以关闭，false则无法关闭
			// Dismiss is called right after the flag is written, so the value just set decides
			// whether this call closes the dialog.
			dialog.dismiss();
		} catch (Exception e) {
			Log.e(logTag, "设置对话框是否允许关闭时出错", e);
		}
	}

	public static void setDialogCloseable(DialogInterface dialog,
			Boolean closeable) {
		CommonDialogs.setDialogCloseable(MainApp.getAppContext(), dialog,
				closeable);
	}

	/**
	 * Both branches end at MyCardActivity: a bound account opens it directly, otherwise the OK
	 * button of a hint dialog does.
	 */
	public static void promptBindPhone(Context context) {
		if (!MainApp.isPrimaryAccountReady()) {
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setTitle("提示");
			builder.setMessage("您还未成功绑定手机号，请进入我的名片绑定手机号！");
			builder.setPositiveButton("确定", new OpenMyCardListener(context));
			builder.setNegativeButton("取消", null).show();
		} else {
			Intent intent = new Intent();
			intent.setClass(context, MyCardActivity.class);
			context.startActivity(intent);
		}
	}

	public static void promptNetworkBeforeSync(Context context) {
		// Stored before any branch so that DismissHandler can toast through it later.
		CommonDialogs.context = context;
		// Order matters: an unbound account is sent to binding before network state is checked.
		if (!MainApp.isPrimaryAccountReady()) {
			CommonDialogs.promptBindPhone(context);
		} else if (!ContactsHttpClient.isNetworkAvailable(context)) {
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setTitle("提示");
			builder.setMessage("您没有启用网络，是否马上启用？");
			builder.setPositiveButton("确定", new WirelessSettingsClickListener(
					context));
			builder.setNegativeButton("取消", null).show();
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setTitle(R.string.common_hint);
			builder.setMessage(R.string.common_sync_s_to_p_hint);
			builder.setPositiveButton(R.string.ok,
					new SyncFullClickListener(context));
			builder.setNegativeButton(R.string.cancel, null).show();
		}
	}

	/**
	 * Same checks as promptNetworkBeforeSync, but OK triggers SyncPartialClickListener.
	 */
	public static void promptNetworkBeforeBackup(Context context) {
		CommonDialogs.context = context;
		if (!MainApp.isPrimaryAccountReady()) {
			CommonDialogs.promptBindPhone(context);
		} else if (!ContactsHttpClient.isNetworkAvailable(context)) {
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setTitle("提示");
			builder.setMessage("您没有启用网络，是否马上启用？");
			builder.setPositiveButton("确定",
					new NetworkSettingsClickListener(context));
			builder.setNegativeButton("取消", null).show();
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setTitle(R.string.common_hint);
			builder.setMessage(R.string.common_sync_p_to_s_hint);
			builder.setPositiveButton(R.string.ok,
					new SyncPartialClickListener(context));
			builder.setNegativeButton(R.string.cancel, null).show();
		}
	}

}
