/*
 * Sets the content layout without requesting any window feature, so the inherited getters find
 * their views only if the activity's view hierarchy holds those ids.
 */
package com.melnotra.contacts.activity.button;

import com.melnotra.contacts.activity.BaseActivity;

/**
 * 标题导航条实例，设置窗口自带标题条视图
 * 
 */
public class WindowTitleBar extends CustomTitleBar {

  public WindowTitleBar(BaseActivity activity) {
    super(activity);
  }


  @Override
  public void setContentLayout(int layoutId) {
    activity.getWindow().setContentView(layoutId);
  }

}
