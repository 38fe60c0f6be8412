/*
 * Background thread that asks the server for the last backup record of one user and hands it to a
 * Handler. run posts the userid, wraps the returned sync message in the last_backup_tip string
 * from the owner's appContext, and then sends message 0 to the handler carrying the record, or
 * null when the request failed or returned nothing.
 */
package com.melnotra.contacts.business;

import android.os.Handler;
import android.os.Message;

import com.melnotra.contacts.R;
import com.melnotra.contacts.model.SyncLogVO;
import com.melnotra.contacts.model.UserAccountVO;
import com.melnotra.contacts.net.ContactsHttpClient;
import com.melnotra.contacts.net.MelnotraNetException;
import com.melnotra.contacts.util.StringUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

class LastBackupDateTask extends Thread {
    private final UserAccountVO user;
    private final Handler handler;
    final ContactSyncTask owner;

    LastBackupDateTask(ContactSyncTask contactSyncTask, UserAccountVO user, Handler handler) {
	owner = contactSyncTask;
	this.user = user;
	this.handler = handler;
    }

    public void run() {
	ContactsHttpClient cClient = new ContactsHttpClient();
	ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
	SyncLogVO vo = null;
	try {
	    Type type = new SyncLogTypeToken(this).getType();
	    params.add(new BasicNameValuePair("userid", user.getUserid()));
	    vo = (SyncLogVO) cClient.requestObject(type, params, "backupAction_getLastBackupDate.action");
	    if (vo != null) {
		vo.setSync_message(StringUtil.format(owner.appContext.getString(R.string.last_backup_tip),
			new Object[] { vo.getSync_message() }));
	    }
	} catch (MelnotraNetException e) {
	}
	// Also reached after a swallowed MelnotraNetException, so the receiver must accept a null obj.
	Message msg = handler.obtainMessage(0, vo);
	handler.sendMessage(msg);
    }
}
