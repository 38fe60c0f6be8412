/*
 * Opens one of two variants of the shared choice dialog when a settings header is tapped, choosing
 * the variant from the tapped view's tag.
 */
package com.melnotra.contacts.activity;

import android.view.View;

import com.melnotra.contacts.common.CommonDialogs;

/**
 * The view must carry a non-null tag. "custom_header" selects the three-argument dialog.
 */
class SettingsHeaderClickListener implements View.OnClickListener {

    final SettingsActivity activity;

    SettingsHeaderClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String tag = v.getTag().toString();
        // Any other tag text, including an empty one, falls through to the two-argument dialog.
        if ("custom_header".equals(tag)) {
            CommonDialogs.showChoiceDialog(activity, true, true);
        } else {
            CommonDialogs.showChoiceDialog(activity, true);
        }
    }
}
