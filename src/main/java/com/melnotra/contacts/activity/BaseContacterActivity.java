package com.melnotra.contacts.activity;

import android.os.Bundle;

import com.melnotra.contacts.R;
import com.melnotra.contacts.view.ContacterListView;

/**
 * A screen built around one ContacterListView (id contacters in its layout). Subclasses set
 * the list up in setupList, which runs before the list lays itself out.
 */
public class BaseContacterActivity extends BaseActivity {
    private final int layoutResId;
    protected ContacterListView contacterList;

    public BaseContacterActivity(int layoutResId) {
        this.layoutResId = layoutResId;
    }

    /** Sets the list's mode and flags before initLayout. */
    public void setupList() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutResId);
        contacterList = (ContacterListView) findViewById(R.id.contacters);
        contacterList.setCurrentGroup(null);
        setupList();
        contacterList.initLayout();
        contacterList.registerObserver();
    }

    @Override
    protected void onDestroy() {
        contacterList.unregisterObserver();
        super.onDestroy();
    }

    @Override
    protected void applyTheme() {
        super.applyTheme();
        contacterList.applyTheme();
    }
}
