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
        // filter and searches again from page 0.
        if ((this.activity.districtButton == null) || ("所有区域".equals(this.activity.districtButton.getText())))
            return;
        this.activity.districtButton.setText("所有区域");
        this.activity.districtFilter = "所有区域";
        this.activity.poiList.clear();
        this.activity.pageIndex = 0;
        this.activity.performSearch();
    }
}
