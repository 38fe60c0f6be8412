/*
 * Handles the action button on a skin row and picks the action from the button's text. Download or
 * upgrade fetches the skin package, install hands a saved package to the installer, and use stores
 * the chosen skin and redraws the screen. It owns a DownloadHandler, and DownloadThread calls
 * sendHandlerMessage to post status codes to it. The button and progress bar kept here are the
 * ones that handler updates.
 */
package com.melnotra.contacts.adapter;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.melnotra.contacts.MainApp;
import com.melnotra.contacts.R;
import com.melnotra.contacts.activity.SettingsSkinActivity;
import com.melnotra.contacts.model.SkinVO;
import com.melnotra.contacts.net.ContactsHttpClient;

import java.io.File;
import java.util.List;

class SkinClickListener implements View.OnClickListener {
	private Handler handler;
	Button button;
	ProgressBar progressBar;
	final SkinAdapter adapter;

	SkinClickListener(SkinAdapter adapter, Button button, ProgressBar progressBar) {
		this.adapter = adapter;
		// The handler is built with no looper argument, so it binds to the constructing thread's
		// looper, and handleMessage runs there.
		handler = new DownloadHandler(this);
		this.button = button;
		this.progressBar = progressBar;
	}

	void sendHandlerMessage(int msgType) {
		Message message = new Message();
		message.what = msgType;
		handler.sendMessage(message);
	}

	private void installApk(String apkFileName) {
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setDataAndType(Uri.fromFile(new File(adapter.skinDir, apkFileName)), "application/vnd.android.package-archive");
		adapter.context.startActivity(i);
	}

	private void applySkin(String skinContext) {
		if ("com.melnotra.contacts".equals(skinContext)) {
			// 原始皮肤的情况
			SharedPreferences.Editor editor = MainApp.getPreferences().edit();
			// For the app's own package the saved path is removed, not overwritten.
			editor.remove("default_skin_package_path");
			editor.commit();

			MainApp.setSkinPackage((String) null);
		} else {
			SharedPreferences.Editor editor = MainApp.getPreferences().edit();
			editor.putString("default_skin_package_path", skinContext);
			editor.commit();
			MainApp.setSkinPackage(skinContext);
		}
		// 重绘皮肤
		SettingsSkinActivity activity = (SettingsSkinActivity) adapter.context;
		activity.refreshTheme();
	}

	private void downloadSkin(String skinUrl) {
		String sdStatus = Environment.getExternalStorageState();
		if (sdStatus.equals(Environment.MEDIA_MOUNTED)) {
			// Later paths append a file name by plain concatenation, so the trailing slash is
			// required.
			adapter.skinDir = Environment.getExternalStorageDirectory() + "/callme/skin_down/";
			File dirFile = new File(adapter.skinDir);
			if (!dirFile.exists()) {
				dirFile.mkdirs();
			}
			if (ContactsHttpClient.isNetworkAvailable(adapter.context)) {
				// DownloadHandler re-enables the button and hides the bar on code -1 or 2.
				button.setEnabled(false);
				progressBar.setVisibility(View.VISIBLE);
				new DownloadThread(this, skinUrl).start();
			} else {
				// Offline: offers to open wireless settings instead of downloading.
				AlertDialog.Builder builder = new AlertDialog.Builder(adapter.context);
				builder.setTitle("提示");
				builder.setMessage("您没有启用网络，是否马上启用？");
				builder.setPositiveButton("确定", new OpenWirelessSettingsListener(this));
				builder.setNegativeButton("取消", null).show();
			}
		} else {
			Toast.makeText(adapter.context, "没有SD卡", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onClick(View v) {
		int selectedPosition = 0;
		if (button != null) {
			// The tag holds the row index as text, e.g. "3" selects item 3. A null button falls
			// back to item 0.
			selectedPosition = Integer.valueOf(button.getTag().toString());
		}
		final SkinVO skinVO = adapter.getItem(selectedPosition);
		switch (v.getId()) {
		case R.id.listview_item_skin_action:
			String activedTitle = ((TextView) v).getText().toString().trim();
			// The button's trimmed label must match these fixed strings exactly, or the click does
			// nothing.
			if ("下载".equals(activedTitle)) {
				downloadSkin(skinVO.getPath());
			} else if ("使用".equals(activedTitle)) {
				applySkin(skinVO.getContext());
				List<SkinVO> items = adapter.getItems();
				if (items != null) {
					for (int i = 0; i < items.size(); i++) {
						SkinVO vo = items.get(i);
						// Only items whose context equals the chosen one are marked active; the
						// rest are cleared.
						if (skinVO.getContext().equals(vo.getContext())) {
							vo.setActiveSkinFlg(true);
						} else {
							vo.setActiveSkinFlg(false);
						}
						items.set(i, vo);
					}
					adapter.notifyDataSetChanged();
				}
				Toast.makeText(adapter.context, "皮肤切换成功！", Toast.LENGTH_SHORT).show();
			} else if ("安装".equals(activedTitle)) {
				// Uses the same file name DownloadThread saved, so adapter.skinDir must already
				// hold the download folder.
				installApk(skinVO.getPath().substring(skinVO.getPath().lastIndexOf("/") + 1));
			} else if ("升级".equals(activedTitle)) {
				downloadSkin(skinVO.getPath());
			}
			break;
		}
	}
}
