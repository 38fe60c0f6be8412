/*
 * Shows the contact-matching screen and lets the user turn matching on, skip it or toggle it. The
 * header with the user's phone number appears only when the primary account is ready. The initFlg
 * extra chooses between first-run mode, which adds a skip button to the title bar, and settings
 * mode, where the switch button's label and listener follow the stored contact_matching_flg.
 * onCreate first points the switch button at onClick, which saves the flag as true, finishes and
 * starts a sync; settings mode replaces that listener.
 */
package com.melnotra.contacts.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnotra.contacts.MainApp;
import com.melnotra.contacts.R;
import com.melnotra.contacts.common.CommonDialogs;
import com.melnotra.contacts.util.DensityHelper;
import com.melnotra.contacts.activity.button.FeatureTitleBar;

/**
 * 手机通讯录匹配功能说明
 */

public class ContactMatchingActivity extends BaseActivity implements
        View.OnClickListener {

    /**
     * Created only in first-run mode, which is why applyTheme checks it for null.
     */
    private Button skipButton;

    /**
     * When the primary account is not ready, nothing changes: the header keeps its layout
     * visibility and the switch button keeps the onClick listener set in onCreate.
     */
    final void setupViews() {
        // Defaults to true, so an intent without the extra is treated as first run.
        boolean initFlg = getIntent().getBooleanExtra("initFlg", true);
        if (MainApp.isPrimaryAccountReady()) {
            TextView userNameTextView = (TextView) ContactMatchingActivity.this
                    .findViewById(R.id.textViewUserName);
            userNameTextView.setText("您的手机号："
                    + MainApp.getCurrentAccount().getUserKey());

            LinearLayout headerLayout = (LinearLayout) ContactMatchingActivity.this
                    .findViewById(R.id.layoutHeader);
            headerLayout.setVisibility(View.VISIBLE);

            if (!initFlg) {
                // A stored true shows "停用" with MatchingDisableClickListener, and false or missing
                // shows "启用" with MatchingEnableClickListener; either way the listener set in
                // onCreate is replaced.
                boolean matchingFlg = getSettings().getBoolean(
                        "contact_matching_flg", false);
                if (matchingFlg) {
                    Button matchingEnableBtn = (Button) ContactMatchingActivity.this
                            .findViewById(R.id.btnSwitchAction);
                    matchingEnableBtn.setText("停用");
                    matchingEnableBtn
                            .setOnClickListener(new MatchingDisableClickListener(
                                    this));
                } else {
                    Button matchingDisableBtn = (Button) ContactMatchingActivity.this
                            .findViewById(R.id.btnSwitchAction);
                    matchingDisableBtn.setText("启用");
                    matchingDisableBtn
                            .setOnClickListener(new MatchingEnableClickListener(
                                    this));
                }
            } else {
                // The skip button is 60 dp wide, sits in the title bar's right area and closes the
                // screen through FinishClickListener.
                DensityHelper densityHelper = new DensityHelper(this);
                skipButton = titleBar.createButton();
                ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                        densityHelper.dipToPx(60), ViewGroup.LayoutParams.WRAP_CONTENT);
                skipButton.setLayoutParams(lp);
                titleBar.getRightArea().addView(skipButton);
                skipButton.setText("跳过");
                skipButton.setBackgroundDrawable(getSkinDrawable("btn_bottom_bg_action"));
                skipButton.setTextColor(getThemeColorStateList("common_button_text_color"));
                skipButton.setOnClickListener(new FinishClickListener(this));

            }
        }
    }

    @Override
    public void initHelper() {
        titleBar = new FeatureTitleBar(this);
    }

    /**
     * layoutMain, layoutHeader and btnSwitchAction are used without null checks, so they must be
     * in the inflated layout. Padding is set after each background, because setting a background
     * drawable can replace the view's padding.
     */
    @Override
    protected void applyTheme() {
        super.applyTheme();
        DensityHelper densityHelper = new DensityHelper(this);
        if (skipButton != null) {
            skipButton.setBackgroundDrawable(getSkinDrawable("btn_bottom_bg_action"));
            skipButton.setTextColor(getThemeColorStateList("common_button_text_color"));
        }
        LinearLayout layoutMain = (LinearLayout) findViewById(R.id.layoutMain);
        layoutMain.setBackgroundDrawable(getSkinDrawable("bg_border_normal"));
        layoutMain.setPadding(densityHelper.dipToPx(10),
                densityHelper.dipToPx(10),
                densityHelper.dipToPx(10),
                densityHelper.dipToPx(10));
         
        LinearLayout layoutHeader = (LinearLayout) findViewById(R.id.layoutHeader);
        layoutHeader.setBackgroundDrawable(getSkinDrawable("bg_border_normal"));
        layoutHeader.setPadding(densityHelper.dipToPx(10),
                densityHelper.dipToPx(10),
                densityHelper.dipToPx(10),
                densityHelper.dipToPx(10));

        Button btnSwitchAction = (Button) findViewById(R.id.btnSwitchAction);
        btnSwitchAction.setBackgroundDrawable(getSkinDrawable("btn_bottom_bg_action"));
        btnSwitchAction.setTextColor(getThemeColorStateList("common_button_text_color"));
        btnSwitchAction.setPadding(densityHelper.dipToPx(10), 0,
                densityHelper.dipToPx(10), 0);

        LinearLayout layoutTextview = (LinearLayout) findViewById(R.id.layoutTextview);
        // Recolours the children tagged "textview1" and "textview2"; a missing tag or a view that
        // is not a TextView is skipped.
        for (int i = 1; i <= 2; i++) {
            View textView = layoutTextview.findViewWithTag("textview" + i);
            if (textView != null && textView instanceof TextView) {
                ((TextView) textView).setTextColor(getThemeColor("common_textview_text_color"));
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.btnSwitchAction:
            // finish only marks the activity to close, so the lines below still run in this call;
            // commit writes the flag synchronously before the sync starts.
            finish();

            SharedPreferences.Editor editor = MainApp.getPreferences().edit();
            editor.putBoolean("contact_matching_flg", true);
            editor.commit();
            CommonDialogs.startSync();

            break;
        default:
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_matching);
        Button matchingBtn = (Button) this
                .findViewById(R.id.btnSwitchAction);
        // Set before setupViews so that settings mode can replace this listener.
        matchingBtn.setOnClickListener(ContactMatchingActivity.this);

        setupViews();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the screen and returns true so the key is consumed here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
