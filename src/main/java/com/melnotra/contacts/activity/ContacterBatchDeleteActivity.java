/*
 * Deletes the contacts selected in the shared batch list after the user confirms. The bottom bar's
 * action button opens the confirmation.
 */
package com.melnotra.contacts.activity;

import android.app.AlertDialog;
import android.os.Bundle;

import com.melnotra.contacts.R;
import com.melnotra.contacts.util.StringUtil;

import java.util.ArrayList;

/**
 * 通讯人批量删除界面
 */

public class ContacterBatchDeleteActivity extends
        BaseContacterBatchOperationActivity {

    public ContacterBatchDeleteActivity() {
        super(R.string.batch_delete_title);
    }

    final void showDeleteConfirm() {
        // Does nothing when nothing is selected. The selection count fills batch_delete_alert, so
        // 3 selected ids give a message carrying 3, and OK hands the same id list to
        // BatchDeleteConfirmListener.
        if (contacterList.hasSelection()) {
            final ArrayList<String> rawIds = contacterList.getSelectedIds();
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setTitle(R.string.confirm_dialog_title);
            dialog.setMessage(StringUtil.format(
                    getString(R.string.batch_delete_alert), new Object[] { rawIds.size(), }));
            dialog.setPositiveButton(R.string.btn_ok, new BatchDeleteConfirmListener(this,rawIds));
            dialog.setNegativeButton(R.string.btn_cancel, null);
            dialog.show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showBottomBar();
        actionButton.setText(R.string.batch_delete);
        actionButton.setOnClickListener(new BatchDeleteClickListener(this));
    }
}
