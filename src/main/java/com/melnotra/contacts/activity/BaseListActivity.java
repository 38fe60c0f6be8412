/*
 * Gives a BaseActivity ListActivity-style list handling. onContentChanged, which the framework
 * calls when the content view changes, finds the list, attaches the empty view and the click
 * forwarder, and posts a focus task. The remaining methods reach into the list or into the empty
 * view's children.
 */
package com.melnotra.contacts.activity;

import android.os.Handler;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.melnotra.contacts.R;

/**
 * A BaseActivity whose layout holds android.R.id.list (and optionally android.R.id.empty, with a
 * text and a progress bar inside), in the manner of ListActivity.
 */
public class BaseListActivity extends BaseActivity {
    /**
     * Assigned in onContentChanged. getListView, bindListAdapter and getListAdapter need that to
     * have run.
     */
    ListView listView;
    private final Handler handler = new Handler();

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        listView = (ListView) findViewById(android.R.id.list);
        View emptyView = findViewById(android.R.id.empty);
        if (emptyView != null) {
            // Without an empty view, an empty adapter simply leaves the list blank.
            listView.setEmptyView(emptyView);
        }
        listView.setOnItemClickListener(new BaseListItemClickListener(this));
        // Posted rather than run directly, so it executes on a later turn of the main thread,
        // after onContentChanged returns.
        handler.post(new BaseListFocusRunnable(this));
    }

    protected void onListItemClick(ListView l, View v, int position, long id) {
    }

    public ListView getListView() {
        return listView;
    }

    public void bindListAdapter(ListAdapter adapter) {
        listView.setAdapter(adapter);
    }

    public ListAdapter getListAdapter() {
        return listView.getAdapter();
    }

    public TextView getEmptyTextView() {
        // Requires android.R.id.empty to exist and to contain R.id.TextView. Otherwise the chained
        // lookup throws.
        return (TextView) findViewById(android.R.id.empty).findViewById(R.id.TextView);
    }

    public View getLoadingView() {
        // Same precondition as getEmptyTextView, but for R.id.ProgressBar.
        return findViewById(android.R.id.empty).findViewById(R.id.ProgressBar);
    }

    public TextView getCountView() {
        return (TextView) findViewById(R.id.TextViewCount);
    }
}
