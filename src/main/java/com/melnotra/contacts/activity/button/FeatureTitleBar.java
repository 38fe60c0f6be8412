/*
 * Installs the content layout with a custom window title and places the common_title layout in it,
 * where the CustomTitleBar getters then look for their views.
 */
package com.melnotra.contacts.activity.button;

import android.view.Window;

import com.melnotra.contacts.R;
import com.melnotra.contacts.activity.BaseActivity;

/**
 * 使用窗口标题Feature属性显示自定义标题导航条的实现
 * 
 */
public class FeatureTitleBar extends CustomTitleBar {


  public FeatureTitleBar(BaseActivity activity) {
    super(activity);
  }


  @Override
  public void setContentLayout(int layoutId) {
    // Android requires window features to be requested before content is set, so this call must
    // come first.
    activity.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
    activity.getWindow().setContentView(layoutId);
    // 自定义标题栏布局
    int layout = R.layout.common_title;
    activity.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, layout);
  }
}
