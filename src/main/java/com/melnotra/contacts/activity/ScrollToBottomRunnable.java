/*
 * Posted after the fields bar is shown, it scrolls the ScrollView to the bottom of the given
 * layout. The offset is the layout's measured height minus the visible height, for example 900 -
 * 600 = 300. Zero or a negative value means the content already fits, so nothing scrolls.
 */
package com.melnotra.contacts.activity;

import android.widget.LinearLayout;
import android.widget.ScrollView;

class ScrollToBottomRunnable implements Runnable
{
  ScrollToBottomRunnable(ToggleLayoutClickListener parent, LinearLayout layout, ScrollView scrollView)
  {
    this.parent = parent;
    this.layout = layout;
    this.scrollView = scrollView;
  }

  public void run()
  {
    int i = this.layout.getMeasuredHeight() - this.scrollView.getHeight();
    if (i > 0)
      this.scrollView.scrollTo(0, i);
  }
  
  private final ScrollView scrollView;
  private final LinearLayout layout;
  final ToggleLayoutClickListener parent;
}
