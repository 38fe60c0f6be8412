/*
 * Starts a keyword search from the list screen. It refuses with a toast until a city is chosen and
 * a keyword is typed. It then starts the result activity through the parent activity, passing the
 * chosen city, the located city, the keyword and, only for the located city, the district as
 * extras.
 */
package com.melnotra.contacts.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.melnotra.contacts.util.CheckUtil;

class CommonNumberSearchClickListener implements View.OnClickListener {
    final CommonNumberListActivity activity;

    CommonNumberSearchClickListener(CommonNumberListActivity parent) {
        this.activity = parent;
    }

    @Override
    public void onClick(View view) {
        // The city button keeps this placeholder text until a city is located or picked.
        if (activity.cityButton.getText().toString().equals("选择城市")) {
            Toast.makeText(activity.getBaseContext(), "暂未定位到所在城市,请稍候或先手动选择。", Toast.LENGTH_LONG).show();
            return;
        }
        if (CheckUtil.isEmpty(activity.searchInput.getText().toString())) {
            Toast.makeText(activity.getBaseContext(), "还没输入关键字哦！", Toast.LENGTH_LONG).show();
            return;
        }
        Intent intent = new Intent(activity.getParent(), CommonNumberResultActivity.class);
        intent.putExtra("siteCity", activity.siteCity);
        intent.putExtra("selectCity", activity.cityButton.getText());
        // getText returns a CharSequence, and this equals compares it with the siteCity string, so
        // for another city no district extra is sent.
        if (activity.cityButton.getText().equals(activity.siteCity)) {
            intent.putExtra("district", activity.district);
        }
        intent.putExtra("key", activity.searchInput.getText().toString());
        activity.getParent().startActivity(intent);
    }
}
