/*
 * Gathers the phone numbers of the selected contacts on a background thread and opens an SMS to
 * them. loadPhones splits the phones per contact into singlePhones and multiplePhones. showResult
 * joins the single numbers with ";" and sends them directly when no contact has several numbers.
 * Otherwise it shows a checkbox list of the multi-number phones, toggled by
 * CheckBoxToggleListener, whose OK handler MergeConfirmListener adds the checked numbers and
 * sends. The activity and callback fields are package-visible so MergeConfirmListener can reach
 * them.
 */
package com.melnotra.contacts.business;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.melnotra.contacts.R;
import com.melnotra.contacts.activity.BaseActivity;
import com.melnotra.contacts.adapter.PhoneListAdapter;
import com.melnotra.contacts.common.IntentHelper;
import com.melnotra.contacts.model.PhoneVO;
import com.melnotra.contacts.util.CheckUtil;

import java.util.ArrayList;
import java.util.List;

class DuplicatePhoneTask extends AsyncTask<String, Integer, Integer>
{
    private final int RESULT_EMPTY = 0;
    private final int RESULT_FOUND = 1;
    private final String SEPARATOR = ";";
    // phones of contacts that have exactly one number
    private List<PhoneVO> singlePhones;
    // phones of contacts that have several numbers
    private List<PhoneVO> multiplePhones;
    /**
     * Ids handed to getPhonesByContactIds; the arguments given to execute are not read.
     */
    private ArrayList<String> contactIds;
    BaseActivity activity;
    private ProgressDialog progressDialog;
    RefreshCallback callback;

    public DuplicatePhoneTask(BaseActivity paramBaseActivity, ArrayList<String> paramArrayList, RefreshCallback paramRefreshCallback)
    {
        this.activity = paramBaseActivity;
        this.contactIds = paramArrayList;
        this.callback = paramRefreshCallback;
        this.singlePhones = new ArrayList<PhoneVO>();
        this.multiplePhones = new ArrayList<PhoneVO>();
    }

    /**
     * Walks the phone list once, building a run of phones while the contact id stays the same. A
     * change of id, or the end of the list, closes the run: one phone goes to singlePhones and
     * more go to multiplePhones. For ids a, b, b: [a] is single and [b, b] is multiple. Returns 1
     * after the last run and 0 when there are no phones.
     */
    protected Integer loadPhones(String... paramArrayOfString)
    {
        List<PhoneVO> localList = ContactManager.getPhonesByContactIds(this.contactIds);
        if (!CheckUtil.isEmpty(localList))
        {
            List<PhoneVO> localArrayList = new ArrayList<PhoneVO>();
            int k = localList.size();
            int j = 0;
            PhoneVO localPreviousPhone = null;
            while (true)
            {
                PhoneVO localPhoneVO;
                if (j < k)
                {
                    localPhoneVO = localList.get(j);
                    j++;
                }
                else
                {
                    // A null sentinel after the last phone lets the same branch close the final
                    // run.
                    localPhoneVO = null;
                }
                boolean bool1 = localPhoneVO == null;
                // the phones of one contact end where the contact id changes
                boolean bool2 = !bool1 && localPreviousPhone != null && !localPreviousPhone.getContactId().equals(localPhoneVO.getContactId());
                if (bool1 || bool2)
                {
                    if (localArrayList.size() == 1)
                        this.singlePhones.addAll(localArrayList);
                    else
                        this.multiplePhones.addAll(localArrayList);
                    if (bool1)
                        return 1;
                    localArrayList = new ArrayList<PhoneVO>();
                }
                localArrayList.add(localPhoneVO);
                // j has already been advanced, so with 3 phones this publishes 33, 66, then 100.
                publishProgress(j * 100 / k);
                localPreviousPhone = localPhoneVO;
            }
        }
        return 0;
    }

    protected void showResult(Integer paramInteger)
    {
        super.onPostExecute(paramInteger);
        // 1 means at least one phone was found, so at least one of the two lists is non-empty.
        if (paramInteger.intValue() != 0)
        {
            StringBuilder localStringBuilder = new StringBuilder();
            for (PhoneVO localPhoneVO : this.singlePhones)
                localStringBuilder.append(new StringBuilder(String.valueOf(localPhoneVO.getNumber())).append(";").toString());
            if (CheckUtil.isEmpty(this.multiplePhones))
            {
                String str2 = localStringBuilder.toString();
                // Drops the trailing ';', so numbers x and y give "x;y".
                String str3 = str2.substring(0, -1 + str2.length());
                IntentHelper.sendSms(this.activity, str3, "");
                this.callback.refresh();
            }
            else
            {
                // Contacts with several numbers need a choice. The builder still holds the single
                // numbers, each ending in ';', and goes to MergeConfirmListener together with the
                // adapter whose checked numbers it appends.
                AlertDialog.Builder localBuilder = new AlertDialog.Builder(this.activity);
                View localView = this.activity.getInflater().inflate(R.layout.contact_phonenum_multiselect_alertdialog, null);
                ListView localListView = (ListView)localView.findViewById(R.id.phonenum_list);
                PhoneListAdapter localPhoneListAdapter = new PhoneListAdapter(this.activity, this.multiplePhones);
                localListView.setAdapter(localPhoneListAdapter);
                localListView.setOnItemClickListener(new CheckBoxToggleListener(this));
                localBuilder.setView(localView);
                localBuilder.setTitle(R.string.contacter_group_dialog_groupmsg_select);
                localBuilder.setPositiveButton(R.string.ok, new MergeConfirmListener(this, localStringBuilder, localPhoneListAdapter));
                localBuilder.setNegativeButton(R.string.cancel, null);
                localBuilder.show();
            }
        }
        else
        {
            // With no phones there is only a toast: no SMS and no refresh.
            Toast.makeText(this.activity, R.string.contacter_hint_msgsend_no_number, 0).show();
        }
        // The dialog is dismissed only while the activity is still alive.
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
    protected Integer doInBackground(String... paramArrayOfString)
    {
        return loadPhones(paramArrayOfString);
    }

    @Override
    protected void onCancelled()
    {
        // AsyncTask calls this instead of onPostExecute after a cancel, so no SMS is opened.
        this.progressDialog.cancel();
        super.onCancelled();
    }

    @Override
    protected void onPostExecute(Integer paramInteger)
    {
        showResult(paramInteger);
    }

    @Override
    protected void onPreExecute()
    {
        this.progressDialog = new ProgressDialog(this.activity);
        // Style 1 is the horizontal bar, scaled to the 0 to 100 percentages published by
        // loadPhones.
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
