package com.melnotra.contacts.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.melnotra.contacts.util.CheckUtil;

/**
 * Shows the clear button while the keyword box holds text and hides it when the box is empty.
 */
class KeywordTextWatcher implements TextWatcher {
    final CommonNumberListActivity activity;

    KeywordTextWatcher(CommonNumberListActivity parent) {
        this.activity = parent;
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.clearButton.setVisibility(CheckUtil.isEmpty(s.toString()) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
