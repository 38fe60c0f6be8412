package com.melnotra.contacts.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.melnotra.contacts.R;
import com.melnotra.contacts.activity.button.FeatureTitleBar;
import com.melnotra.contacts.model.ContactVO;
import com.melnotra.contacts.model.GroupVO;
import com.melnotra.contacts.view.ContacterListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Contact picker for batch actions (delete, SMS, group members). Subclasses read their intent in
 * readArguments and set the mode in configureMode; the bottom bar holds one action button or a
 * left/right pair.
 */
public class BaseContacterBatchOperationActivity extends BaseContacterActivity {
    private final int titleResId;
    GroupVO group = null;
    int pageSize = 0;
    int pageIndex = 0;
    int selectMode = ContacterListView.MODE_DEFAULT;
    boolean selectAllVisible = true;
    boolean selectAllEnabled = true;
    /** Lists the contacts outside the group (the add-member picker). */
    boolean multiSelect = false;
    boolean allSelected = false;
    Button actionButton;
    Button leftButton;
    Button rightButton;
    View bottomBar;
    TextView selectAllView;

    public BaseContacterBatchOperationActivity(int titleResId) {
        super(R.layout.contact_batch_operation_activity);
        this.titleResId = titleResId;
    }

    @Override
    public void initHelper() {
        titleBar = new FeatureTitleBar(this);
    }

    protected void readArguments() {
    }

    protected void configureMode() {
    }

    /** Adds the select-all action to the title bar. */
    @Override
    protected void addActionButton() {
        selectAllView = titleBar.createButton();
        selectAllView.setText(R.string.action_select_all);
        selectAllView.setOnClickListener(new BatchSelectAllClickListener(this));
        getRightActions().addView(selectAllView);
    }

    @Override
    public void setupList() {
        readArguments();
        configureMode();
        contacterList.setMode(selectMode);
        contacterList.setInvertFilter(multiSelect);
        contacterList.setShowGroupButton(group == null);
        contacterList.setCurrentGroup(group);
        contacterList.setCompleteListener(new BatchCompleteCallback(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(titleResId);
        titleBar.refreshTitle();
        bottomBar = findViewById(R.id.bottomBar);
        actionButton = (Button) findViewById(R.id.btnAction);
        leftButton = (Button) findViewById(R.id.btnLeft);
        rightButton = (Button) findViewById(R.id.btnRight);
        if (selectAllView != null) selectAllView.setVisibility(selectAllVisible && selectAllEnabled ? View.VISIBLE : View.GONE);
    }

    /** Shows the bar with the single action button. */
    void showBottomBar() {
        bottomBar.setVisibility(View.VISIBLE);
        actionButton.setVisibility(View.VISIBLE);
    }

    /** Shows the bar with the left and right buttons. */
    void initButtons() {
        bottomBar.setVisibility(View.VISIBLE);
        leftButton.setVisibility(View.VISIBLE);
        rightButton.setVisibility(View.VISIBLE);
    }

    void selectAll() {
        contacterList.selectAll(true);
        refreshSelection();
    }

    void deselectAll() {
        contacterList.selectAll(false);
        refreshSelection();
    }

    /** Puts the select-all label in step with the selection. */
    void refreshSelection() {
        allSelected = contacterList.isAllSelected();
        if (selectAllView != null) {
            selectAllView.setText(allSelected ? R.string.action_select_none : R.string.action_select_all);
        }
    }

    /** Takes the contacts with the given ids out of the shown list and the selection. */
    void removeContacts(List<ContactVO> contacts, ArrayList<String> ids) {
        for (int i = contacts.size() - 1; i >= 0; i--) {
            if (ids.contains(contacts.get(i).getDisplayName())) {
                contacts.remove(i);
            }
        }
        if (contacterList.getSelectedIds() != null) {
            contacterList.getSelectedIds().removeAll(ids);
        }
    }

    void refreshList() {
        if (contacterList.getAdapter() != null) {
            contacterList.getAdapter().notifyDataSetChanged();
        }
    }

    void onBatchDone() {
        refreshSelection();
    }

    /** Stops this picker from reloading on contact or group changes. */
    void unregisterGroupListener() {
        contacterList.unregisterObserver();
    }

    @Override
    protected void applyTheme() {
        super.applyTheme();
        bottomBar.setBackgroundDrawable(getSkinDrawable("bg_menu"));
    }
}
