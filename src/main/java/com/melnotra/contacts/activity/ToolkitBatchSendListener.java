/*
 * Click handler on the toolkit screen that opens the batch-send message activity with an explicit
 * intent, using the toolkit activity as the context.
 */
package com.melnotra.contacts.activity;

import android.content.Intent;
import android.view.View;

class ToolkitBatchSendListener implements View.OnClickListener {
    final ToolkitActivity activity;

    ToolkitBatchSendListener(ToolkitActivity parent) {
        this.activity = parent;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, ContacterBatchSendMessageActivity.class);
        activity.startActivity(intent);
    }
}
