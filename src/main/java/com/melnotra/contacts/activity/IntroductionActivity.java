/*
 * Shows the introduction pages in a ScrollLayout and closes them when the user leaves. Back, and
 * swiping past the last page, both store 3 under setting_introduction_version and finish with
 * RESULT_OK. The other page callbacks do nothing.
 */
package com.melnotra.contacts.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import com.melnotra.contacts.MainApp;
import com.melnotra.contacts.R;
import com.melnotra.contacts.view.PageChangeListener;
import com.melnotra.contacts.view.ScrollLayout;

public class IntroductionActivity extends BaseActivity implements PageChangeListener {
  private ScrollLayout scrollLayout;

  @Override
  public void onBackPressed() {
    SharedPreferences.Editor editor = MainApp.getPreferences().edit();
    editor.putInt("setting_introduction_version", 3);
    // commit() writes the preference synchronously, so the stored value is saved before the
    // activity finishes.
    editor.commit();
    setResult(RESULT_OK);
    finish();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.page_introduction);
    scrollLayout = (ScrollLayout) findViewById(R.id.ScrollLayout);
    scrollLayout.setPageListener(this);
    View backButton = findViewById(R.id.BackButton);
    backButton.setOnClickListener(new IntroBackClickListener(this));
  }

  @Override
  public void onLeftOverscroll() {

  }

  @Override
  public void onPagePreview(int page) {

  }

  @Override
  public void onPageSelected(int page) {

  }

  @Override
  public void onPageSettled(int page) {

  }

  @Override
  public void onRightOverscroll() {
    // Overscrolling to the right ends the introduction the same way Back does, so the value is
    // stored as well.
    onBackPressed();
  }
}
