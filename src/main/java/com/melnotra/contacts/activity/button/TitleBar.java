package com.melnotra.contacts.activity.button;

import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melnotra.contacts.activity.BaseActivity;

/**
 * 所有Activity界面标题栏的基类
 * 
 */
public abstract class TitleBar {

  /**
   * The activity whose window this bar decorates; subclasses find their views and set window
   * features through it.
   */
  protected BaseActivity activity = null;

  /**
   * 构造一个TitleBar
   * 
   * @param activity
   */
  public TitleBar(BaseActivity activity) {
    // Only stores the activity; no views are looked up until a getter is first called.
    this.activity = activity;
  }


  /**
   * 获取标题栏根布局
   * 
   * @return 标题栏根布局
   */
  abstract public RelativeLayout getRootLayout();


  /**
   * 设置内容视图，各导航条实例实现的内容完全不同，此方法由其各自实例实现。
   * 
   * @param layoutId 要设置的布局id
   */
  abstract public void setContentLayout(int layoutId);


  /**
   * 获取标题
   * 
   * @return 标题视图
   */
  abstract public TextView getTitleView();


  /**
   * 获取左区域
   * 
   * @return 左区域
   */
  abstract public LinearLayout getLeftArea();


  /**
   * 获取右区域
   * 
   * @return 右区域
   */
  abstract public LinearLayout getRightArea();


  /**
   * 创建一个新的按钮
   * 
   * @return ImageButton按钮
   */
  public abstract ImageButton createImageButton();


  /**
   * 创建一个新的按钮
   * 
   * @return Button按钮
   */
  public abstract Button createButton();


  /**
   * 刷新标题
   */
  abstract public void refreshTitle();

  /**
   * 设置Theme
   */
  abstract public void applyTheme();
}
