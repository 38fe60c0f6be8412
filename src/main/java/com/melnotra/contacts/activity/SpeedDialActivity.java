/*
 * Speed-dial grid that maps keys 2 to 9 to phone numbers stored in the settings under
 * SPEED_DIAL_<n>. On the first refresh it fills those keys from up to eight starred contacts, or
 * shows a setup dialog when there are none, then records has_setted_speed_dial so later refreshes
 * only rebuild the grid. reloadGrid reads each key, resolves names and photos through the
 * in-memory phone map and binds SpeedDialAdapter with a leading add-person cell. To assign a
 * contact, pickContacterFor starts ContacterSelectActivity from MainApp.mainActivity, and
 * handleContacterResult then stores the chosen number under pendingKey.
 */
package com.melnotra.contacts.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.telephony.PhoneNumberUtils;
import android.text.InputType;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.melnotra.contacts.MainApp;
import com.melnotra.contacts.R;
import com.melnotra.contacts.adapter.SpeedDialAdapter;
import com.melnotra.contacts.common.ContactsConfig;
import com.melnotra.contacts.common.ContactManager;
import com.melnotra.contacts.common.IntentHelper;
import com.melnotra.contacts.common.ViewStyles;
import com.melnotra.contacts.model.ContactVO;
import com.melnotra.contacts.model.PhoneVO;
import com.melnotra.contacts.util.BitmapUtil;
import com.melnotra.contacts.util.CheckUtil;
import com.melnotra.contacts.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class SpeedDialActivity extends BaseActivity {

    private ImageView           switcherImage;
    /**
     * Set to true when pickContacterFor starts the contact picker.
     */
    public boolean                  waitingForSelect = false;
    /**
     * Settings key, e.g. SPEED_DIAL_5, that handleContacterResult writes the picked contact's
     * number to.
     */
    String                          pendingKey;
    /**
     * Parent activity from getParent(), used as the context for dialogs, toasts and the grid
     * adapter.
     */
    Context                         parentContext;
    /**
     * Grid cells rebuilt by reloadGrid: position 1 is the add-person cell, followed by positions 2
     * to 9.
     */
    private ArrayList<SpeedDialEntry> items            = new ArrayList<SpeedDialEntry>();
    /**
     * Request code passed to startActivityForResult and matched in handleContacterResult.
     */
    public static final int         REQUEST_CONTACTER_SELECT = 101;
    GridView                      speedDialGrid;

    /**
     * Returns null for missing photo data; otherwise the bytes are decoded and scaled to
     * ContactsConfig.THUMBNAIL_WIDTH before being wrapped in a drawable.
     */
    private Drawable decodeHeadDrawable(byte[] data) {
        if (data == null) {
            return null;
        }
        Bitmap thumbnail = BitmapUtil.scaleBitmap(ContactsConfig.THUMBNAIL_WIDTH,BitmapUtil.toBitmap(data),true);
        return new BitmapDrawable(thumbnail);
    }

    private void initViews() {
        switcherImage= (ImageView) findViewById(R.id.iv_tab_switch);
        speedDialGrid = (GridView) findViewById(R.id.speed_dial_grid);
    }

    /**
     * Ignores a null key or number. An empty string is stored as is, and reloadGrid shows it as an
     * unassigned slot.
     */
    final void putSpeedDial(String key, String phoneNum) {
        if(key == null || phoneNum == null) return;
        SharedPreferences.Editor editor = getSettings().edit();
        editor.putString(key, phoneNum);
        editor.commit();
    }

    /**
     * Assigns contact i-2 to key i for i from 2 to 9, so the first contact goes to SPEED_DIAL_2
     * and at most eight are used. Each contact's first phone is taken, and keys past the list's
     * end are left unchanged.
     */
    void saveSpeedDials(List<ContactVO> contactList) {
        int i = 2;
        int ss = 10;
        while(i < ss) {
            if(contactList != null && contactList.size() > (i - 2)) {
                ContactVO c = contactList.get(i-2);
                PhoneVO p = c.getPhones().get(0);
                putSpeedDial("SPEED_DIAL_" + i, p.getNumber());
            }
            i++;
        }
    }

    private void setListeners() {
        speedDialGrid.setOnItemClickListener(new SpeedDialItemClickListener (this));
        speedDialGrid.setOnItemLongClickListener(new SpeedDialItemLongClickListener(this));
    }

    /**
     * The phone-type field is confirmed through SpeedDialInputConfirmListener, which receives the
     * target key; the dialog has no cancel button.
     */
    final void showNumberInputDialog(String key) {
        EditText entryText = new EditText(parentContext);
        entryText.setInputType(InputType.TYPE_CLASS_PHONE);
        AlertDialog.Builder builder = new AlertDialog.Builder(parentContext);
        builder.setTitle(R.string.dialog_title_input_speed_dial);
        builder.setView(entryText);
        builder.setPositiveButton(R.string.btn_ok, new SpeedDialInputConfirmListener(this, entryText, key));
        builder.show();
    }

    private void refreshSpeedDials() {
        // Once the flag is set only the grid is rebuilt, so starred contacts are imported at most
        // once.
        boolean oriented = getSettings().getBoolean("has_setted_speed_dial", false);
        if (oriented) {
            reloadGrid();
            return;
        }
        // Up to eight starred contacts, matching the eight keys 2 to 9.
        List<ContactVO> contactList = com.melnotra.contacts.business.ContactManager.getStarredContacts(8);
        if(!CheckUtil.isEmpty(contactList)) {
            saveSpeedDials(contactList);
        } else {
            // With no starred contacts the setup dialog opens while the flag is still false, so it
            // shows the first-time message.
            showSetupDialog();
        }
        // The flag is set even when nothing was imported.
        SharedPreferences.Editor editor = getSettings().edit();
        editor.putBoolean("has_setted_speed_dial", true);
        editor.commit();
        reloadGrid();

    }

    final void pickContacterFor(String key) {
        // pendingKey is set before the launch so handleContacterResult knows which key to fill;
        // MainApp.mainActivity makes the call to startActivityForResult.
        waitingForSelect = true;
        Intent intent = new Intent();
        intent.setClass(this, ContacterSelectActivity.class);
        pendingKey = key;
        MainApp.mainActivity.startActivityForResult(intent, REQUEST_CONTACTER_SELECT);
    }

    final void clearSpeedDial(String key) {
        // Clearing writes an empty string rather than removing the key; reloadGrid shows it as an
        // empty cell.
        putSpeedDial(key, "");
    }

    final void reloadGrid() {
        // Rebuilds all nine cells from scratch on every call.
        items.clear();

        SpeedDialEntry entry1ForAddPerson = new SpeedDialEntry(this);
        entry1ForAddPerson.position = 1;
        entry1ForAddPerson.name = getString(R.string.speedDialTitleForAddPerson);
        items.add(entry1ForAddPerson);

        int i = 2;
        int ss = 10;
        while (i < ss) {
            SpeedDialEntry entry = new SpeedDialEntry(this);
            entry.position = i;
            String key = "SPEED_DIAL_" + i;
            String phoneNumber = getSettings().getString(key, null);
            // A missing or empty number leaves the cell with only its position.
            if (CheckUtil.isEmpty(phoneNumber)) {
                items.add(entry);
                i++;
                continue;
            }

            entry.number = phoneNumber;
            // The lookup key is PhoneNumberUtils.toCallerIDMinMatch, a normalized form of the
            // number's trailing digits, so formatting differences do not affect the match.
            String minMatch = PhoneNumberUtils.toCallerIDMinMatch(phoneNumber);
            if (ContactManager.getPhoneNumMap().containsKey(minMatch)) {
                PhoneVO p = ContactManager.getPhoneNumMap().get(minMatch);
                if (p != null) {
                    entry.name = p.getName();
                    // Photo bytes on the phone record are used first; otherwise they are fetched
                    // by contact id, and a null result leaves the cell without an icon.
                    if(p.getHeadInfo() != null && p.getHeadInfo().getData() != null){
                        entry.icon = decodeHeadDrawable(p.getHeadInfo().getData());
                    }else{
                        entry.icon = decodeHeadDrawable(com.melnotra.contacts.business.ContactManager.getPhotoBytes(p.getContactId()));
                    }
                }
            } else {
                // A number not found in the phone map is shown as its own name.
                entry.name = phoneNumber;
            }
            items.add(entry);

            i++;
        }

        // A new adapter is built on each reload, using the parent context.
        SpeedDialAdapter adapter = new SpeedDialAdapter(parentContext, items);
        speedDialGrid.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    private void showSetupDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(parentContext);
        builder.setTitle(R.string.dialog_title_setup_speed);
        // The message depends on has_setted_speed_dial: first-time setup text while it is false,
        // update text after that.
        boolean oriented = getSettings().getBoolean("has_setted_speed_dial", false);
        if (!oriented) {
            builder.setMessage(R.string.dialog_message_setup_speed);
        } else {
            builder.setMessage(R.string.dialog_message_update_speed);
        }
        builder.setPositiveButton(R.string.btn_ok, new SpeedDialImportListener(this))
                .setNeutralButton(R.string.btn_cancel, null).show();
    }

    private void showResetDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(parentContext);
        builder.setTitle(R.string.dialog_title_setup_speed);
        builder.setMessage(R.string.dialog_message_reset_speed);
        builder.setPositiveButton(R.string.btn_ok, new SpeedDialResetListener(this))
                .setNeutralButton(R.string.btn_cancel, null).show();
    }

    @Override
    protected void onDataRefresh() {
        super.onDataRefresh();
        refreshSpeedDials();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.speed_dial_layout);
        parentContext = getParent();
        initViews();
        setListeners();
        // The contacts are usually loaded before the panel is first opened, so the grid is filled
        // here as well as on each data refresh.
        refreshSpeedDials();
    }


    /**
     * Handles the picker result. A missing intent or extras, or an id not in the contact map, is
     * ignored. A contact with no numbers, or with one null or empty number, gets a toast. A single
     * number is stored under pendingKey and the grid reloads. Several numbers open a choice list
     * handled by SpeedDialNumberChoiceListener.
     */
    public void handleContacterResult(int requestCode, int resultCode, Intent intent) {
        switch (requestCode) {
        case REQUEST_CONTACTER_SELECT:
            if(intent != null) {
                Bundle bundle = intent.getExtras();
                if(bundle != null) {
                    String contacterId = bundle.getString("contacterId");
                    if(!CheckUtil.isEmpty(ContactManager.getContactMap()) && ContactManager.getContactMap().containsKey(contacterId)) {
                        ContactVO c = ContactManager.getContactMap().get(contacterId);
                        List<PhoneVO> phones = c.getPhones();
                        // Message formatted with the contact's name, shared by both no-number
                        // cases.
                        String failedMsg = StringUtil.format(getString(R.string.info_has_no_number_for_speed_dial),
                                new Object[]{c.getName()});
                        if(CheckUtil.isEmpty(phones)) {
                            Toast.makeText(parentContext, failedMsg, Toast.LENGTH_SHORT).show();
                        }
                        else if(phones.size() == 1) {
                            PhoneVO p = phones.get(0);
                            if(p == null || CheckUtil.isEmpty(p.getNumber())) {
                                Toast.makeText(parentContext, failedMsg, Toast.LENGTH_SHORT).show();
                            }
                            else {
                                putSpeedDial(pendingKey, p.getNumber());
                                reloadGrid();
                            }
                        }
                        else {
                            AlertDialog.Builder builder = new AlertDialog.Builder(parentContext);
                            builder.setTitle(getString(R.string.dialog_title_choice_number));
                            final CharSequence[] numberLabels = IntentHelper.buildPhoneLabels(phones);
                            builder.setItems(numberLabels,new SpeedDialNumberChoiceListener(this,numberLabels));
                            builder.show();
                        }
                    }
                }
            }
            break;
        }
    }

    /**
     * Two items: handleMenuItem maps id 1 to the setup dialog and id 2 to the reset dialog.
     */
    public boolean buildMenu(Menu menu) {
        menu.clear();
        MenuItem setupItem = menu.add(0, 1, 1, R.string.title_setup_speed_dial);
        setupItem.setIcon(R.drawable.menu_edit);
        MenuItem resetItem = menu.add(0, 2, 2, R.string.title_reset_speed_dial);
        resetItem.setIcon(R.drawable.menu_delete);
        return true;
    }

    public boolean handleMenuItem(MenuItem item) {
        switch (item.getItemId()) {
        case 1:
            showSetupDialog();
            break;
        case 2:
            showResetDialog();
            break;
        default:
            break;
        }
        // The grid is reloaded for every item id, right after a dialog is shown.
        reloadGrid();
        return true;
    }

    @Override
    protected void applyTheme() {
        super.applyTheme();
        findViewById(R.id.main_flipper).setBackgroundDrawable(getSkinBackground());
        speedDialGrid.setBackgroundColor(getThemeColor("speed_dialer_bg"));
        findViewById(R.id.speed_dial_body).setBackgroundColor(getThemeColor("common_background"));
        switcherImage.setImageDrawable(getSkinDrawable("dial_switcher"));
        ((ImageView) findViewById(R.id.iv_menu_switch)).setImageDrawable(getSkinDrawable("dial_arrow_down"));
        ViewStyles.setGridSelector(speedDialGrid);
    }
}
