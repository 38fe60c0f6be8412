/*
 * Batch screen whose bottom action button sends a message to the selected contacts through
 * BatchSendClickListener.
 */
package com.melnotra.contacts.activity;

import android.os.Bundle;

import com.melnotra.contacts.R;

public class ContacterBatchSendMessageActivity extends BaseContacterBatchOperationActivity {

    public ContacterBatchSendMessageActivity() {
        super(R.string.title_batch_send);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showBottomBar();
        actionButton.setText(R.string.btn_send_all);
        actionButton.setOnClickListener(new BatchSendClickListener(this));
    }
}
