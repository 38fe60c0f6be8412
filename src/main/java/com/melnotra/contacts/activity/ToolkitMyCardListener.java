/*
 * Click handler on the toolkit screen that opens the my-card activity with an explicit intent,
 * using the toolkit activity as the context.
 */
package com.melnotra.contacts.activity;

import android.content.Intent;
import android.view.View;

class ToolkitMyCardListener implements View.OnClickListener {
    final ToolkitActivity activity;

    ToolkitMyCardListener(ToolkitActivity parent) {
        this.activity = parent;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, MyCardActivity.class);
        activity.startActivity(intent);
    }
}
