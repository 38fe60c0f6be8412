/*
 * Shows the installed version and checks a remote JSON list for a newer release. Tapping the
 * update row either offers to open network settings or shows a progress dialog and starts
 * AboutRefreshTask on a new thread. checkUpdate fetches the version data through loadVersionInfo
 * and reports the outcome to the handler as a Message. The latest version code and name are
 * static, so all instances share them and they keep their last fetched values.
 */
package com.melnotra.contacts.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnotra.contacts.R;
import com.melnotra.contacts.activity.button.FeatureTitleBar;
import com.melnotra.contacts.common.AppInfo;
import com.melnotra.contacts.net.HttpUtil;
import com.melnotra.contacts.net.ContactsHttpClient;
import com.melnotra.contacts.util.DensityHelper;

import org.json.JSONArray;
import org.json.JSONObject;

public class SettingsAboutActivity extends  com.melnotra.contacts.activity.BaseActivity 
implements View.OnClickListener {

	/**
	 * Starts at 0 and is set to -1 when the server entry cannot be parsed.
	 */
	static int latestVersionCode = 0;
	static String latestVersionName = "";
	
	ProgressDialog progressDialog;
	
	private Thread thread;
	private Handler handler = new AboutUpdateHandler(this);
	
	/**
	 * A message with what 0 means the fetch worked, with obj true when the server code is higher:
	 * server 12 against installed 10 gives true, while 10 against 10 gives false. A message with
	 * what 1 means the fetch or parse failed.
	 */
	final void checkUpdate() {
		if (loadVersionInfo()) {
			int ii = AppInfo.getVersionCode(this);
			Message message = new Message();
			message.what = 0;
			if (SettingsAboutActivity.latestVersionCode > ii) {
				message.obj = true;
			} else {
				message.obj = false;
			}
			handler.sendMessage(message);
		} else {
			Message message = new Message();
			message.what = 1;
			handler.sendMessage(message);
		}

	}
	
	/**
	 * Any network or JSON array error returns false. An empty array still returns true and leaves
	 * the static values unchanged, so checkUpdate compares against the previous value, which is 0
	 * on first use. If the first entry lacks verCode or verName, or its verCode is not an integer,
	 * the values are reset to -1 and "" and false is returned.
	 */
	public boolean loadVersionInfo() {
		
		boolean flag = false;
		try {
			String u = "http://update-service.example/ver.json";
			
			String json = HttpUtil.get(u);
			JSONArray jsonArray = new JSONArray(json);
			if (jsonArray.length() > 0) {
				JSONObject object = jsonArray.getJSONObject(0);
				try {
					SettingsAboutActivity.latestVersionCode = Integer.parseInt(object.getString("verCode"));
					SettingsAboutActivity.latestVersionName = object.getString("verName");
				} catch (Exception e) {// invalid server data
					SettingsAboutActivity.latestVersionCode = -1;
					SettingsAboutActivity.latestVersionName = "";
					return flag;
				}
			}
			flag = true;
		} catch (Exception e) {
			flag = false;
		}
		return flag;
	}

	@Override
	public void initHelper() {
		titleBar = new FeatureTitleBar(this);
	}

	@Override
	protected void applyTheme() {
		super.applyTheme();
		DensityHelper d = new DensityHelper(this);
		LinearLayout ll = (LinearLayout) findViewById(R.id.about_linearlay);

		// Views tagged textview1 to textview10 and linlay1 to linlay2 are themed when present;
		// missing tags are skipped.
		for (int i = 1; i <= 10; i++) {
			View v = ll.findViewWithTag("textview" + i);
			if (v != null && v instanceof TextView) {
				((TextView) v).setTextColor(getThemeColor("common_textview_text_color"));
				v.setPadding(d.dipToPx(8), d.dipToPx(5), d.dipToPx(8), d.dipToPx(8));
			}
		}
		for (int i = 1; i <= 2; i++) {
			View v = ll.findViewWithTag("linlay" + i);
			if (v != null)
				v.setBackgroundDrawable(getSkinDrawable("setting_text_item_show_bg"));
		}
		((TextView) findViewById(R.id.lianxiwomen)).setBackgroundDrawable(getSkinDrawable("bg_border_normal"));
		((TextView) findViewById(R.id.lianxiwomen)).setPadding(d.dipToPx(10), d.dipToPx(10), d.dipToPx(10), d.dipToPx(10));
	}

	@Override
	public void onClick(View v) {
	    	switch (v.getId()){        		
	    		case R.id.about_linlay1:
	    			// Without a network, the user is asked whether to open wireless settings and
	    			// no update check runs.
	    			if(!ContactsHttpClient.isNetworkAvailable(SettingsAboutActivity.this)) {
	    				AlertDialog.Builder builder = new AlertDialog.Builder(this);
	    				builder.setTitle("提示");
	    				builder.setMessage("您没有启用网络，是否马上启用？");
	    				builder.setPositiveButton("确定", new OpenWirelessSettingsListener(this));
	    				builder.setNegativeButton("取消", null).show();
	    				
	    			}else {
		    			progressDialog = ProgressDialog.show(this, null, "请稍后...", false);
		    			thread = new Thread(new AboutRefreshTask(this));
		    			thread.start();
	    			}
	    			break;
	    		case R.id.about_introduction:
	    			Intent intent= new Intent();  
	    			intent.setClass(SettingsAboutActivity.this, IntroductionActivity.class);  
	    			SettingsAboutActivity.this.startActivity(intent);
	    			break;
	    		default:
	    			break;
	    	}
	    }
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    setContentView(R.layout.activity_settings_about);
	    ((TextView)findViewById(R.id.about_showcurrentver)).setText(AppInfo.getVersionName(this));
		((LinearLayout)findViewById(R.id.about_linlay1)).setOnClickListener(this);
		((LinearLayout)findViewById(R.id.about_introduction)).setOnClickListener(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();	
	}
}
