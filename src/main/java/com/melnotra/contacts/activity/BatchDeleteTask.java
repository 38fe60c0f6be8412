/*
 * Deletes the given raw contacts in the background while a horizontal progress dialog shows the
 * percentage done, then reports the outcome on the UI thread. onPreExecute shows the dialog,
 * doInBackground calls filterValidContacts, which counts successes and failures and publishes
 * progress that updateProgress writes into the dialog, and onPostExecute hands the deleted ids to
 * showResult, which reads the counters.
 */
package com.melnotra.contacts.activity;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import com.melnotra.contacts.R;
import com.melnotra.contacts.business.ContactManager;
import com.melnotra.contacts.service.ObserverManager;
import com.melnotra.contacts.util.StringUtil;

import java.util.ArrayList;

/**
 * Remove checked contacts.
 * 
 */
class BatchDeleteTask extends AsyncTask {

  final ContacterBatchDeleteActivity activity;

  /**
   * Number of ids whose delete returned true; together with failureCount it picks the toast in
   * showResult.
   */
  private int successCount = 0;

  private int failureCount = 0;

  private BaseActivity context;

  private ProgressDialog progressDialog;

  /**
   * Construct BatchDeleteTask object.
   * 
   * @param context the context of batch delete activity
   */
  public BatchDeleteTask(ContacterBatchDeleteActivity activity, final BaseActivity context) {
    this.activity = activity;
    this.context = context;

    successCount = 0;
    failureCount = 0;
  }

  /**
   * Delete the contacts and collect the ones that were removed.
   * 
   * @param phoneIds the delete contacts via to the user checked.
   */
  protected ArrayList<String> filterValidContacts(final String... phoneIds) {
    final ArrayList<String> validPhones = new ArrayList<String>();
    try {
      // All deletes run with the contacts observer paused. The finally resumes it even if a delete
      // throws, so the observer is never left paused.
      ObserverManager.pauseObserver();
      // With no ids the loop never runs, so the division below is never reached, an empty list is
      // returned and showResult shows no toast.
      final int total = phoneIds.length;
      int i = 0;
      for (final String phoneId : phoneIds) {
        if (ContactManager.deleteRawContact(phoneId)) {
          validPhones.add(phoneId);
          successCount++;
        } else {
          failureCount++;
        }
        i++;
        // Percent done, rounded down by integer division: with 3 ids the dialog gets 33, 66, then
        // 100.
        publishProgress(new Integer[] { (i * 100) / total });
      }
      return validPhones;
    } finally {
      ObserverManager.resumeObserver();
    }
  }

  protected void showResult(final ArrayList<String> validPhones) {
    super.onPostExecute(validPhones);
    // On any success the list is marked changed, contacts are refreshed, and the toast is either
    // all-success or the part-fail text with both counts, e.g. 3 and 2 for five ids with two
    // failures.
    if (successCount > 0) {
      activity.contacterList.setChanged(true);
      ObserverManager.refreshContacts();
      if (failureCount == 0) {
        Toast.makeText(this.activity, R.string.contacter_hint_delete_allsuccess, Toast.LENGTH_SHORT)
            .show();
      } else {
        Toast.makeText(this.activity, StringUtil.format(this.activity
            .getString(R.string.contacter_hint_delete_partfail), successCount, failureCount),
            Toast.LENGTH_SHORT).show();
        
      }

      // Only the ids whose delete succeeded are passed, so failed contacts stay in the list.
      this.activity.removeContacts(activity.contacterList.getContacts(), validPhones);
      this.activity.refreshSelection();
      this.activity.contacterList.getAdapter().notifyDataSetChanged();
    } else if (failureCount > 0) {
      Toast.makeText(this.activity, R.string.contacter_hint_delete_allfail, Toast.LENGTH_SHORT).show();
    }
    // The dialog is dismissed only while the activity is alive, whatever the counts.
    if (this.activity != null && !this.activity.isFinishing()) {
      progressDialog.dismiss();
    }
  }

  protected void updateProgress(Integer... values) {
    super.onProgressUpdate(values);
    progressDialog.setProgress(values[0]);
    progressDialog.setMessage(String.format(context.getString(R.string.contacter_hint_progress),
        String.valueOf(values[0])));
  }

  @Override
  protected Object doInBackground(final Object... phoneIds) {
    // The cast holds because execute is called with a String[], which varargs passes on as the
    // same array.
    return filterValidContacts((String[]) phoneIds);
  }

  @Override
  protected void onCancelled() {
    progressDialog.cancel();
    super.onCancelled();
  }

  @Override
  protected void onPostExecute(final Object object) {
    showResult((ArrayList<String>) object);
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
    // publishProgress is given an Integer[], which arrives here as that same array, so the cast
    // holds.
    this.updateProgress((Integer[]) values);
  }

}
