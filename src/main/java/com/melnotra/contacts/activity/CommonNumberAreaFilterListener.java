package com.melnotra.contacts.activity;

import android.view.View;

class CommonNumberAreaFilterListener implements View.OnClickListener {
    final CommonNumberResultActivity activity;

    CommonNumberAreaFilterListener(CommonNumberResultActivity parent) {
        this.activity = parent;
    }

    @Override
    public void onClick(View view) {
        // Does nothing without an area view or when it already reads 所有区域; otherwise resets the
        // filter and searches again.
        if ((this.activity.areaText == null) || ("所有区域".equals(this.activity.areaText.getText())))
            return;
        this.activity.areaText.setText("所有区域");
        this.activity.selectedArea = "所有区域";
        this.activity.doSearch();
    }
}
