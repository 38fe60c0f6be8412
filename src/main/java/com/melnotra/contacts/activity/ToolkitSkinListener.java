/*
 * Click handler on the toolkit screen that opens the skin settings activity with an explicit
 * intent, using the toolkit activity as the context.
 */
package com.melnotra.contacts.activity;

import android.content.Intent;
import android.view.View;

class ToolkitSkinListener implements View.OnClickListener {
    final ToolkitActivity activity;

    ToolkitSkinListener(ToolkitActivity parent) {
        this.activity = parent;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, SettingsSkinActivity.class);
        activity.startActivity(intent);
    }
}
