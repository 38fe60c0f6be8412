/*
 * Runnable that retries an unfinished result search. Once searchCount exceeds 3 without
 * searchDone, it shows a failure toast and hides the footer; otherwise it calls performSearch
 * again.
 */
package com.melnotra.contacts.activity;

import android.widget.Toast;

class CommonNumberResultTimeoutTask implements Runnable {
    final CommonNumberResultActivity activity;

    CommonNumberResultTimeoutTask(CommonNumberResultActivity parent) {
        this.activity = parent;
    }

    @Override
    public void run() {
        // With searchCount at 4 and no result, retrying stops; at 3 it retries once more.
        if ((this.activity.searchCount > 3) && (!this.activity.searchDone)) {
            Toast.makeText(this.activity, "搜索失败……", Toast.LENGTH_LONG).show();
            this.activity.footerLayout.setVisibility(8);
            return;
        }
        if (!this.activity.searchDone)
            this.activity.performSearch();
    }
}
