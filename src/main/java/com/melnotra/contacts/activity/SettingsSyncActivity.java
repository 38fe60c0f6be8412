/*
 * Settings screen for contact synchronization. onCreate inflates the layout and sends clicks on
 * the sync and user-info rows to onClick. It then asks ContactSyncTask to load the sync log for
 * the current account, with results going to SyncLogHandler. A manual sync goes through
 * showSyncDialog, which checks the primary account and then the network before offering a
 * confirmation whose OK button SyncStartClickListener handles. applyTheme restyles the row
 * backgrounds, a divider line and the tagged text views from the current skin.
 */
package com.melnotra.contacts.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnotra.contacts.MainApp;
import com.melnotra.contacts.R;
import com.melnotra.contacts.activity.button.FeatureTitleBar;
import com.melnotra.contacts.business.ContactSyncTask;
import com.melnotra.contacts.common.CommonDialogs;
import com.melnotra.contacts.model.UserAccountVO;
import com.melnotra.contacts.net.ContactsHttpClient;
import com.melnotra.contacts.util.CheckUtil;
import com.melnotra.contacts.util.DensityHelper;

public class SettingsSyncActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Static, so one reference is shared by all instances of this activity.
     */
    static ProgressDialog progressDialog;
    /**
     * Receives the results of the loadSyncLog call started in startSync.
     */
    Handler syncHandler = new SyncLogHandler(this);

    private void setupViews() {
    }

    /**
     * Loads the log only for a current account whose user id is a positive number; "0" skips the
     * load, and a non-numeric id makes Integer.parseInt throw NumberFormatException.
     */
    final void startSync() {
        UserAccountVO userAccount = MainApp.getCurrentAccount();
        if (!CheckUtil.isNull(userAccount)) {
            String userid = userAccount.getUserid();
            if (!CheckUtil.isEmpty(userid)) {
                if (Integer.parseInt(userid) > 0) {
                    new ContactSyncTask(this, 1).loadSyncLog(1, syncHandler);
                }
            }
        }
    }

    @Override
    public void initHelper() {
        titleBar = new FeatureTitleBar(this);
    }


    @Override
    protected void applyTheme() {
        super.applyTheme();
        DensityHelper densityH = new DensityHelper(this);
        LinearLayout verticalLayout1 = (LinearLayout) findViewById(R.id.layout_user_infobg);
        // Every child of the background layout gets the bordered skin drawable.
        for (int i = 0; i < verticalLayout1.getChildCount(); i++) {
            View layout = verticalLayout1.getChildAt(i);
            layout.setBackgroundDrawable(getSkinDrawable("bg_border_normal"));
        }
        // linear layout 1
        LinearLayout verticalLayout = (LinearLayout) findViewById(R.id.layout_user_info);
        // Only the view tagged viewline1 is recolored, and it is skipped when absent.
        for (int i = 1; i <= 1; i++) {
            View viewLine = verticalLayout.findViewWithTag("viewline" + i);
            if (viewLine != null) {
                viewLine.setBackgroundColor(getThemeColor("common_line"));
            }
        }
        // text view
        for (int i = 1; i <= 4; i++) {

            // Tags textview1 to textview4 are looked up. Absent or non-TextView views are skipped;
            // the rest get skin colors, a background and 10dp of horizontal padding converted to
            // pixels by DensityHelper.
            View textview = verticalLayout.findViewWithTag("textview" + i);
            if (textview != null && textview instanceof TextView) {
                ((TextView) textview).setTextColor(getThemeColorStateList("common_textview_text_color"));
                ((TextView) textview).setBackgroundDrawable(getSkinDrawable("setting_text_item_bg"));
                ((TextView) textview).setCompoundDrawablePadding(0);
                textview.setPadding(densityH.dipToPx(10), 0, densityH.dipToPx(10), 0);

            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        // The manual-sync row runs the checks in showSyncDialog; the user-info row goes to
        // CommonDialogs.promptNetworkBeforeSync.
        switch (v.getId()) {
        case R.id.layout_start_manual_sync:
            showSyncDialog();
            break;
        case R.id.layout_complete_user_info:
            CommonDialogs.promptNetworkBeforeSync(this);
            break;
        default:
            break;
        }

    }

    public void showSyncDialog() {

        // The account check comes first, and each failed check returns without showing the sync
        // confirmation.
        if (!MainApp.isPrimaryAccountReady()) {
            CommonDialogs.promptBindPhone(this);
            return;
        }

        // With no network, the dialog offers to open wireless settings through
        // WirelessSettingsClickListener instead of syncing.
        if (!ContactsHttpClient.isNetworkAvailable(this)) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setTitle("提示");
            dialog.setMessage("您没有启用网络，是否马上启用？");
            dialog.setPositiveButton("确定", new WirelessSettingsClickListener(this));
            dialog.setNegativeButton("取消", null).show();
            return;
        }

        // Both checks passed; only the OK button of this confirmation starts the sync.
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle(R.string.dialog_title_confirm);
        dialog.setMessage(R.string.dialog_message_confirm_sync);
        dialog.setPositiveButton(R.string.btn_ok, new SyncStartClickListener(this));
        dialog.setNegativeButton(R.string.btn_cancel, null).show();
        return;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sync_layout);
        setupViews();
        TextView infoView = (TextView) findViewById(R.id.layout_complete_user_info);
        infoView.setOnClickListener(this);
        TextView syncView = (TextView) findViewById(R.id.layout_start_manual_sync);
        syncView.setOnClickListener(this);
        // The sync log load starts on every creation, after the click listeners are set.
        startSync();
    }

}
