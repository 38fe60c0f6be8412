/*
 * Synchronizes the device's contacts and groups with a server and with a serialized backup file on
 * external storage, and records each outcome in a local sync log. run builds a request according
 * to syncType, posts it through uploadSync, and applySyncResult then writes the returned groups
 * and raw contacts into the contacts provider in batches of operations. It also refreshes the
 * synclocalcontact and synclocalgroup tables, which hold the last-synced id and version per user.
 * diffContacts and diffGroups compare against those tables to pick new, changed and removed
 * entries for the next local-mode upload, so a local sync depends on state saved by an earlier
 * one. Backup and restore reuse the same snapshot and apply helpers without the network, pausing
 * the contacts observer while they write. The fields syncLog, uploadCount and localUpdateCount
 * carry a run's results to syncAndGetMessage and the saved log.
 */
package com.melnotra.contacts.business;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.os.Handler;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.Groups;
import android.provider.ContactsContract.RawContacts;
import android.provider.ContactsContract.RawContactsEntity;
import android.util.Log;

import com.melnotra.contacts.MainApp;
import com.melnotra.contacts.R;
import com.melnotra.contacts.adapter.DatabaseHelper;
import com.melnotra.contacts.common.ContactManager;
import com.melnotra.contacts.dao.SyncLocalContactDao;
import com.melnotra.contacts.dao.SyncLocalGroupDao;
import com.melnotra.contacts.dao.SyncLogDao;
import com.melnotra.contacts.dao.sys.GroupDao;
import com.melnotra.contacts.dao.sys.RawContactDao;
import com.melnotra.contacts.model.ContactsDataVO;
import com.melnotra.contacts.model.ContactsGroupsVO;
import com.melnotra.contacts.model.RawContactsVO;
import com.melnotra.contacts.model.SyncLocalContactVO;
import com.melnotra.contacts.model.SyncLocalGroupVO;
import com.melnotra.contacts.model.SyncLogVO;
import com.melnotra.contacts.model.SyncVO;
import com.melnotra.contacts.model.UserAccountVO;
import com.melnotra.contacts.net.ContactsHttpClient;
import com.melnotra.contacts.net.MelnotraNetException;
import com.melnotra.contacts.service.ObserverManager;
import com.melnotra.contacts.util.CheckUtil;
import com.melnotra.contacts.util.CrashReporter;
import com.melnotra.contacts.util.Logger;
import com.melnotra.contacts.util.SdCardUtil;
import com.melnotra.contacts.util.SerialUtil;
import com.melnotra.contacts.util.StringUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OptionalDataException;
import java.io.StreamCorruptedException;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * 联系人同步业务类
 */
public class ContactSyncTask extends BaseBusiness implements Runnable {
	
	/**
	 * Sync modes, held in syncType and sent to the server as the request policy. The mode also
	 * becomes the first digit of the log's sync_code: MODE_FULL gives "400" on success and "401"
	 * on failure. MODE_NONE is what the one-argument constructor leaves in place.
	 */
	public static final int MODE_NONE = 0;
	public static final int MODE_DOWNLOAD = 1;
	public static final int MODE_MERGE = 2;
	public static final int MODE_LOCAL = 3;
	public static final int MODE_FULL = 4;  // 全同步
	
	/**
	 * backupToFile and restoreFromFile both use ContactsBackup.dat inside this directory under the
	 * external storage root.
	 */
	private static final String CALLME_DIR = "/callme/";
	private static final String BACKUP_FILE_NAME = "ContactsBackup.dat";
	
	/**
	 * Number of live (deleted "0") contacts in the last server reply; reported in the result
	 * message for the other modes.
	 */
	private int localUpdateCount = 0;
	private int syncType = 0;
	/**
	 * Number of live contacts in the last request; reported in the result message for download and
	 * local syncs.
	 */
	private int uploadCount = 0;
	
	/**
	 * One log entry per task instance, reused by every run: run fills its date, code, message and
	 * elapsed time before saving it, and syncAndGetMessage reads its message afterwards.
	 */
	private SyncLogVO syncLog;
	private SyncLocalGroupDao localGroupDao;
	private SyncLocalContactDao localContactDao;
	
	/**
	 * Base context of the wrapper given to the constructor; used for the DAOs, the database helper
	 * and string lookups.
	 */
	Context context3;
	
	/**
	 * Leaves syncType at MODE_NONE; the DAOs and log entry created here live as long as the task.
	 */
	public ContactSyncTask(ContextWrapper contextWrapper) {
		super(contextWrapper);
		
		this.context3 = contextWrapper.getBaseContext();
		this.localGroupDao = new SyncLocalGroupDao(this.context3);
		this.localContactDao = new SyncLocalContactDao(this.context3);
		this.syncLog = new SyncLogVO();
	}
	
	/**
	 * Sets the mode that run, buildSyncRequest and applySyncResult branch on.
	 */
	public ContactSyncTask(ContextWrapper contextWrapper, int syncType) {
		this(contextWrapper);
		this.syncType = syncType;
	}
	
	/**
	 * 获取全部待同步的联系人数
	 */
	public int countPendingChanges(String userid) {
		
		// With no user, every contact counts as pending. Otherwise the count is the size of
		// diffContacts against that user's stored state, so it counts new, newer-version and
		// vanished contacts; stored ids 1 and 2 with live contacts 1 (newer version), 2 (same
		// version) and 3 (new) give 2.
		if (userid == null) {
			return ContactManager.countContacts();
		} else {
			
			ArrayList<SyncLocalContactVO> contactList = queryLocalContacts(userid);
			
			// A user with no stored state gets 0 here even when the device has contacts.
			if (contactList == null || contactList.isEmpty()) {
				return 0;
			} else {
				
				ArrayList<RawContactsVO> pendingChangedList = diffContacts(contactList);
				
				return pendingChangedList.size();
			}
		}
	}
	
	/**
	 * 加载最近同步的结果
	 */
	public SyncLogVO loadSyncLog(int syncType, Handler updater) {

		// Newest successful entry for the mode, whose code is the mode followed by "00"; mode 2
		// matches sync_code='200'.
		SyncLogVO syncLog = (SyncLogVO) new SyncLogDao(this.context3).findFirst("sync_code='" + syncType + "00"
				+ "' order by syncid desc limit 1", null);
		
		// A found entry is sent to the handler as message what 0 and also returned.
		if (syncLog != null) {
			updater.sendMessage(updater.obtainMessage(0, syncLog));
		} else {
			UserAccountVO user = MainApp.getCurrentAccount();

			// Without a usable account (none, a null userid or userid "0") null is returned and
			// the handler gets nothing.
			if (user == null || (user.getUserid() == null || "0".equals(user.getUserid()))){
				return null;
			}
			// Otherwise a LastBackupDateTask thread is started with this task, the user and the
			// handler, and null is returned at once; any result reaches the caller only through
			// the handler.
			LastBackupDateTask ghostThread = new LastBackupDateTask(this, user, updater);
			ghostThread.start();
		}
		
		return syncLog;
	}
	
	/**
	 * 联网同步
	 */
	public String syncAndGetMessage() {
	
		// Runs the whole sync on the calling thread, blocking for the network round trip and the
		// provider writes. If run returns early because the primary account is not ready, the
		// message is whatever the log entry already held.
		this.run();
		
		return this.syncLog.getSync_message();
	}
	
	public String backupToFile() {
		
		String message = null;
		
		// Without a mounted card only the error string is returned and nothing is written.
		if (!SdCardUtil.isSdCardMounted()) {
			
			message = this.contextWrapper.getString(R.string.error_sdcard_backup);
		} else {
			
			ObjectOutputStream oos = null;
			
			try {
				File callmeDir = new File(Environment.getExternalStorageDirectory() + CALLME_DIR);
				
				// mkdir creates only the last path segment, so the storage root itself must exist.
				if (!callmeDir.exists()) {
					callmeDir.mkdir();
				}
				
				File dataFile = new File(Environment.getExternalStorageDirectory() + CALLME_DIR, BACKUP_FILE_NAME);
				
				// Snapshot of live raw contacts, every data row and live groups, the same content
				// a download sync uploads.
				SyncVO syncVo = this.buildLocalSnapshot();
				
				// When CheckUtil reports all three lists empty nothing is written, so an existing
				// backup file stays as it was.
				if (CheckUtil.isEmpty(syncVo.getContactList()) && CheckUtil.isEmpty(syncVo.getDataList())
						&& CheckUtil.isEmpty(syncVo.getGroupList())) {
					
					message = this.contextWrapper.getString(R.string.warn_no_data_backup);
				} else {
					// The whole SyncVO is written with Java serialization, overwriting any earlier
					// backup; restoreFromFile reads it back with one readObject.
					oos = new ObjectOutputStream(new FileOutputStream(dataFile));
					oos.writeObject(syncVo);
					oos.flush();
					
					message = this.contextWrapper.getString(R.string.info_backup_data_succeed);
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				
				message = this.contextWrapper.getString(R.string.info_backup_data_fail);
			} catch (IOException e) {
				e.printStackTrace();
				
				message = this.contextWrapper.getString(R.string.info_backup_data_fail);
			} finally {
				// Closing the object stream also closes the file stream beneath it.
				if (oos != null) {
					try {
						oos.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		
		return message;
	}
	
	public String restoreFromFile() {
		
		String message = null;
		
		if (!SdCardUtil.isSdCardMounted()) {
			
			message = this.contextWrapper.getString(R.string.error_sdcard_backup);
		} else {
			
			ObjectInputStream ois = null;
			FileInputStream fis = null;
			try {
				
				File dataFile = new File(Environment.getExternalStorageDirectory() + CALLME_DIR, BACKUP_FILE_NAME);
				
				// Returning here still runs the finally block, where both streams are still null.
				if (!dataFile.exists()) {
					return this.contextWrapper.getString(R.string.warn_no_backup_file);
				} else {
					fis = new FileInputStream(dataFile);
					ois = new ObjectInputStream(fis);
					
					// Expects the single SyncVO written by backupToFile.
					Object copyVo = ois.readObject();
					
					if (copyVo == null) {
						
						message = this.contextWrapper.getString(R.string.warn_nodata_sync);
					} else {
						// Groups and contacts go back into the provider through
						// mergeDownloadedData, which pauses the observer while it writes.
						this.mergeDownloadedData((SyncVO)copyVo);
						
						message = this.contextWrapper.getString(R.string.info_restore_data_succeed);
					}
				}
			} catch (StreamCorruptedException e) {
				e.printStackTrace();
				
	        	message = this.contextWrapper.getString(R.string.info_restore_data_fail);
			} catch (OptionalDataException e) {
				e.printStackTrace();
				
	        	message = this.contextWrapper.getString(R.string.info_restore_data_fail);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				
	        	message = this.contextWrapper.getString(R.string.info_restore_data_fail);
			} catch (IOException e) {
				e.printStackTrace();
				
	        	message = this.contextWrapper.getString(R.string.info_restore_data_fail);
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
				
	        	message = this.contextWrapper.getString(R.string.info_restore_data_fail);
			} finally {
				// Closing ois also closes fis; fis is closed on its own only when the object
				// stream could not be built on top of it.
				if (ois != null) {
					try {
						ois.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				} else if (fis != null) {
					try {
						fis.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		
		return message;
	}
	
	@Override
	public void run() {
		
		try {
			// Until the primary account is ready nothing is synced and no log entry is saved.
			if (!MainApp.isPrimaryAccountReady()){
				return;
			}
			Logger.log("sync", "net sync begin---" + System.currentTimeMillis());
			// 记录同步处理开始的时间
			long syncStart = System.currentTimeMillis();
			// sync_date holds the start time; sync_time later holds the elapsed milliseconds.
			this.syncLog.setSync_date(syncStart);
		    try {
		    	// 网络同步
		    	SyncVO sync = this.buildSyncRequest();
		    	// The mode travels to the server as the request's policy.
		    	sync.setPolicy(this.syncType);
		    	SyncVO responseSync = this.uploadSync(sync);
		    	
		    	// Only live entries (deleted "0") count as uploads; entries the diff added as
		    	// removed are sent but not counted. A request with 3 live contacts and 1 flagged
		    	// one gives uploadCount 3.
		    	if (sync.getContactList() != null) {
		    		this.uploadCount = 0;
		    		
		    		for (RawContactsVO raw : sync.getContactList()) {
		    			if ("0".equals(raw.getDeleted())) {
		    				this.uploadCount++;
		    			}
		    		}
		    	}
		    	
		    	// Same count over the server's reply, used in the result message for modes other
		    	// than download and local.
		    	if (responseSync.getContactList()!= null) {
		    		this.localUpdateCount = 0;
		    		
		    		for (RawContactsVO raw : responseSync.getContactList()) {
		    			if ("0".equals(raw.getDeleted())) {
		    				this.localUpdateCount++;
		    			}
		    		}
		    	}
		    	
		    	Log.v("sync", "net sync 上传联系人:" + this.uploadCount);
		    	Log.v("sync", "net sync 更新本地联系人:" + this.localUpdateCount);
		    	
				//无论同步成功与否都要保存同步处理日志
				String syncResultMessage = null;
				
				// Every mode except download and local rewrites the provider, so for those the
				// contacts observer is paused until the finally block below, where it is resumed
				// and notified.
				if (this.syncType != MODE_DOWNLOAD && this.syncType != MODE_LOCAL) {
					// 关闭联系人内容监听
					ObserverManager.pauseObserver();
				}
				// Success is recorded before applying; if applySyncResult throws a runtime
				// exception, the outer catch replaces it with the failure code.
				this.syncLog.setSync_code(this.syncType + "00");  // 成功
				syncResultMessage = this.applySyncResult(responseSync, sync);  // 应用同步结果
				
				// A null message from applySyncResult means data was applied or state was saved,
				// so a count message is built instead: the upload count for download and local,
				// the local update count for the rest.
				if (this.syncType == MODE_DOWNLOAD || this.syncType == MODE_LOCAL) {
					if (syncResultMessage == null) {
						syncResultMessage = StringUtil.format(this.context3.getString(R.string.info_sync_upload_result), 
								new Object[]{Integer.valueOf(this.uploadCount)});
					}
				} else {
					
		    		if (syncResultMessage == null) {
		    			
		    			
		    			syncResultMessage = StringUtil.format(this.context3.getString(R.string.info_sync_result), 
		    					new Object[]{Integer.valueOf(this.localUpdateCount)});
		    		}
				}
				this.syncLog.setSync_message(syncResultMessage);
		    } catch (MelnotraNetException e) {
		    	
				// Network failure, including a String error reply from the server: the log gets
				// the mode followed by "01" and a message chosen by mode.
				String syncResultMessage = null;

				if (this.syncType == MODE_DOWNLOAD || this.syncType == MODE_LOCAL) {
					syncResultMessage = this.context3.getString(R.string.info_backup_data_fail);
				} else {
					if (syncResultMessage == null) {
						syncResultMessage = this.context3.getString(R.string.info_restore_data_fail);
					}
				}
				this.syncLog.setSync_code(this.syncType + "01");  // 失败
		    	this.syncLog.setSync_message(syncResultMessage);
			} finally {
				// Runs after success or a network failure; for provider-writing modes the observer
				// is resumed and a change notification with 0 is sent.
				if (this.syncType != MODE_DOWNLOAD && this.syncType != MODE_LOCAL) {
					// 恢复联系人内容监听
					ObserverManager.resumeObserver();
					ObserverManager.notifyContactsChanged(0);
				}
			}
		    long current = System.currentTimeMillis();
		    // Elapsed milliseconds since the start time recorded above.
		    this.syncLog.setSync_time(current - syncStart);
			
			this.saveSyncLog(this.syncLog);
			Logger.log("sync", "net sync end ---" + System.currentTimeMillis());
		} catch (Exception e) {
			// Any other exception lands here, including the RuntimeExceptions thrown by
			// replaceGroups and applyRawContactsBatch. It is reported, the message is set by mode
			// (MODE_NONE keeps the previous message), the code is set to failed and the log is
			// still saved.
			CrashReporter.report(e);
			// 返回服务器处理错误信息
			switch (syncType) {
			case ContactSyncTask.MODE_LOCAL:
			case ContactSyncTask.MODE_DOWNLOAD:
		    	this.syncLog.setSync_message(this.getString(R.string.err_download_data));
				break;
			case ContactSyncTask.MODE_MERGE:
			case ContactSyncTask.MODE_FULL:
		    	this.syncLog.setSync_message(this.getString(R.string.err_sync_data));
				break;
			default:
				break;
			}
			this.syncLog.setSync_code(this.syncType + "01");  // 失败
			// A failure while saving the log is only printed, so run lets no Exception escape.
			try {
				this.saveSyncLog(this.syncLog);
			} catch (Exception e2) {
				e2.printStackTrace();
			}
		}
	}
	
	/**
	 * 保存同步处理日志
	 */
	private void saveSyncLog(SyncLogVO syncLog) {
		
		// The new entry replaces any earlier entry with the same code; the second condition also
		// removes rows whose syncid is below the smallest syncid among rows with a different code.
		SyncLogDao syncLogDao = new SyncLogDao(this.context3);
		
		syncLogDao.delete("sync_code=? or syncid<(select min(syncid) from synclog where sync_code<>? order by syncid limit 10)", new String[]{syncLog.getSync_code(), syncLog.getSync_code()});

		syncLogDao.insert(syncLog);
	}

	
	private String applySyncResult(SyncVO responseSync, SyncVO sync) {
		
		String syncResultMessage = null;
		
		// Only merge and full apply the server reply to the provider; download and local only
		// record what they uploaded as the new sync state.
		if (responseSync != null && (this.syncType == MODE_FULL || this.syncType == MODE_MERGE)) {
			if ((responseSync.getGroupList() == null || responseSync.getGroupList().isEmpty()) &&
					(responseSync.getContactList() == null || responseSync.getContactList().isEmpty())) {
				
				// A reply with neither groups nor contacts leaves the provider as it is, saves no
				// state and returns this warning as the result message.
				syncResultMessage = this.context3.getString(R.string.warn_nodata_sync);
			} else {
				if (responseSync.getGroupList() != null && !responseSync.getGroupList().isEmpty()) {
					// Groups are replaced before contacts; both helpers throw a RuntimeException
					// on a failed batch, which skips the pruning and state saving below.
					this.replaceGroups(responseSync.getGroupList());
				}
				if (responseSync.getContactList() != null && !responseSync.getContactList().isEmpty()) {
					this.applyRawContactsBatch(responseSync.getContactList());
				}
				
				// Id lists for pruning: anything in the provider whose _id the reply did not
				// contain is deleted. Reply contact ids 3, 7 and 9 build "3,7,9,", and dropping
				// the trailing comma gives "_id not in(3,7,9)".
				StringBuffer delGroups = new StringBuffer();
				StringBuffer delRaws = new StringBuffer();
				
				if (responseSync.getGroupList() != null && !responseSync.getGroupList().isEmpty()) {
					for (ContactsGroupsVO group : responseSync.getGroupList()) {
						delGroups.append(group.get_id()).append(",");
					}
				}
				
				if (responseSync.getContactList() != null && !responseSync.getContactList().isEmpty()) {
					for (RawContactsVO contact : responseSync.getContactList()) {
						delRaws.append(contact.get_id()).append(",");
					}
				}
				
				// Each kind is pruned only when the reply had entries of that kind, so an empty
				// group list leaves local groups alone.
				if (delGroups.length() > 0) {
					this.resolver.delete(Groups.CONTENT_URI, 
							"_id not in(" + delGroups.substring(0, delGroups.length() - 1) + ")", null);
				}
				
				if (delRaws.length() > 0) {
					this.resolver.delete(RawContacts.CONTENT_URI, 
							"_id not in(" + delRaws.substring(0, delRaws.length() - 1) + ")", null);
				}
				
				// 保存本地同步状态表
				this.saveLocalSyncState(responseSync);

			}
		} else if (sync != null 
				&& (this.syncType == ContactSyncTask.MODE_DOWNLOAD || this.syncType == ContactSyncTask.MODE_LOCAL)) {
			
			// For download and local the request's own lists, the contacts and groups just
			// uploaded, become the stored baseline; merge and full store the reply's ids and
			// versions just after pruning.
			this.saveLocalSyncState(sync);
		}		

		
		// Null unless the reply was empty; run turns null into a count message.
		return syncResultMessage;
	}
	
	private void saveLocalSyncState(SyncVO sync) {
		
		if (sync == null) {
			return;
		}
		// All deletes and inserts share one transaction, so a failure part way rolls back and
		// leaves the previous state rows in place.
		SQLiteDatabase db = new DatabaseHelper(this.context3).openWritable();
		
		try {
			db.beginTransaction();
			
			if (sync.getContactList() != null && !sync.getContactList().isEmpty()) {
				for (RawContactsVO contact : sync.getContactList()) {
					
					// Delete-then-insert acts as an upsert keyed by _id, so a repeated id in the
					// list keeps its later version. The userid comes from the current account,
					// which must be set here.
					if (contact != null) {
						// 先删除可能存在的本地联系人状态
						db.delete("synclocalcontact", "_id=" + contact.get_id(), null);
						
						ContentValues values = new ContentValues();
						values.put("_id", contact.get_id());
						values.put("version", contact.getVersion());
						values.put("userid", MainApp.getCurrentAccount().getUserid());
						
						db.insert("synclocalcontact", null, values);
					}
				}
			}
			// Groups follow the same upsert pattern in the synclocalgroup table.
			if (sync.getGroupList() != null && !sync.getGroupList().isEmpty()) {
				
				for (ContactsGroupsVO group : sync.getGroupList()) {
					
					if (group != null) {
						// 先删除可能存在的本地群组状态
						db.delete("synclocalgroup", "_id=" + group.get_id(), null);
						
						ContentValues values = new ContentValues();
						values.put("_id", group.get_id());
						values.put("version", group.getVersion());
						values.put("userid", MainApp.getCurrentAccount().getUserid());
						
						db.insert("synclocalgroup", null, values);
					}
				}
			}
			
			db.setTransactionSuccessful();
		} finally {
			// endTransaction commits only if setTransactionSuccessful was reached and rolls back
			// otherwise; the database is closed on either path.
			db.endTransaction();
			
			db.close();
		}
	}
	
	/**
	 * 应用下载的群组
	 */
	private void applyGroups(ArrayList<ContactsGroupsVO> groupList) {
		
		// Used by the restore path; each group gets its own batch, so one failed group does not
		// stop the others.
		ArrayList<ContentProviderOperation> operationList = new ArrayList<ContentProviderOperation>();
		
		for (ContactsGroupsVO group : groupList) {
			ContentValues values = group.getContentValues();
			
			// isClienExist "0" marks a group the diff saw as new, so it is only inserted.
			if ("0".equals(group.getIsClienExist())) {
				// 本地不存在，插入
				operationList.add(ContentProviderOperation.newInsert(Groups.CONTENT_URI)
						.withValues(values)
						.build());
			} else {
				// 本地存在
				operationList.add(ContentProviderOperation.newDelete(
						Groups.CONTENT_URI.buildUpon().appendQueryParameter(
								ContactsContract.CALLER_IS_SYNCADAPTER, "true").build())
						.withSelection(Data._ID + "=?", new String[]{group.get_id()})
						.build());
				
				// An existing group is first deleted as sync adapter and then reinserted unless
				// its deleted flag is "1", so a deleted group only goes away.
				if (!"1".equals(group.getDeleted())) {
					operationList.add(ContentProviderOperation.newInsert(Groups.CONTENT_URI)
							.withValues(values)
							.build());
				}
			}
			
			try {
				// A failed batch is retried as a delete plus insert, ignoring the deleted flag; a
				// second failure is only printed.
				this.resolver.applyBatch(ContactsContract.AUTHORITY, operationList);
			} catch (Exception e) {
				e.printStackTrace();
				operationList.clear();
				// 出错了，
				// 可能是更新，则先删除
				operationList.add(ContentProviderOperation.newDelete(
						Groups.CONTENT_URI.buildUpon().appendQueryParameter(
								ContactsContract.CALLER_IS_SYNCADAPTER, "true").build())
						.withSelection(Data._ID + "=?", new String[]{group.get_id()})
						.build());
				// 再插入新值
				operationList.add(ContentProviderOperation.newInsert(Groups.CONTENT_URI)
						.withValues(values)
						.build());
				try {
					this.resolver.applyBatch(ContactsContract.AUTHORITY, operationList);
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
			
			// Cleared so the next group's batch starts empty.
			operationList.clear();
		}
	}
	
	/**
	 * 替换皆有群组
	 * @param groupList
	 */
	private void replaceGroups(ArrayList<ContactsGroupsVO> groupList) {
		
		// One batch for all groups, a sync-adapter delete by _id followed by an insert per group;
		// 3 groups make 6 operations applied together.
		ArrayList<ContentProviderOperation> operationList = new ArrayList<ContentProviderOperation>();
		
		for (ContactsGroupsVO group : groupList) {
			ContentValues values = group.getContentValues();
			operationList.add(ContentProviderOperation.newDelete(
					Groups.CONTENT_URI.buildUpon().appendQueryParameter(
							ContactsContract.CALLER_IS_SYNCADAPTER, "true").build())
					.withSelection(Groups._ID + "=?", new String[]{group.get_id()})
					.build());
			
			operationList.add(ContentProviderOperation.newInsert(Groups.CONTENT_URI)
					.withValues(values)
					.build());
		}
		
		try {
			// applyBatch runs the operations in order, so each insert follows its delete; any
			// failure is rethrown as a RuntimeException so run records the sync as failed.
			this.resolver.applyBatch(ContactsContract.AUTHORITY, operationList);
		} catch (Exception e1) {
			e1.printStackTrace();
			throw new RuntimeException(e1);
		} finally {
			operationList.clear();
		}
	}
	
	/**
	 * 应用下载的联系人列表
	 * @param contactList
	 */
	private void applyRawContacts(ArrayList<RawContactsVO> contactList) {
		
		// Restore path for contacts. index counts processed contacts so the batch is flushed after
		// every tenth and after the last; 23 contacts flush at 10, 20 and 23.
		ArrayList<ContentProviderOperation> operationList = new ArrayList<ContentProviderOperation>();
		int index = 0;
		
		for (RawContactsVO contact : contactList) {
			
			index ++;
			
			try {
				// 本地不存在，插入
				if ("0".equals(contact.getIsClienExist())) {
					
					// The double negation reads: insert only when the contact is not flagged
					// deleted ("0") and has at least one data row; other new contacts are skipped.
					// These inserts go through insertRawContact at once, outside the batch.
					if (!(!"0".equals(contact.getDeleted()) || contact.getDataList() == null || contact.getDataList().isEmpty())) {
						this.insertRawContact(contact);
					}
				} else {
					// 本地存在
					this.addRawContactOps(operationList, contact);
				}
				
				// 每10个或到最后一个时批量提交
				if (index % 10 == 0 || index == contactList.size()) {
					try {
						// Batch failures are only printed and the list is cleared either way, so a
						// failed batch loses those changes while the loop goes on.
						this.resolver.applyBatch(ContactsContract.AUTHORITY, operationList);
					} catch (Exception e) {
						e.printStackTrace();
					} finally{
						operationList.clear();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		}
	}
	
	/**
	 * Appends one contact's operations to the caller's list and returns that same list. The _id is
	 * put into the values so the reinserted row takes the same id as before.
	 */
	private ArrayList<ContentProviderOperation> addRawContactOps(ArrayList<ContentProviderOperation> operationList, RawContactsVO contact) {
		
		ContentValues values = contact.getContentValues();
		values.put(RawContacts._ID, contact.get_id());
		
		// A contact flagged deleted (anything but "0") only gets a delete. Passing
		// CALLER_IS_SYNCADAPTER=true makes the provider remove the row outright instead of just
		// marking it deleted.
		if (!"0".equals(contact.getDeleted())) {
			operationList.add(ContentProviderOperation.newDelete(
					RawContacts.CONTENT_URI.buildUpon().appendQueryParameter(
							ContactsContract.CALLER_IS_SYNCADAPTER, "true").build())
					.withSelection(RawContacts._ID + "=?", new String[]{contact.get_id()})
					.build());
			
		} else {
			// A live contact is replaced: delete, reinsert with the same _id, then one insert per
			// data row.
			operationList.add(ContentProviderOperation.newDelete(
					RawContacts.CONTENT_URI.buildUpon().appendQueryParameter(
							ContactsContract.CALLER_IS_SYNCADAPTER, "true").build())
					.withSelection(RawContacts._ID + "=?", new String[]{contact.get_id()})
					.build());
			
			operationList.add(ContentProviderOperation.newInsert(RawContacts.CONTENT_URI)
					.withValues(values)
					.build());
			operationList = this.addDataOps(operationList, contact);
		}
		
		return operationList;
	}
	
	/**
	 * 逐个应用下载的联系人
	 */
	private void applyRawContact(RawContactsVO contact) {
		// Fallback for insertRawContact. A contact flagged deleted is deleted here without the
		// sync-adapter flag.
		ContentValues values = contact.getContentValues();
		values.put(RawContacts._ID, contact.get_id());
		
		ArrayList<ContentProviderOperation> operationList = new ArrayList<ContentProviderOperation>();
		if (!"0".equals(contact.getDeleted())) {
			
			operationList.add(ContentProviderOperation.newDelete(RawContacts.CONTENT_URI)
					.withSelection(RawContacts._ID + "=?", new String[]{contact.get_id()})
					.build());
			try {
				this.resolver.applyBatch(ContactsContract.AUTHORITY, operationList);
			} catch (Exception e1) {
				e1.printStackTrace();
			} finally {
				operationList.clear();
			}
		} else {  // 正常插入
			operationList.add(ContentProviderOperation.newDelete(
					RawContacts.CONTENT_URI.buildUpon().appendQueryParameter(
							ContactsContract.CALLER_IS_SYNCADAPTER, "true").build())
					.withSelection(RawContacts._ID + "=?", new String[]{contact.get_id()})
					.build());
					
			operationList.add(ContentProviderOperation.newInsert(RawContacts.CONTENT_URI)
					.withValues(values)
					.build());
			
			// insertRawContact calls this only for contacts that applyRawContacts found to have a
			// non-empty data list, so getDataList is not null here.
			for (ContactsDataVO data : contact.getDataList()) {
				
				// Photo bytes are included in the values, and the data _id is removed so the
				// provider assigns new row ids.
				data.setIncludePhoto(true);
				ContentValues dataValues = data.getContentValues();
				dataValues.remove(Data._ID);
				
				operationList.add(ContentProviderOperation.newInsert(Data.CONTENT_URI)
						.withValues(dataValues)
						.build());
			}
			try {
				this.resolver.applyBatch(ContactsContract.AUTHORITY, operationList);
			} catch (Exception e) {
				e.printStackTrace();
			} finally{
				operationList.clear();
			}
		}
	}
	
	
	
	/**
	 * Inserts the raw contact with its own _id and all its data rows in one batch.
	 */
	private void insertRawContact(RawContactsVO contact) {
		ContentValues values = contact.getContentValues();
		values.put(RawContacts._ID, contact.get_id());
		
		ArrayList<ContentProviderOperation> operationList = new ArrayList<ContentProviderOperation>();
		
		operationList.add(ContentProviderOperation.newInsert(RawContacts.CONTENT_URI)
				.withValues(values)
				.build());
		
		for (ContactsDataVO data : contact.getDataList()) {
			
			data.setIncludePhoto(true);
			ContentValues dataValues = data.getContentValues();
			dataValues.remove(Data._ID);
			
			operationList.add(ContentProviderOperation.newInsert(Data.CONTENT_URI)
					.withValues(dataValues)
					.build());
		}
		try {
			this.resolver.applyBatch(ContactsContract.AUTHORITY, operationList);
		} catch (Exception e) {
			e.printStackTrace();
			
			// On failure applyRawContact retries, deleting any row with the same _id before
			// inserting.
			this.applyRawContact(contact);
		}
	}
	
	/**
	 * 批量应用下载的联系人列表
	 * @param contactList
	 */
	private void applyRawContactsBatch(ArrayList<RawContactsVO> contactList) {
		// Server-reply path: every contact goes through addRawContactOps, and the batch is flushed
		// after every tenth contact and after the last.
		Exception batchError = null;
		
		ArrayList<ContentProviderOperation> operationList = new ArrayList<ContentProviderOperation>();
		int index = 0;
		
		for (RawContactsVO contact : contactList) {
			
			index ++;
			
			try {
				
				this.addRawContactOps(operationList, contact);
				
				if (index % 10 == 0 || index == contactList.size()) {
					try {
						this.resolver.applyBatch(ContactsContract.AUTHORITY, operationList);
					} catch (Exception e) {
						e.printStackTrace();
						// Only the latest failed batch's exception is kept, and later batches
						// still run.
						batchError = e;
					} finally{
						operationList.clear();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		}
		// After all batches, any failure is rethrown so applySyncResult stops before pruning and
		// saving state, and run records the sync as failed.
		if (batchError != null) {
			throw new RuntimeException(batchError);
		}
	}
	
	private ArrayList<ContentProviderOperation> addDataOps(ArrayList<ContentProviderOperation> operationList, RawContactsVO contact) {
		
		// A null data list adds no operations; the raw contact's own delete and insert are already
		// in the list.
		if (contact.getDataList() != null) {
			
			for (ContactsDataVO data : contact.getDataList()) {
				data.setIncludePhoto(true);
				ContentValues dataValues = data.getContentValues();
				dataValues.remove(Data._ID);
				
				operationList.add(ContentProviderOperation.newInsert(Data.CONTENT_URI)
						.withValues(dataValues)
						.build());
			}
			
			return operationList;
		}
		
		return operationList;
	}
	
	/**
	 * 合并下载的数据
	 */
	private void mergeDownloadedData(SyncVO syncData) {

		// Groups data rows by raw_contact_id so each contact gets its own list; rows with raw ids
		// 5, 5 and 8 give 5 with two rows and 8 with one.
		HashMap<String, ArrayList<ContactsDataVO>> map = new HashMap<String, ArrayList<ContactsDataVO>>(); 
		
		if (syncData.getDataList() != null && !syncData.getDataList().isEmpty()) {
			for (ContactsDataVO data : syncData.getDataList()) {
				
				if (!map.containsKey(data.getRaw_contact_id())) {
					map.put(data.getRaw_contact_id(), new ArrayList<ContactsDataVO>());
				}
				map.get(data.getRaw_contact_id()).add(data);
			}
		}
		
		try {
			// 关闭联系人内容监听
			ObserverManager.pauseObserver();
			
			// Groups are applied before contacts.
			if (syncData.getGroupList() != null && !syncData.getGroupList().isEmpty()) {
				this.applyGroups(syncData.getGroupList());
				
			}
			if (syncData.getContactList() != null && !syncData.getContactList().isEmpty()) {
				
				for (RawContactsVO raw : syncData.getContactList()) {
					// A contact with no data rows gets a null list, so applyRawContacts skips it
					// if new and only replaces the raw contact row if existing.
					raw.setDataList(map.get(raw.get_id()));
				}
				
				this.applyRawContacts(syncData.getContactList());
			}
		} finally {
			// 恢复联系人内容监听
			ObserverManager.resumeObserver();
			// Runs even when applying throws, so the observer is always resumed and notified.
			ObserverManager.notifyContactsChanged(0);
		}
	}
	
	/**
	 * 返回所有联系人
	 */
	private ArrayList<RawContactsVO> queryRawContacts() {
		
		// Live raw contacts only (deleted=0); returns null if the query throws.
		ArrayList<RawContactsVO> contactList = null;
		
		try {
			contactList = (ArrayList) new RawContactDao(this.contextWrapper).query(null, 
					"deleted=0", null, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return contactList;
	}

	/**
	 * 返回所有数据
	 */
	private ArrayList<ContactsDataVO> queryAllData() {
		// No selection, so every data row of every mimetype is returned.
		return this.queryDataRows(null, false);
	}
	
	/**
	 * 构造本地全部联系人、数据和群组的快照
	 */
	private SyncVO buildLocalSnapshot() {
		
		SyncVO sync = new SyncVO();
		sync.setContactList(this.queryRawContacts());
		sync.setDataList(this.queryAllData());
		sync.setGroupList(this.queryGroups());
		
		return sync;
	}
	
	private ArrayList<ContactsDataVO> queryDataForContacts(ArrayList<RawContactsVO> contactList) {
		
		// Null or empty input returns null without querying.
		if (contactList == null || contactList.isEmpty()) {
			return null;
		}
		
		StringBuffer rawIds = new StringBuffer();
		
		for (RawContactsVO contact : contactList) {
			rawIds.append(contact.get_id()).append(",");
		}
		
		// Joins the ids with commas and drops the last one; ids 4 and 11 give "4,11".
		return this.queryDataRows(rawIds.substring(0, rawIds.length() - 1), true);
	}

	private ArrayList<ContactsDataVO> queryDataRows(String rawIds, boolean isRawConditions) {
		
		ArrayList<ContactsDataVO> dataList = null;
        // Columns read into each ContactsDataVO; the loop below maps each name to its setter.
        String[] projection = new String[] {
                Data._ID, Data.MIMETYPE, Data.RAW_CONTACT_ID, Data.IS_PRIMARY, Data.IS_SUPER_PRIMARY, 
                RawContactsEntity.DATA_VERSION,
                Data.DATA1, Data.DATA2, Data.DATA3, Data.DATA4, Data.DATA5, Data.DATA6, Data.DATA7, Data.DATA8, 
                Data.DATA9, Data.DATA10, Data.DATA11, Data.DATA12, Data.DATA13, Data.DATA14, Data.DATA15,
                Data.SYNC1, Data.SYNC2, Data.SYNC3, Data.SYNC4
        };
        String dataSelect = null;
        
        // The filtered form keeps only group-membership, structured-name and phone rows, narrowed
        // to the given raw contact ids when they are non-null; the unfiltered form passes a null
        // selection.
        if (isRawConditions) {
        	dataSelect = "(" + Data.MIMETYPE + "='" + ContactsContract.CommonDataKinds.GroupMembership.CONTENT_ITEM_TYPE  + "' or "
    				+ Data.MIMETYPE + "='" + ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE  + "' or "
    				+ Data.MIMETYPE + "='" + Phone.CONTENT_ITEM_TYPE + "')";
        	
            if (rawIds != null) {
            	dataSelect += " and " + Data.RAW_CONTACT_ID + " in(" + rawIds + ")";
            }
        }
        
        Cursor cursor = this.resolver.query(Data.CONTENT_URI, 
        		projection, 
        		dataSelect, 
        		null, null);
        
        try {
        	
	        if (cursor != null) {
		        if (cursor.moveToFirst()) {
		        	
		        	// The list is created only when a first row exists, so no rows, a null cursor
		        	// or a failure before the first row returns null.
		        	dataList = new ArrayList<ContactsDataVO>();
		        	
		            do {
		            	
		            	ContactsDataVO data = new ContactsDataVO();
		            	
		            	// Every column is read as a string except DATA15, which is read as a blob.
		            	for (int i = 0; i < projection.length; i++) {
		            		
		            		if (Data._ID.equals(projection[i])) {
		            			data.set_id(cursor.getString(cursor.getColumnIndex(projection[i])));
		            		} else if (Data.SYNC4.equals(projection[i])) {
		            			data.setData_sync4(cursor.getString(cursor.getColumnIndex(projection[i])));
		            		} else if (Data.SYNC3.equals(projection[i])) {
		            			data.setData_sync3(cursor.getString(cursor.getColumnIndex(projection[i])));
		            		} else if (Data.SYNC2.equals(projection[i])) {
		            			data.setData_sync2(cursor.getString(cursor.getColumnIndex(projection[i])));
		            		} else if (Data.SYNC1.equals(projection[i])) {
		            			data.setData_sync1(cursor.getString(cursor.getColumnIndex(projection[i])));
		            		} else if (Data.MIMETYPE.equals(projection[i])) {
		            			data.setMimetype(cursor.getString(cursor.getColumnIndex(projection[i])));
		            		} else if ((Data.RAW_CONTACT_ID).equals(projection[i])) {
		            			data.setRaw_contact_id(cursor.getString(cursor.getColumnIndex(projection[i])));
		            		} else if (Data.IS_PRIMARY.equals(projection[i])) {
		            			data.setIs_primary(cursor.getString(cursor.getColumnIndex(projection[i])));
		            		} else if (Data.IS_SUPER_PRIMARY.equals(projection[i])) {
		            			data.setIs_super_primary(cursor.getString(cursor.getColumnIndex(projection[i])));
		            		} else if (RawContactsEntity.DATA_VERSION.equals(projection[i])) {
		            			data.setData_version(cursor.getString(cursor.getColumnIndex(projection[i])));
		        			} else if (Data.DATA1.equals(projection[i])) {
		        				data.setData1(cursor.getString(cursor.getColumnIndex(projection[i])));
		        			} else if (Data.DATA2.equals(projection[i])) {
		        				data.setData2(cursor.getString(cursor.getColumnIndex(projection[i])));
		        			} else if (Data.DATA3.equals(projection[i])) {
		        				data.setData3(cursor.getString(cursor.getColumnIndex(projection[i])));
		        			} else if (Data.DATA4.equals(projection[i])) {
		        				data.setData4(cursor.getString(cursor.getColumnIndex(projection[i])));
		        			} else if (Data.DATA5.equals(projection[i])) {
		        				data.setData5(cursor.getString(cursor.getColumnIndex(projection[i])));
		        			} else if (Data.DATA6.equals(projection[i])) {
		        				data.setData6(cursor.getString(cursor.getColumnIndex(projection[i])));
		        			} else if (Data.DATA7.equals(projection[i])) {
		        				data.setData7(cursor.getString(cursor.getColumnIndex(projection[i])));
		        			} else if (Data.DATA8.equals(projection[i])) {
		        				data.setData8(cursor.getString(cursor.getColumnIndex(projection[i])));
		        			} else if (Data.DATA9.equals(projection[i])) {
		        				data.setData9(cursor.getString(cursor.getColumnIndex(projection[i])));
		        			} else if (Data.DATA10.equals(projection[i])) {
		        				data.setData10(cursor.getString(cursor.getColumnIndex(projection[i])));
		        			} else if (Data.DATA11.equals(projection[i])) {
		        				data.setData11(cursor.getString(cursor.getColumnIndex(projection[i])));
		        			} else if (Data.DATA12.equals(projection[i])) {
		        				data.setData12(cursor.getString(cursor.getColumnIndex(projection[i])));
		        			} else if (Data.DATA13.equals(projection[i])) {
		        				data.setData13(cursor.getString(cursor.getColumnIndex(projection[i])));
		        			} else if (Data.DATA14.equals(projection[i])) {
		        				data.setData14(cursor.getString(cursor.getColumnIndex(projection[i])));
		        			} else if (Data.DATA15.equals(projection[i])) {
		        				// 图片
		        				data.setData15(cursor.getBlob(cursor.getColumnIndex(projection[i])));
		        			}
		            	}
		            	
		            	dataList.add(data);
		            } while (cursor.moveToNext());
		        }
	        }
	        
        } catch (Exception e) {
        	// A failure while reading keeps the rows already added, and those are returned.
        	e.printStackTrace();
        } finally{
        	if (cursor != null) {
        		cursor.close();
        	}
        }
        
		return dataList;
	}

	/**
	 * 返回所有群组
	 */
	private ArrayList<ContactsGroupsVO> queryGroups() {
		// Live groups only; null if the query throws.
		ArrayList<ContactsGroupsVO> groupList = null;
		try {
			groupList = (ArrayList) new GroupDao(this.contextWrapper).query(null, "deleted=0", null
					, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return groupList;
	}

	/**
	 * 查询本地保存的联系人同步信息
	 */
	private ArrayList<SyncLocalContactVO> queryLocalContacts(String userid) {
		// All id and version rows saveLocalSyncState stored for this user.
		return this.localContactDao.queryRaw("select * from synclocalcontact where userid=" + userid);
	}

	/**
	 * 查询本地保存的群组同步信息
	 */
	private ArrayList<SyncLocalGroupVO> queryLocalGroups(String userid) {
		// Group rows saveLocalSyncState stored for this user.
		return this.localGroupDao.queryRaw("select * from synclocalgroup where userid=" + userid);
	}
	
	/**
	 * 与本地已上传的数据对比，获取有变化的群组列表
	 */
	private ArrayList<ContactsGroupsVO> diffGroups() {
		
		// Needs a current account; the stored rows become a map from group id to last-synced
		// version.
		ArrayList<SyncLocalGroupVO> lastSyncGroupList = this.queryLocalGroups(MainApp.getCurrentAccount().getUserid());
		
		HashMap<String, Integer> lastSyncGroupMap = new HashMap<String, Integer>();
		
		if (lastSyncGroupList != null && !lastSyncGroupList.isEmpty()) {
			for (SyncLocalGroupVO group : lastSyncGroupList) {
				lastSyncGroupMap.put(group.get_id(), Integer.valueOf(group.getVersion()));
			}
		}
		
		ArrayList<ContactsGroupsVO> changedGroupList = new ArrayList<ContactsGroupsVO>();
		
		try {
			// Every group is compared, including ones flagged deleted.
			ArrayList<ContactsGroupsVO> allGroupList = (ArrayList) new GroupDao(this.contextWrapper).query(null, null, null
					, null);
			
			// A higher version marks the group isClienExist "1", an id with no stored row "0";
			// equal versions are skipped. Unlike diffContacts, stored ids missing from this query
			// are not added. A version that does not parse throws, and the list built so far is
			// returned.
			for (ContactsGroupsVO group : allGroupList) {
				Integer oldVersion = lastSyncGroupMap.get(group.get_id());
				// 已经同步过的
				if (oldVersion != null) {
					// 版本变了，放入变化列表
					if (oldVersion.intValue() < Integer.valueOf(group.getVersion()).intValue()) {
						
						group.setIsClienExist("1");
						changedGroupList.add(group);
					}
				} else {  // 没有同步过，加入变化列表
	
					group.setIsClienExist("0");
					changedGroupList.add(group);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} 
		
		return changedGroupList;
	}
	
	/**
	 * 与本地已上传的数据对比，获取有变化的联系人列表
	 */
	private ArrayList<RawContactsVO> diffContacts(ArrayList<SyncLocalContactVO> lastSyncContactList) {
		
		// Map from contact id to the version stored at the last sync.
		HashMap<String, Integer> lastSyncContactMap = new HashMap<String, Integer>();
		
		if (lastSyncContactList != null && !lastSyncContactList.isEmpty()) {
			for (SyncLocalContactVO contact : lastSyncContactList) {
				lastSyncContactMap.put(contact.get_id(), Integer.valueOf(contact.getVersion()));
			}
		}
		
		ArrayList<RawContactsVO> changedContactList = new ArrayList<RawContactsVO>();
		
		try {
			ArrayList<RawContactsVO> allContactList = this.queryRawContacts();
			
			if (allContactList != null) {
				
				// Stored {1:3, 2:5, 4:1} with live contacts 1 (version 4), 2 (version 5) and 6
				// gives 1 marked "1", 6 marked "0", 2 skipped, and 4 left in the map.
				for (RawContactsVO contact : allContactList) {
					// 可能值为null, 为null, 说明是新的联系人
					Integer oldVersion = lastSyncContactMap.get(contact.get_id());
					// 已经同步过的
					if (oldVersion != null) {
						// 版本变了，放入变化列表
						if (oldVersion.intValue() < Integer.valueOf(contact.getVersion()).intValue()) {
							contact.setIsClienExist("1");
							changedContactList.add(contact);
						}
						// Every matched id is removed, changed or not, so only ids missing from
						// the live query stay in the map.
						lastSyncContactMap.remove(contact.get_id());
					} else {  // 没有同步过，加入变化列表
						contact.setIsClienExist("0");
						changedContactList.add(contact);
					}
				}
			}
			
			// 删除了的联系人
			if (lastSyncContactMap.size() > 0) {
				
				StringBuffer deleteContactIds = new StringBuffer();
				
				for (String id : lastSyncContactMap.keySet()) {
					deleteContactIds.append(id).append(",");
				}
				ArrayList<RawContactsVO> deleteContactList = (ArrayList) new RawContactDao(this.contextWrapper).query(null, RawContacts._ID + " in(" + 
						deleteContactIds.substring(0, deleteContactIds.length() - 1) + ")", null
						, null);
				
				changedContactList.addAll(deleteContactList);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return changedContactList;
	}

	/**
	 * 构造下载数据的请求对象
	 */
	private SyncVO buildSyncRequest() {
		
		// Full, merge and none send a request with no lists; download sends all live contacts, all
		// data rows and live groups, the same content as the backup snapshot.
		SyncVO sync = new SyncVO();
		
		// 全同步时请求中不带本地数据
		if (this.syncType != ContactSyncTask.MODE_FULL) {

			UserAccountVO user = MainApp.getCurrentAccount();
			
			// For local, the stored state is set on the request only so diffContacts can read it
			// back through the getter.
			if (this.syncType == MODE_LOCAL) {  // 上传的是变化的联系人列表
				
				// 查询本地数据库中保存的联系人信息
				sync.setLastSyncContact(this.queryLocalContacts(user.getUserid()));
				// 查询本地数据库中保存的群组信息
				sync.setLastSyncGroup(this.queryLocalGroups(user.getUserid()));
				// 比较联系人列表，有差异的上传给服务器
				sync.setContactList(diffContacts(sync.getLastSyncContact()));
				// 查询有变化的联系人的数据
				sync.setDataList(this.queryDataForContacts(sync.getContactList()));
				// 查询有变化的群组
				sync.setGroupList(this.diffGroups());
				
				// Cleared so the stored baseline is not uploaded; only the changed contacts, their
				// name, phone and group-membership rows, and the changed groups are sent.
				sync.setLastSyncContact(null);
				sync.setLastSyncData(null);
				sync.setLastSyncGroup(null);
				
			} else if (this.syncType == MODE_DOWNLOAD) {
				
				// 查询所有联系人（拷贝）
				sync.setContactList(this.queryRawContacts());
				
				// 查询所有联系人数据（拷贝）
				sync.setDataList(this.queryAllData());
				
				// 查询所有群组数据
				sync.setGroupList(this.queryGroups());
			}
		}
		
		return sync;
	}
	
	/**
	 * 联网同步
	 */
	private SyncVO uploadSync(SyncVO sync) throws MelnotraNetException {
		
		// The request and the current account go to the server as one serialized list.
		ContactsHttpClient httpClient = new ContactsHttpClient();
		
		HttpURLConnection connection = null;
		
	    try {

	    	ArrayList<Object> params = new ArrayList<Object>();
	    	params.add(sync);
	    	params.add(MainApp.getCurrentAccount());
	    	
	    	connection = httpClient.openPostConnection("SyncServlet");
	    	
    		GZIPOutputStream gos = new GZIPOutputStream(connection.getOutputStream());
    		ObjectOutputStream oos = new ObjectOutputStream(gos);
	        oos.writeObject(params);
	        oos.flush();
	        // Closing the object stream finishes the GZIP stream and writes its trailer, so the
	        // request body is complete before the response is read.
	        oos.close();
	        
	        GZIPInputStream gis = new GZIPInputStream(connection.getInputStream());
	        // The reply is GZIP-compressed as well and is read through SerialUtil.openModelStream.
	        ObjectInputStream ois = SerialUtil.openModelStream(gis);
	        
	        Object o = ois.readObject();

	        // A String reply carries the server's error text and becomes the network exception's
	        // message; any other object is cast to SyncVO.
	        if (o instanceof String) {
	        	throw new MelnotraNetException((String)o);
	        } else {
	        	return (SyncVO)o;
	        }
		} catch (IOException ioe) {
			
			Log.e("sync", "上传数据失败!");
			
			// I/O errors while connecting, sending or reading become a network exception with the
			// upload-error string; a reply of an unknown class uses the receive-error string.
			throw new MelnotraNetException(this.context3.getString(R.string.err_upload_sync_data));
		} catch (ClassNotFoundException cne) {

			Log.e("sync", "获取数据失败!");
			
			throw new MelnotraNetException(this.context3.getString(R.string.err_receive_sync_data));
		} finally {
			// The connection is disconnected on every path, and errors from disconnect are
			// ignored.
			if (connection != null) {
				try {
					connection.disconnect();
				} catch (Exception e2) {
				}
			}
		}
	}
}
