/*
 * Shows the call log for one contact or one phone number and lets the user delete entries through
 * a context menu. The contact comes from the rawContacterId extra or from a contacts URI in the
 * intent data, and that URI is resolved to a raw contact id in onCreate. loadCallLogs rebuilds the
 * list on every resume, so each return to the screen shows the current log.
 */
package com.melnotra.contacts.activity;

import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.MenuItem;
import android.widget.ListView;

import com.melnotra.contacts.R;
import com.melnotra.contacts.adapter.PhoneLogAdapter;
import com.melnotra.contacts.business.CallLogBusiness;
import com.melnotra.contacts.common.ContactManager;
import com.melnotra.contacts.model.PhoneVO;
import com.melnotra.contacts.util.CheckUtil;

import java.util.ArrayList;
import java.util.List;

public class ContacterDetailCalllogActivity extends BaseListActivity {

    private String phoneNumber;
    private String rawContacterId;
    private List<PhoneVO> phoneList;
    private PhoneLogAdapter callLogAdapter;
    private static final String TAG = "ContacterDetailCalllogActivity";
    private static final int MENU_DELETE = 0;
    PhoneVO selectedPhone;

    /**
     * A raw contact id takes priority over a phone number. With neither, the list is bound empty.
     */
    final void loadCallLogs() {
        phoneList = new ArrayList<PhoneVO>();
        if (!CheckUtil.isEmpty(rawContacterId)) {
            List phones = (List) ContactManager.getContactPhonesMap().get(rawContacterId);
            // A contact with no phones in the map returns before any adapter is bound, so the list
            // keeps whatever adapter it already had.
            if (CheckUtil.isEmpty(phones)) {
                return;
            }

            CallLogBusiness callLogBusiness = new CallLogBusiness();
            phoneList = callLogBusiness.getContactCalls(rawContacterId);
        } else if (!CheckUtil.isEmpty(phoneNumber)) {
            CallLogBusiness callLogBusiness = new CallLogBusiness(this);
            phoneList = callLogBusiness.getCallsMatchingNumber(phoneNumber);
        }

        callLogAdapter = new PhoneLogAdapter(this, phoneList);
        bindListAdapter(callLogAdapter);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        case MENU_DELETE:
            // The entry is deleted from storage only when it has an id, but it is always removed
            // from the shown list.
            if (!CheckUtil.isEmpty(selectedPhone.getId())) {
                new CallLogBusiness(this).deleteCallById(selectedPhone
                        .getId());
            }

            phoneList.remove(selectedPhone);
            callLogAdapter.notifyDataSetChanged();
            break;
        }
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speaker_detail_calllog_list);
        Intent intent = this.getIntent();
        rawContacterId = intent.getStringExtra("rawContacterId");
        phoneNumber = intent.getStringExtra("phoneNumber");

        // A data URI overrides the rawContacterId extra. The loop stops at the first row with a
        // non-empty raw contact id; if no row has one, the field ends with the last row's value,
        // and an empty cursor leaves the extra in place.
        Uri element = getIntent().getData();
        if (!CheckUtil.isNull(element)) {
            String idStr = String.valueOf(ContentUris.parseId(element));
            String selection = ContactsContract.RawContacts.CONTACT_ID + "=" + idStr;
            Cursor cursor = this
                    .getContentResolver()
                    .query(ContactsContract.Data.CONTENT_URI, null, selection,
                            null, null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                rawContacterId = cursor.getString(cursor
                        .getColumnIndex(ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID));
                if (!CheckUtil.isEmpty(rawContacterId)) {
                    break;
                }
                cursor.moveToNext();
            }

            cursor.close();
        }

        ListView listView = getListView();
        listView.setOnItemLongClickListener(new CallLogItemLongClickListener(
                this));
        listView.setOnCreateContextMenuListener(new CallLogCreateMenuListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Reloads on every resume, including the first one after onCreate.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadCallLogs();
    }
}
