/*
 * Click handler that shows or hides the card screen's my_card_fields_bar. When the bar is shown, a
 * ScrollToBottomRunnable is posted so the scroll view moves to the end of my_card_field_box.
 */
package com.melnotra.contacts.activity;

import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.melnotra.contacts.R;

class ToggleLayoutClickListener implements View.OnClickListener
{
  ToggleLayoutClickListener(MyCardActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(View view)
  {
    LinearLayout summaryLayout = (LinearLayout)this.activity.findViewById(R.id.my_card_fields_bar);

    // 8 is View.GONE, so only a bar that is fully gone gets shown. A bar in the INVISIBLE state is
    // set to GONE instead.
    if (summaryLayout.getVisibility() == 8)
    {
      summaryLayout.setVisibility(View.VISIBLE);
      summaryLayout.getLocationInWindow(new int[2]);
      ScrollView scrollView = (ScrollView)this.activity.findViewById(R.id.srvContent);
      LinearLayout detailLayout = (LinearLayout)this.activity.findViewById(R.id.my_card_field_box);
      // Posting defers the scroll to a later main-thread message, after the newly visible bar has
      // been laid out and its height is known.
      new Handler().post(new ScrollToBottomRunnable(this, detailLayout, scrollView));
    }
    else
    {
      summaryLayout.setVisibility(View.GONE);
    }
  }
  
  final MyCardActivity activity;
}
