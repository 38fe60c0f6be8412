/*
 * Toolkit menu screen with six buttons, each bound in onCreate to its own listener class
 * constructed with this activity. applyTheme sets the window background to the toolkit skin and
 * gives every button the same text color and background, plus its own icon above the text.
 */
package com.melnotra.contacts.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.Button;

import com.melnotra.contacts.R;

public class ToolkitActivity extends BaseActivity {
    /**
     * applyTheme dereferences these without null checks, so it relies on onCreate having found all
     * six.
     */
    private Button myCardButton, skinButton, setButton, mmsButton, syncButton, mergeButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tool_kit_layout);
        myCardButton = (Button) findViewById(R.id.btn_mycard);
        skinButton = (Button) findViewById(R.id.btn_skin);
        setButton = (Button) findViewById(R.id.btn_set);
        mmsButton = (Button) findViewById(R.id.btn_mms);
        syncButton = (Button) findViewById(R.id.btn_sync);
        mergeButton = (Button) findViewById(R.id.btn_duplicate);

        myCardButton.setOnClickListener(new ToolkitMyCardListener(this));
        skinButton.setOnClickListener(new ToolkitSkinListener(this));
        setButton.setOnClickListener(new ToolkitSettingsListener(this));
        mmsButton.setOnClickListener(new ToolkitBatchSendListener(this));
        syncButton.setOnClickListener(new ToolkitSyncListener(this));
        mergeButton.setOnClickListener(new ToolkitMergeListener(this));
    }

    @Override
    protected void applyTheme() {
        // set background drawable
        getWindow().setBackgroundDrawable(getSkinDrawable("toolkit_background"));

        myCardButton.setTextColor(getThemeColor("toolkit_text"));
        myCardButton.setBackgroundDrawable(getSkinDrawable("bg_menu_background"));
        Drawable myCardDrawable = getSkinDrawable("bg_menu_mycard");
        // setCompoundDrawables uses the drawable's own bounds, so they are set to its minimum size
        // first; the drawable goes in the top slot.
        myCardDrawable.setBounds(0, 0, myCardDrawable.getMinimumWidth(), myCardDrawable.getMinimumHeight());
        myCardButton.setCompoundDrawables(null, myCardDrawable, null, null);

        // Each remaining button repeats the same pattern with its own top icon.
        skinButton.setTextColor(getThemeColor("toolkit_text"));
        skinButton.setBackgroundDrawable(getSkinDrawable("bg_menu_background"));
        Drawable skinDrawable = getSkinDrawable("bg_menu_skin");
        skinDrawable.setBounds(0, 0, skinDrawable.getMinimumWidth(), skinDrawable.getMinimumHeight());
        skinButton.setCompoundDrawables(null, skinDrawable, null, null);

        setButton.setTextColor(getThemeColor("toolkit_text"));
        setButton.setBackgroundDrawable(getSkinDrawable("bg_menu_background"));
        Drawable setDrawable = getSkinDrawable("bg_menu_set");
        setDrawable.setBounds(0, 0, setDrawable.getMinimumWidth(), setDrawable.getMinimumHeight());
        setButton.setCompoundDrawables(null, setDrawable, null, null);

        mmsButton.setTextColor(getThemeColor("toolkit_text"));
        mmsButton.setBackgroundDrawable(getSkinDrawable("bg_menu_background"));
        Drawable mmsDrawable = getSkinDrawable("bg_menu_mms");
        mmsDrawable.setBounds(0, 0, mmsDrawable.getMinimumWidth(), mmsDrawable.getMinimumHeight());
        mmsButton.setCompoundDrawables(null, mmsDrawable, null, null);

        syncButton.setTextColor(getThemeColor("toolkit_text"));
        syncButton.setBackgroundDrawable(getSkinDrawable("bg_menu_background"));
        Drawable syncDrawable = getSkinDrawable("bg_menu_sync_contacter");
        syncDrawable.setBounds(0, 0, syncDrawable.getMinimumWidth(), syncDrawable.getMinimumHeight());
        syncButton.setCompoundDrawables(null, syncDrawable, null, null);

        mergeButton.setTextColor(getThemeColor("toolkit_text"));
        mergeButton.setBackgroundDrawable(getSkinDrawable("bg_menu_background"));
        Drawable mergeDrawable = getSkinDrawable("bg_menu_merge_same_contacter");
        mergeDrawable.setBounds(0, 0, mergeDrawable.getMinimumWidth(), mergeDrawable.getMinimumHeight());
        mergeButton.setCompoundDrawables(null, mergeDrawable, null, null);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }
}
