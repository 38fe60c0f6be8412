/*
 * Runs the contacts tab inside MainApp.mainActivity. setupList configures the shared contact list
 * with mode 1, group and search buttons and no selection, and bindViews wires buttons that belong
 * to the main activity's view tree. The options menu is rebuilt on each prepare from the current
 * contact count. On resume the activity registers itself as the main activity's key interceptor,
 * so intercepted keys first try to close the list's search.
 */
package com.melnotra.contacts.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnotra.contacts.KeyHandler;
import com.melnotra.contacts.MainApp;
import com.melnotra.contacts.R;
import com.melnotra.contacts.activity.button.TitleBar;
import com.melnotra.contacts.common.ContactManager;
import com.melnotra.contacts.common.MyCardTipHelper;
import com.melnotra.contacts.common.ShowAllContactersPref;
import com.melnotra.contacts.service.ObserverManager;

/**
 * 通讯人界面
 */
public class ContacterActivity extends BaseContacterActivity implements
        KeyHandler {

    public ContacterActivity() {
        super(R.layout.activity_contacter);
    }
    private static final String TAG = "ContacterActivity";
    private static final int MENU_BATCH_SEND = 3;
    private static final int MENU_BATCH_DELETE = 4;
    private static final int MENU_MERGE = 6;
    private static final int MENU_MORE = 7;
    private static final int MENU_SYNC = 9;
    private View groupButton;

    private View contactsButton;

    /**
     * Initialised at construction, so MainApp.mainActivity must already exist when this activity
     * is created.
     */
    private TitleBar navigator = MainApp.mainActivity.getTitleBar();

    @Override
    public void setupList() {
        contacterList.setMode(1);
        contacterList.setShowGroupButton(true);
        contacterList.setAllowSelection(false);
        contacterList.setShowSearchButton(true);
        contacterList.setActionListener(new ContacterLayoutUpdater(this));
    }

    /**
     * Returns whatever contacterList.closeSearch() reports for the intercepted key.
     */
    @Override
    public boolean onKeyIntercept(KeyEvent event) {
        return contacterList.closeSearch();
    }

    /**
     * Looks the buttons up in MainApp.mainActivity's view tree, not this activity's, so the main
     * layout must already be inflated; btnContacts gets ContacterGroupManageClickListener and
     * btnGroup gets ContacterActionClickListener.
     */
    public void bindViews() {
        MainApp.mainActivity.findViewById(R.id.btnResourcePool).setOnClickListener(
                new ContacterProxyClickListener(this));

        contactsButton = MainApp.mainActivity.findViewById(R.id.btnContacts);
        contactsButton
                .setOnClickListener(new ContacterGroupManageClickListener(
                        this));

        groupButton = MainApp.mainActivity.findViewById(R.id.btnGroup);
        groupButton.setOnClickListener(new ContacterActionClickListener(this));
    }

    @Override
    protected void applyTheme() {
        super.applyTheme();
        LinearLayout toIndustryTypeSelectorLayout = (LinearLayout) this
                .findViewById(R.id.layoutToIndustryTypeSelector);
        TextView toIndustryTypeSelectorText = (TextView) findViewById(R.id.textViewToIndustryTypeSelector);
        ImageButton toIndustryTypeSelectorBtn = (ImageButton) this
                .findViewById(R.id.btnToIndustryTypeSelectorClose);
        // Returns early when any of the three hint-bar views is absent from the current layout.
        if (toIndustryTypeSelectorLayout == null
                || toIndustryTypeSelectorText == null
                || toIndustryTypeSelectorBtn == null)
            return;
        toIndustryTypeSelectorLayout.setBackgroundColor(getThemeColor("subtransparent_hint_bg"));
        toIndustryTypeSelectorText.setTextColor(getThemeColor("text_default"));
        toIndustryTypeSelectorBtn.setImageDrawable(getSkinDrawable("ic_delete"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.v(TAG, "onDestroy");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each case acts and then falls through to super, whose result is returned.
        switch (item.getItemId()) {
        case MENU_BATCH_SEND:
            startActivity(new Intent(this, ContacterBatchSendMessageActivity.class));
            break;
        case MENU_BATCH_DELETE:
            startActivity(new Intent(this,ContacterBatchDeleteActivity.class));
            break;
        case MENU_MERGE:
            startActivity(new Intent(this,ContacterMergeActivity.class));
            break;
        case MENU_MORE:
            // The three entries are passed to ContacterMenuClickListener in the order backup to
            // SIM, sync, send mobile code.
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
            alertDialog.setTitle(R.string.operations);
            alertDialog.setItems(new CharSequence[] { getString(R.string.menu_backup_to_sim),
                    getString(R.string.menu_sync),
                    getString(R.string.menu_send_mobile_code) }, new ContacterMenuClickListener(
                    this));
            alertDialog.show();
            break;
        case MENU_SYNC:
            // Flips the show-all preference and refreshes the contacts; the next menu prepare
            // shows the opposite label.
            ShowAllContactersPref.toggleShowAllContacters();
            ObserverManager.refreshContacts();
            break;

        default:
            break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.v(TAG, "onPause");
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The menu is cleared and rebuilt each time it is prepared, so the contact count and the
        // show-all label are always current. The ids double as order values, so the items appear
        // as 3, 4, 6, 7, 9.
        menu.clear();
        long countOfContacts = ContactManager.countContacts();
        // With no contacts only the "more" item is offered.
        if (countOfContacts == 0) {
            menu.add(Menu.NONE, MENU_MORE, MENU_MORE, R.string.contacter_activity_menu_more)
                    .setIcon(R.drawable.ic_menu_more_default);
        } else {
            menu.add(Menu.NONE, MENU_BATCH_SEND, MENU_BATCH_SEND, R.string.contacter_activity_menu_batch_send)
                    .setIcon(R.drawable.ic_menu_batch_send);
            menu.add(Menu.NONE, MENU_BATCH_DELETE, MENU_BATCH_DELETE,
                    R.string.contacter_activity_menu_batch_delete).setIcon(
                    R.drawable.ic_menu_batch_delete);
            
            menu.add(Menu.NONE, MENU_MERGE, MENU_MERGE, R.string.contacter_activity_menu_merge)
                    .setIcon(R.drawable.ic_menu_merge);
            
            menu.add(Menu.NONE, MENU_MORE, MENU_MORE,
                    R.string.contacter_activity_menu_more).setIcon(
                    R.drawable.ic_menu_more_default);

            menu.add(
                    Menu.NONE,
                    MENU_SYNC,
                    MENU_SYNC,
                    ShowAllContactersPref.isShowAllContacters() ? R.string.contacter_activity_menu_hide_noline_contacters
                            : R.string.contacter_activity_menu_show_all_contacters)
                    .setIcon(R.drawable.ic_menu_contacter_show_all);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Log.v(TAG, "onRestart");
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.v(TAG, "onResume");
        MainApp.mainActivity.setKeyInterceptor(this);
        // Clears the main activity's result listener while this tab is resumed.
        MainApp.mainActivity.setActivityResultListener(null);
        ViewGroup v = (ViewGroup) this.findViewById(R.id.layoutContainer);
        // The card tip helper is called on every resume with layoutContainer as its parent.
        MyCardTipHelper.addMyCardTip(this, v);
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.v(TAG, "onStart");
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.v(TAG, "onStop");
    }
}
