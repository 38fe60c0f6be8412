/*
 * Removes a list of contacts from one group on a background thread while a progress dialog shows
 * the percentage done. AsyncTask runs onPreExecute to build the dialog, then doInBackground, which
 * hands the ids to processContacts to delete each membership and publish progress.
 * onProgressUpdate forwards to updateProgress, and onPostExecute forwards to showResult.
 * showResult reports the success and fail counts in a toast and then either finishes the activity
 * or passes the removed ids to the callback. The counters are written on the background thread and
 * read on the UI thread only after the loop has ended.
 */
package com.melnotra.contacts.business;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import com.melnotra.contacts.R;
import com.melnotra.contacts.activity.BaseActivity;
import com.melnotra.contacts.service.ObserverManager;
import com.melnotra.contacts.util.StringUtil;

import java.util.ArrayList;

class ContactFilterTask extends AsyncTask<String, Integer, ArrayList<String>>
{
  private BaseActivity activity;
  private String groupId;
  /**
   * When true, a run that removed anything finishes the activity instead of calling the callback.
   */
  private boolean finishOnDone = false;
  private int successCount = 0;
  private int failCount = 0;
  private ProgressDialog progressDialog;
  private ListResultCallback callback;

  public ContactFilterTask(BaseActivity paramBaseActivity, String paramString, boolean paramBoolean, ListResultCallback paramListResultCallback)
  {
    this.activity = paramBaseActivity;
    this.successCount = 0;
    this.failCount = 0;
    this.groupId = paramString;
    this.finishOnDone = paramBoolean;
    this.callback = paramListResultCallback;
  }

  protected ArrayList<String> processContacts(String... paramArrayOfString)
  {
    int i = 0;
    ArrayList<String> localArrayList = new ArrayList<String>();
    try
    {
      // The resume in finally is paired with this pause, so an exception thrown by a delete still
      // leaves the observer resumed.
      ObserverManager.pauseObserver();
      int j = paramArrayOfString.length;
      int k = paramArrayOfString.length;
      int m = 0;
      for (; i < k; i++)
      {
        String str = paramArrayOfString[i];
        // An id counts as removed only when the delete reports at least one row, and only such ids
        // go into the returned list.
        if (GroupBusiness.deleteGroupMembership(str, this.groupId) > 0)
        {
          localArrayList.add(str);
          this.successCount = (1 + this.successCount);
        }
        else
        {
          this.failCount = (1 + this.failCount);
        }
        m++;
        // Progress is the percent of ids done, by integer division: with 3 ids it reports 33, 66,
        // then 100. An empty array skips the loop, so there is no division by zero.
        publishProgress(new Integer[] { Integer.valueOf(100 * m / j) });
      }
      return localArrayList;
    }
    finally
    {
      ObserverManager.resumeObserver();
    }
  }

  protected void showResult(ArrayList<String> paramArrayList)
  {
    super.onPostExecute(paramArrayList);
    // When nothing was removed and nothing failed (empty input), no toast is shown.
    if (this.successCount > 0)
    {
      if (this.finishOnDone)
      {
        this.progressDialog.dismiss();
        this.activity.finish();
      }
      else if (this.callback != null)
      {
        this.callback.onResult(paramArrayList);
      }
      ObserverManager.refreshContacts();
      // With failures, the partial message is formatted with the success count first and the fail
      // count second, for example 2 removed and 1 failed.
      if (this.failCount == 0)
        Toast.makeText(this.activity, R.string.contacter_hint_remove_from_groups_allsuccess, 0).show();
      else
        Toast.makeText(this.activity, StringUtil.format(this.activity.getString(R.string.contacter_hint_remove_from_groups_partfail), new Object[] { Integer.valueOf(this.successCount), Integer.valueOf(this.failCount) }), 1).show();
    }
    else if (this.failCount > 0)
    {
      Toast.makeText(this.activity, R.string.contacter_hint_remove_from_groups_allfail, 0).show();
    }
    // After finishOnDone has called finish(), isFinishing() is true, so the dialog dismissed above
    // is not dismissed a second time here.
    if ((this.activity != null) && (!this.activity.isFinishing()))
      this.progressDialog.dismiss();
  }

  protected void updateProgress(Integer... paramArrayOfInteger)
  {
    super.onProgressUpdate(paramArrayOfInteger);
    this.progressDialog.setProgress(paramArrayOfInteger[0].intValue());
    this.progressDialog.setMessage(String.format(this.activity.getString(R.string.contacter_hint_progress), new Object[] { String.valueOf(paramArrayOfInteger[0]) }));
  }

  @Override
  protected ArrayList<String> doInBackground(String... paramArrayOfString)
  {
    return processContacts(paramArrayOfString);
  }

  @Override
  protected void onCancelled()
  {
    // After a cancel AsyncTask calls this instead of onPostExecute, so the dialog closes and no
    // result toast appears.
    this.progressDialog.cancel();
    super.onCancelled();
  }

  @Override
  protected void onPostExecute(ArrayList<String> paramArrayList)
  {
    showResult(paramArrayList);
  }

  @Override
  protected void onPreExecute()
  {
    this.progressDialog = new ProgressDialog(this.activity);
    // Style 1 is the horizontal bar; with max 100 it shows the percentages published by the loop.
    this.progressDialog.setProgressStyle(1);
    this.progressDialog.setTitle(R.string.contacter_processing);
    this.progressDialog.setMax(100);
    this.progressDialog.setProgress(0);
    this.progressDialog.setMessage(String.format(this.activity.getString(R.string.contacter_hint_progress), new Object[] { String.valueOf(0) }));
    this.progressDialog.setCancelable(true);
    this.progressDialog.show();
  }

  @Override
  protected void onProgressUpdate(Integer... paramArrayOfInteger)
  {
    updateProgress(paramArrayOfInteger);
  }
}
