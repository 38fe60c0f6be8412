/*
 * Adds each given contact to the activity's group in the background, with a horizontal progress
 * dialog showing percent done. doInBackground calls addContactsToGroup, which counts successes and
 * failures and publishes progress that updateProgress writes into the dialog; onPostExecute passes
 * the null result to showResult, which picks a toast from the counts and closes the screen if any
 * add succeeded.
 */
package com.melnotra.contacts.activity;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import com.melnotra.contacts.R;
import com.melnotra.contacts.business.GroupBusiness;
import com.melnotra.contacts.service.ObserverManager;
import com.melnotra.contacts.util.StringUtil;

import java.util.ArrayList;

/**
 * Asynchronous tasks add contacts to the specified user-defined
 * group.
 * 
 */
class GroupAddMemberTask extends AsyncTask {

  final ContacterGroupAddMemberActivity activity;

  private int successCount = 0;

  private int failureCount = 0;

  private BaseActivity context;

  private ProgressDialog progressDialog;

  /**
   * Construct GroupAddMemberTask object.
   * 
   * @param context the context of group add member activity
   */
  public GroupAddMemberTask(ContacterGroupAddMemberActivity activity, final BaseActivity context) {
    this.activity = activity;
    this.context = context;

    successCount = 0;
    failureCount = 0;
  }

  /**
   * Add contacts to specified group.
   * 
   * @param phoneIds
   *          those contacts will be added in the group.
   */
  protected String addContactsToGroup(final String... phoneIds) {
    try {
      // All additions run with the contacts observer paused. The finally resumes it even if an add
      // throws.
      ObserverManager.pauseObserver();      
      // The membership list holds only this activity's group id, passed with that same id for
      // every contact.
      final ArrayList<String> phoneList = new ArrayList<String>();
      final int total = phoneIds.length;
      phoneList.add(activity.group.getId());
      int i = 0;      
      for (final String phoneId : phoneIds) {
        if (GroupBusiness.updateGroupMembership(phoneId, phoneList, activity.group.getId(), false)) {
          successCount++;
        } else {
          failureCount++;
        }
        i++;
        // Integer percent: with 4 ids the dialog shows 25, 50, 75 and 100; an empty id array skips
        // the loop and this division.
        publishProgress(new Integer[] { (i * 100) / total });
      }
      // No value is needed; showResult works from the counters, so its filePath argument is always
      // null here.
      return null;
    } finally {
      ObserverManager.resumeObserver();
    }
  }

  @Override
  protected void onCancelled() {
    progressDialog.cancel();
    super.onCancelled();
  }

  @Override
  protected void onPreExecute() {
    progressDialog = new ProgressDialog(context);
    progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
    progressDialog.setTitle(R.string.contacter_processing);
    progressDialog.setMax(100);
    progressDialog.setProgress(0);
    progressDialog.setMessage(String.format(context
        .getString(R.string.contacter_hint_progress), String.valueOf(0)));
    progressDialog.setCancelable(true);
    progressDialog.show();
  }

  @Override
  protected void onProgressUpdate(Object... values) {
    this.updateProgress((Integer[]) values);
  }

  protected void updateProgress(Integer... values) {
    super.onProgressUpdate(values);
    progressDialog.setProgress(values[0]);
    progressDialog.setMessage(String.format(context.getString(R.string.contacter_hint_progress),
        String.valueOf(values[0])));
  }

  @Override
  protected void onPostExecute(final Object object) {
    this.showResult((String) object);
  }

  protected void showResult(final String filePath) {
    super.onPostExecute(filePath);
    // Dismissing before finish() matters: once finish() is called, isFinishing() is true and the
    // check at the end skips its dismiss.
    if (successCount > 0) {
      progressDialog.dismiss();
      ObserverManager.refreshContacts();
      this.activity.finish();
      if (failureCount == 0) {
        Toast.makeText(context, R.string.contacter_hint_add2group_allsuccess, Toast.LENGTH_SHORT).show();
      } else {
        // With partial failure both counts fill the text, e.g. 3 and 1 for four ids; this toast
        // uses LENGTH_LONG.
        Toast.makeText(context, StringUtil.format(this.activity
            .getString(R.string.contacter_hint_add2group_partfail), successCount, failureCount),
            Toast.LENGTH_LONG).show();
      }
    } else if (failureCount > 0) {
      Toast.makeText(context, R.string.contacter_hint_add2group_allfail, Toast.LENGTH_SHORT).show();
    }
    // Reached on every path; with no successes it closes the dialog while the activity is alive,
    // and with neither count set (empty input) no toast was shown.
    if (this.activity != null && !this.activity.isFinishing()) {
      progressDialog.dismiss();
    }
  }

  @Override
  protected Object doInBackground(final Object... phoneIds) {
    return addContactsToGroup((String[]) phoneIds);
  }
}
