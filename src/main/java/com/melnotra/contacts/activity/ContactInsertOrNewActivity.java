/*
 * A contact picker built on the batch-operation base for one selection: tapping a row goes to
 * ContactInsertItemClickListener, long press is turned off, the bottom bar is hidden, and an add
 * button in the title bar's right actions opens ContactInsertOrNewClickListener.
 */
package com.melnotra.contacts.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.melnotra.contacts.R;

public class ContactInsertOrNewActivity extends
        BaseContacterBatchOperationActivity {

    public ContactInsertOrNewActivity() {
        super(R.string.choose_insert_contact_title);
    }

    /**
     * Re-skins the button found by the btnAddContact id that addActionButton assigns, so
     * addActionButton must have run first.
     */
    @Override
    protected void applyTheme() {
        super.applyTheme();
        ((ImageButton) findViewById(R.id.btnAddContact))
                .setImageDrawable(getSkinDrawable("btn_add"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contacterList.getContactList()
                .setOnItemClickListener(
                        new ContactInsertItemClickListener(this));

        contacterList.getContactList().setOnItemLongClickListener(null);
        bottomBar.setVisibility(View.GONE);
    }

    /**
     * Selection mode 1 with select-all turned off.
     */
    @Override
    protected void configureMode() {
        selectMode = 1;
        selectAllEnabled = false;
    }

    @Override
    protected void addActionButton() {
        ImageButton btnAddContact = createActionButton();
        btnAddContact.setId(R.id.btnAddContact);
        btnAddContact.setImageResource(R.drawable.btn_add);
        btnAddContact.setOnClickListener(new ContactInsertOrNewClickListener(
                this));

        getRightActions().addView(btnAddContact);
    }
}
