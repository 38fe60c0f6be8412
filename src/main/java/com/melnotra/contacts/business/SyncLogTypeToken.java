/*
 * Gson type token for SyncLogVO, passed to requestObject by LastBackupDateTask.
 */
package com.melnotra.contacts.business;

import com.google.gson.reflect.TypeToken;
import com.melnotra.contacts.model.SyncLogVO;

class SyncLogTypeToken extends TypeToken<SyncLogVO> {
    final LastBackupDateTask owner;

    SyncLogTypeToken(LastBackupDateTask lastBackupDateTask) {
	owner = lastBackupDateTask;
    }

}
