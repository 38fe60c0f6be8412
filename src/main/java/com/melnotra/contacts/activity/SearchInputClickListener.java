package com.melnotra.contacts.activity;

import android.view.View;

import com.melnotra.contacts.MainApp;

/**
 * A tap on the keyword box focuses it and opens the soft keyboard.
 */
class SearchInputClickListener implements View.OnClickListener {
    final CommonNumberListActivity activity;

    SearchInputClickListener(CommonNumberListActivity parent) {
        this.activity = parent;
    }

    @Override
    public void onClick(View view) {
        activity.searchInput.requestFocus();
        MainApp.showKeyboard(activity.searchInput);
    }
}
