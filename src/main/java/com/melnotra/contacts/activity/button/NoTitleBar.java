/*
 * Title bar for screens without one. It hides the window title, every getter and factory returns
 * null, and refreshing and theming do nothing, so code that uses a TitleBar must null-check what
 * it gets back.
 */
package com.melnotra.contacts.activity.button;

import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melnotra.contacts.activity.BaseActivity;

/**
 * 导航条是隐藏在屏幕上的，实际没有显示出来
 * 
 */
public class NoTitleBar extends TitleBar {


  public NoTitleBar(BaseActivity activity) {
    super(activity);
  }


  @Override
  public RelativeLayout getRootLayout() {
    return null;
  }


  @Override
  public void setContentLayout(int layoutId) {
    // 隐藏导航条
    activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
    // The feature request above must come before the content is set, because Android rejects
    // feature requests once content exists.
    activity.getWindow().setContentView(layoutId);
  }


  @Override
  public TextView getTitleView() {
    return null;
  }


  @Override
  public LinearLayout getLeftArea() {
    return null;
  }


  @Override
  public LinearLayout getRightArea() {
    return null;
  }


  @Override
  public ImageButton createImageButton() {
    return null;
  }


  @Override
  public Button createButton() {
    return null;
  }


  @Override
  public void refreshTitle() {}

  public void applyTheme() {}
}
