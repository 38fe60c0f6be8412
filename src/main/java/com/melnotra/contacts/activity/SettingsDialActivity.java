/*
 * Screen for dialing preferences: key-sound and key-vibration switches, the IP dial mode, and
 * automatic IP dialing with a local area code. All state lives in the settings preferences and is
 * written through one editor created in onCreate, with each write committed at once. onCreate
 * draws the switch icons from the stored values and attaches click handling. onResume rebuilds the
 * dial mode label and whether the auto-dial and area rows are enabled. Clicks toggle preferences,
 * open a dial mode list handled by DialModeClickListener, or open a region list from the area code
 * database handled by RegionClickListener.
 */
package com.melnotra.contacts.activity;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnotra.contacts.R;
import com.melnotra.contacts.activity.button.FeatureTitleBar;
import com.melnotra.contacts.dao.SysTelAreaCodeDao;
import com.melnotra.contacts.model.SysTelAreaCodeVO;
import com.melnotra.contacts.util.CheckUtil;
import com.melnotra.contacts.util.DensityHelper;
import com.melnotra.contacts.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class SettingsDialActivity extends BaseActivity implements View.OnClickListener {
    /**
     * These values are stored under setting_ip_dial; refreshDialSettings also treats 2 (custom
     * text) and 3 (shown as unset) as special cases.
     */
    public static final int IP_DIAL_UNSET = -1;
    public static final int IP_DIAL_OFF = 0;
    public static final int IP_DIAL_ON = 1;
    
    private LinearLayout areaCodeLayout;
    /**
     * Shared by every preference write in this activity; each writer commits right after putting
     * its value.
     */
    SharedPreferences.Editor prefsEditor;

    
    /**
     * Both dependent rows are disabled first, so a row enabled before this refresh stays enabled
     * only if the stored values still call for it.
     */
    private void refreshDialSettings() {
        
        LinearLayout vsetting_dial_mode_layout = (LinearLayout) this.findViewById(R.id.setting_dial_mode_layout);
        vsetting_dial_mode_layout.setOnClickListener(this);
		TextView vsetting_dial_mode = (TextView) this.findViewById(R.id.setting_dial_mode);
        
        areaCodeLayout = (LinearLayout) this.findViewById(R.id.areacode_layout);
        areaCodeLayout.setOnClickListener(this);
        
        setAutoDialEnabled(false);
        setAreaCodeEnabled(false);
        
        boolean autoIpdial = false;
        int ipdial = getSettings().getInt("setting_ip_dial", IP_DIAL_UNSET);
        // The values -1 and 3 show the unset label, 2 shows the saved detail text, and any other
        // value indexes the dial mode array, so 1 shows its second entry. Every case other than -1
        // and 3, including 0, enables the auto-dial row.
        if (ipdial == IP_DIAL_UNSET) {
            vsetting_dial_mode.setText(this.getResources().getString(R.string.setting_dial_mode_iptype_unset));
        } else if (ipdial == 3) {
            vsetting_dial_mode.setText(this.getResources().getString(R.string.setting_dial_mode_iptype_unset));
        } else if (ipdial == 2) {
            String ipdialdetail = getSettings().getString("setting_ip_dial_detail", "");
            vsetting_dial_mode.setText(ipdialdetail);
            autoIpdial = true;
        } else {
            String[] dialModes = getResources().getStringArray(R.array.setting_dial_modes);
            vsetting_dial_mode.setText(dialModes[ipdial]);
            autoIpdial = true;
        }
        
        if (autoIpdial) {
            setAutoDialEnabled(true);
            boolean isAutoIPDial = getSettings().getBoolean("setting_auto_ip_dial", false);
            // The area row is enabled only when automatic IP dial is stored as on. Its text
            // becomes code(name) only if a code is stored; otherwise the prompt set by
            // setAreaCodeEnabled(false) stays.
            if (isAutoIPDial) {
                String areacode = getSettings().getString("setting_ip_local_areacode", "");
                String areaname = getSettings().getString("setting_ip_local_areaname", "");
                TextView areaCode = (TextView) this.findViewById(R.id.areacode);
                if (!CheckUtil.isEmpty(areacode)) {
                    areaCode.setText(areacode + "(" + areaname +")");
                }
                setAreaCodeEnabled(true);
            }
        }
    }
    
    /**
     * Toggles the stored value: a stored false becomes true, shows the open icon and is committed,
     * and the reverse. The bounds are set because setCompoundDrawables draws with the drawable's
     * own bounds.
     */
    private void setSwitchState(int viewId, String key) {
        boolean state = getSettings().getBoolean(key, false);
        Drawable drawable;
        
        state = !state;
        TextView tv = (TextView) findViewById(viewId);
        
        if (state) {
            drawable = getSkinDrawable("ic_switch_open");
        }else {
            drawable = getSkinDrawable("ic_switch_close");
        }
        
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv.setCompoundDrawables(null, null, drawable, null);
        prefsEditor.putBoolean(key, state);
        prefsEditor.commit();
    }
    
    /**
     * The icon is synced with the stored value before the listener is attached, so the first tap
     * toggles from what is shown.
     */
    private void bindSwitch(View v) {
        handleSwitchClick(v);
        v.setOnClickListener(this);
    }
    
    /**
     * Disabling greys the text with the disable color; the stored auto-dial value is not changed
     * here.
     */
    void setAutoDialEnabled(Boolean enabled){
    	TextView tv = (TextView) findViewById(R.id.setting_auto_dial);
    	if(enabled){
    		tv.setEnabled(enabled);
    		tv.setTextColor(getThemeColor("common_textview_text_color"));
        }else{
        	tv.setEnabled(enabled);
        	tv.setTextColor(getThemeColor("text_disable"));
        }
    }
    
    /**
     * Commits at once; it is called with empty strings when automatic IP dial is switched off.
     */
    void saveLocalArea(String areaCode,String areaName){
    	prefsEditor.putString("setting_ip_local_areacode", areaCode);
        prefsEditor.putString("setting_ip_local_areaname", areaName);
        prefsEditor.commit();
    }
    
    /**
     * Unlike setSwitchState, this sets the given value instead of toggling it.
     */
    void setAutoDialChecked(boolean isChecked){
    	TextView autoDial = (TextView) this.findViewById(R.id.setting_auto_dial);
    	Drawable drawable;
    	if(isChecked){
    		drawable = getSkinDrawable("ic_switch_open");
    	}else {
    		drawable = getSkinDrawable("ic_switch_close");
    	}
    	drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
    	autoDial.setCompoundDrawables(null, null, drawable, null);
        prefsEditor.putBoolean("setting_auto_ip_dial", isChecked);
        prefsEditor.commit();
    }
    
    /**
     * Stores auto-dial as off and disables both rows; the setting_ip_dial value itself is not
     * written here.
     */
    final void resetIpDial() {
        TextView vsetting_dial_mode = (TextView) this.findViewById(R.id.setting_dial_mode);
        vsetting_dial_mode.setText(SettingsDialActivity.this.getResources().getString(R.string.setting_dial_mode_iptype_unset));
        setAutoDialChecked(false);            
        setAutoDialEnabled(false);
        setAreaCodeEnabled(false);
    }
    
    /**
     * 刷新状态图标
     * 
     * @param viewId
     * @param key
     */
    private void refreshSwitchIcon(int viewId, String key) {
        // Display only: reads the stored value without writing anything.
        boolean state = getSettings().getBoolean(key, false);
        Drawable drawable;
        
        if (state) {
            drawable = getSkinDrawable("ic_switch_open");
        }  else {
            drawable = getSkinDrawable("ic_switch_close");
        }
        
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        TextView tv = (TextView) findViewById(viewId);
        tv.setCompoundDrawables(null, null, drawable, null);
    }
    
    /**
     * 按当前设置刷新开关图标
     * 
     * @param v
     */
    private void handleSwitchClick(View v) {
        // Only redraws icons from stored values and never changes a preference; ids not listed are
        // ignored.
        switch (v.getId()) {
            case R.id.setting_dial_key_sound:
                refreshSwitchIcon(R.id.setting_dial_key_sound, "setting_dial_key_sound");
                break;
            case R.id.setting_dial_key_shake:
                refreshSwitchIcon(R.id.setting_dial_key_shake, "setting_dial_key_shake");
                break;
            case R.id.setting_auto_dial:
            	boolean isAutoIPDial = getSettings().getBoolean("setting_auto_ip_dial", false);
            	TextView autoDial = (TextView) this.findViewById(R.id.setting_auto_dial);
            	Drawable drawable;
            	if(isAutoIPDial){
            		drawable = getSkinDrawable("ic_switch_open");
            	}else {
            		drawable = getSkinDrawable("ic_switch_close");
            	}
            	drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            	autoDial.setCompoundDrawables(null, null, drawable, null);
                break;
        }
    }
    
    void setAreaCodeEnabled(Boolean enabled){
    	LinearLayout llArea = (LinearLayout) findViewById(R.id.areacode_layout);
    	TextView tvArea = (TextView) findViewById(R.id.areacode_txt);
    	TextView tvAreaCode = (TextView) findViewById(R.id.areacode);
    	if(enabled){
    		llArea.setEnabled(enabled);
            tvArea.setTextColor(getThemeColor("common_textview_text_color"));
            tvAreaCode.setTextColor(getThemeColor("common_textview_text_color"));
        }else{
        	// Disabling also replaces the area text with the choose prompt, which clears any area
        	// shown before.
        	llArea.setEnabled(enabled);
            tvArea.setTextColor(getThemeColor("text_disable"));
            tvAreaCode.setTextColor(getThemeColor("text_disable"));
        	tvAreaCode.setText(this.getResources().getString(R.string.contact_edit_please_choose));
        }
    }
    
    /**
     * keyword must not be null. An empty keyword lists top-level regions, whose area codes have
     * two characters. A non-empty keyword lists four-character codes whose parent code begins with
     * the code of a region whose name starts with the keyword. Single quotes are doubled before
     * insertion, so a'b becomes a''b inside the LIKE pattern.
     */
    final void showAreaPicker(String keyword) {
        SysTelAreaCodeDao systelareacodeDao = new SysTelAreaCodeDao(this.getBaseContext());
        String sql = "select systemarea.areacode as areacode," +
                             "systemarea.areaname as areaname," +
                             "systemtelareacode.telareacode as telareacode " +
                             "from systemarea left join systemtelareacode on systemarea.areacode = systemtelareacode.areacode " +
                             "WHERE LENGTH(systemarea.areacode)=2";
        if (!keyword.equals("")) {
             // 转义单引号，避免破坏SQL语句
             sql = StringUtil.format("SELECT systemarea.areacode as areacode," +
                    "systemarea.areaname as areaname," +
                    "systemtelareacode.telareacode as telareacode " +
                    "from systemarea left join systemtelareacode on systemarea.areacode = systemtelareacode.areacode " +
                    "WHERE SUBSTR(systemarea.pareacode,1,2) in (SELECT s.areacode FROM systemarea s WHERE s.areaname LIKE '{0}%') " +
                    "AND LENGTH(systemarea.areacode)=4 ", new Object[]{keyword.replace("'", "''")});
        }
        ArrayList<SysTelAreaCodeVO> systelareacodeList = systelareacodeDao.queryRaw(sql);
        int size = systelareacodeList.size();
        String[] items = new String[size];
        final HashMap<String, String> regions = new HashMap<String, String>();
        // The items are area names, and the map links each name to its telephone area code; a
        // repeated name keeps the code from its last row.
        for (int i = 0; i < size; i++) {
            String areacode = systelareacodeList.get(i).getAreaname();
            String telareacode = systelareacodeList.get(i).getTelAreacode();
            items[i] = areacode;
            regions.put(areacode, telareacode);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The title shows whether top-level regions or sub-regions are listed.
        if(CheckUtil.isEmpty(keyword)){
			builder.setTitle(getResources().getString(R.string.contact_title_region));
		}else{
			builder.setTitle(getResources().getString(R.string.contact_title_sub_region));
		}
        builder.setItems(items, new RegionClickListener(this,items, regions,keyword));
        builder.show();
    }
    
    @Override
    public void initHelper() {
        titleBar = new FeatureTitleBar(this);
    }
    
    @Override
    protected void applyTheme() {
        super.applyTheme();
        DensityHelper d = new DensityHelper(this);
        final LinearLayout lyout2 = (LinearLayout) findViewById(R.id.setting_dial_view);

		// Every direct child of the dial view gets the border background.
		for(int i=0; i < lyout2.getChildCount(); i++){
			lyout2.getChildAt(i).setBackgroundDrawable(getSkinDrawable("bg_border_normal"));
		}
        LinearLayout vField1L = (LinearLayout) this.findViewById(R.id.setting_dial_mode_layout);
        vField1L.setBackgroundDrawable(getSkinDrawable("setting_text_item_bg"));
        final LinearLayout lyout1 = (LinearLayout) findViewById(R.id.setting_dial_layout);
		// Views tagged viewline1 to viewline3 and textview1 to textview10 are themed only when
		// present.
		for(int i=1; i <= 3; i++){
			View viewline = lyout1.findViewWithTag("viewline" + i);
			if(viewline != null) 
				((View)viewline).setBackgroundColor(getThemeColor("common_line"));
		}
        for(int i=1; i <= 10; i++){
			View v = lyout1.findViewWithTag("textview"+i);
			if(v != null && v instanceof TextView){
				((TextView)v).setTextColor(getThemeColorStateList("common_textview_text_color"));
				((TextView)v).setBackgroundDrawable(getSkinDrawable("setting_text_item_bg"));
				v.setPadding(d.dipToPx(10), 0, d.dipToPx(10), 0);
			}
		}
        
        areaCodeLayout = (LinearLayout) this.findViewById(R.id.areacode_layout);
        areaCodeLayout.setBackgroundDrawable(getSkinDrawable("setting_text_item_bg"));
        
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.setting_dial_key_sound:
                setSwitchState(R.id.setting_dial_key_sound, "setting_dial_key_sound");
                break;
            case R.id.setting_dial_key_shake:
                setSwitchState(R.id.setting_dial_key_shake, "setting_dial_key_shake");
                break;
            case R.id.setting_dial_mode_layout:
                AlertDialog.Builder builder = new AlertDialog.Builder(SettingsDialActivity.this);
                builder.setTitle(SettingsDialActivity.this.getResources().getString(R.string.setting_dial_modes));
                // The stored value becomes the checked item; -1 leaves no item checked.
                int ipdial = getSettings().getInt("setting_ip_dial", IP_DIAL_UNSET);
                builder.setSingleChoiceItems(R.array.setting_dial_modes, ipdial, new DialModeClickListener(SettingsDialActivity.this));
                // The positive button is labelled cancel and only closes the dialog.
                builder.setPositiveButton(SettingsDialActivity.this.getResources().getString(R.string.cancel), null);
                builder.create().show();
                break;
            case R.id.setting_auto_dial:
            	boolean isAutoIPDial = getSettings().getBoolean("setting_auto_ip_dial", false);
            	// When auto-dial is on, switching it off also clears the stored area. When it is
            	// off, only the region picker opens and nothing is stored here.
            	if(isAutoIPDial){
            		setAutoDialChecked(false);            	
            		setAreaCodeEnabled(false);
                    saveLocalArea("","");
            	}else{
            		showAreaPicker("");
            	}
                break;
            case R.id.areacode_layout:
            	showAreaPicker("");
                break;
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_dial);
        // This must run before bindSwitch and before any click, since every write goes through
        // this editor.
        prefsEditor = getSettings().edit();
        bindSwitch(findViewById(R.id.setting_dial_key_sound));
        bindSwitch(findViewById(R.id.setting_dial_key_shake));
        bindSwitch(findViewById(R.id.setting_auto_dial));
    }
    
    @Override
    protected void onResume() {
        // Rebuilt on each resume so the dial mode and area rows reflect values changed elsewhere.
        super.onResume();
        refreshDialSettings();
    }
}
