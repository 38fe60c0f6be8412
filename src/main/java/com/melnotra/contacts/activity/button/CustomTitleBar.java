/*
 * Default title-bar behaviour shared by the window-title and feature-title bars. Each view getter
 * looks its view up in the activity on first use and caches it in a field. The two factory methods
 * build buttons sized for the left and right LinearLayout areas, and refreshTitle and applyTheme
 * push the activity title and theme resources onto the looked-up views. Subclasses decide only how
 * the content layout is installed, so the getters find views only after setContentLayout has put
 * the layout holding those ids into the window.
 */
package com.melnotra.contacts.activity.button;

import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melnotra.contacts.R;
import com.melnotra.contacts.activity.BaseActivity;
import com.melnotra.contacts.util.ResourceUtil;

/**
 * 为替换默认标题视图而实现的各导航视图的缺省实现
 * 
 */
public abstract class CustomTitleBar extends TitleBar {

  /**
   * Cached lookups; a field stays null while findViewById returns null, so the lookup is retried
   * on every later call.
   */
  protected RelativeLayout rootLayout = null;
  protected LinearLayout leftArea = null;
  protected LinearLayout rightArea = null;
  protected TextView titleView = null;

  public CustomTitleBar(BaseActivity activity) {
    super(activity);
  }


  /**
   * 获取标题栏根布局
   * 
   * @return 标题栏根布局
   */
  public RelativeLayout getRootLayout() {
    if (rootLayout == null) {
      this.rootLayout = (RelativeLayout) activity.findViewById(R.id.main);
    }
    return rootLayout;
  }


  /**
   * 获取标题
   * 
   * @return 标题视图
   */
  public TextView getTitleView() {
    if (this.titleView == null) {
      this.titleView = (TextView) activity.findViewById(R.id.text_title);
    }
    return this.titleView;
  }


  /**
   * 获取左区域
   * 
   * @return 左区域
   */
  public LinearLayout getLeftArea() {
    if (this.leftArea == null) {
      this.leftArea = (LinearLayout) activity.findViewById(R.id.linearLayoutLeft);
    }
    return this.leftArea;
  }


  /**
   * 获取右区域
   * 
   * @return 右区域
   */
  public LinearLayout getRightArea() {
    if (this.rightArea == null) {
      this.rightArea = (LinearLayout) activity.findViewById(R.id.linearLayoutRight);
    }
    return this.rightArea;
  }


  /**
   * 创建一个新的按钮
   * 
   * @return ImageButton按钮
   */
  public ImageButton createImageButton() {
    ImageButton button = new ImageButton(this.activity);
    // Wrap-content LinearLayout params, because these buttons are meant for the left or right
    // LinearLayout areas.
    LinearLayout.LayoutParams params =
        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT);
    button.setLayoutParams(params);
    button.setPadding(0, 0, 0, 0);
    // 按钮背景资源
    button.setBackgroundResource(R.color.transparent);
    return button;
  }


  /**
   * 创建一个新的按钮
   * 
   * @return Button按钮
   */
  public Button createButton() {
    Button button = new Button(this.activity);
    LinearLayout.LayoutParams params =
        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT);
    button.setLayoutParams(params);
    button.setPadding(0, 0, 0, 0);
    return button;
  }


  /**
   * 刷新标题栏显示的内容数据
   */
  public void refreshTitle() {
    TextView title = this.getTitleView();
    // Skipped when the title view cannot be found, for example before the title layout is
    // installed.
    if (title != null) {
      title.setText(activity.getTitle());
    }
  }


  @Override
  public void applyTheme() {
    // Nothing is themed when the root layout is missing, even if the title view alone would be
    // found.
    if (this.getRootLayout() != null) {
      this.getRootLayout().setBackgroundDrawable(ResourceUtil.getDrawable3("bg_title"));
      if (this.getTitleView() != null) {
        this.getTitleView().setTextColor(ResourceUtil.getColor2("text_header_title"));
      }
    }
  }
}
