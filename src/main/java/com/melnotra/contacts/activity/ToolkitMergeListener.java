/*
 * Click handler on the toolkit screen that opens the contact-merge activity with an explicit
 * intent, using the toolkit activity as the context.
 */
package com.melnotra.contacts.activity;

import android.content.Intent;
import android.view.View;

class ToolkitMergeListener implements View.OnClickListener {
    final ToolkitActivity activity;

    ToolkitMergeListener(ToolkitActivity parent) {
        this.activity = parent;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, ContacterMergeActivity.class);
        activity.startActivity(intent);
    }
}
