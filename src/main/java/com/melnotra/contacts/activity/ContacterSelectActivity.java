/*
 * Contact picker screen on the page_contacter_select layout. setupList turns on selection in the
 * contacter list, sends picks to ContactSelectListener and sets list mode 2. The screen uses a
 * FeatureTitleBar.
 */
package com.melnotra.contacts.activity;

import com.melnotra.contacts.R;
import com.melnotra.contacts.activity.button.FeatureTitleBar;

public class ContacterSelectActivity extends BaseContacterActivity {
  public ContacterSelectActivity() {
    super(R.layout.page_contacter_select);
  }

  @Override
  public void setupList() {
    contacterList.setAllowSelection(true);
    contacterList.setContacterSelectedListener(new ContactSelectListener(this));
    contacterList.setMode(2);
    contacterList.setAllowSelection(true);
  }

  @Override
  public void initHelper() {
    titleBar = new FeatureTitleBar(this);
  }
}
