/*
 * Updates the sync settings screen from messages. what 0 carries a sync log and shows its time,
 * formatted yyyy-MM-dd HH:mm, followed by its message in the last-sync line. what 1 carries the
 * result text posted by SyncRunnable: it is toasted, the shared progress dialog is closed, and
 * then startSync is called. Other values are ignored.
 */
package com.melnotra.contacts.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;
import android.widget.Toast;

import com.melnotra.contacts.R;
import com.melnotra.contacts.model.SyncLogVO;
import com.melnotra.contacts.util.DateUtil;

class SyncLogHandler extends Handler
{
   SyncLogHandler( SettingsSyncActivity activity ) {
      this.activity = activity;
   }

   final SettingsSyncActivity activity;

   public void handleMessage( Message msg )
   {
      if (msg.what == 0)
      {
         // A missing log leaves the last-sync line unchanged.
         if (msg.obj == null)
         {
            return;
         }
         SyncLogVO log = (SyncLogVO)msg.obj;
         
         String lastSyncTime = DateUtil.format(log.getSync_date().longValue(), "yyyy-MM-dd HH:mm")
             + " " + log.getSync_message();
         TextView textItem = (TextView) activity
         .findViewById(R.id.item_last_sync_time);
         textItem.setText(lastSyncTime);
      }
      else if (msg.what == 1)
      {
         if (msg.obj != null)//输出同步之后的返回信息
         {
            // Duration 0 is Toast.LENGTH_SHORT.
            Toast.makeText(activity, msg.obj.toString(), 0).show();
         }
         
         if(activity != null && !activity.isFinishing())
         {
            // progressDialog is the static dialog opened by SyncStartClickListener.
            SettingsSyncActivity.progressDialog.dismiss();
         }
         
         activity.startSync();
      }
   }
}
