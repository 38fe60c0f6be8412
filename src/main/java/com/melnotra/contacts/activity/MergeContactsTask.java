/*
 * Merges contacts that share a display name, running in the background. onPreExecute creates the
 * result list and a progress dialog, doInBackground runs mergeContacts with the names, and
 * onPostExecute reports through showResult. mergeContacts reads the data rows of the named
 * contacts sorted by name and raw contact, copies each later raw contact's rows that are not
 * duplicates onto the first raw contact of that name, and deletes the later raw contacts. It
 * applies one batch per name, with the contacts observer paused for the whole run.
 */
package com.melnotra.contacts.activity;

import android.app.ProgressDialog;
import android.content.ContentProviderOperation;
import android.os.AsyncTask;
import android.provider.ContactsContract;
import android.widget.Toast;

import com.melnotra.contacts.R;
import com.melnotra.contacts.business.ContactManager;
import com.melnotra.contacts.dao.sys.ContactDataDao;
import com.melnotra.contacts.model.ContactsDataVO;
import com.melnotra.contacts.service.ObserverManager;
import com.melnotra.contacts.util.CheckUtil;
import com.melnotra.contacts.util.CrashReporter;
import com.melnotra.contacts.util.SerialUtil;
import com.melnotra.contacts.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MergeContactsTask extends AsyncTask {

	final ContacterMergeActivity mergeActivity;
	/**
	 * Supplies the content resolver, strings and dialog context, and is the same object as
	 * mergeActivity when started from MergeConfirmListener.
	 */
	private BaseActivity baseActivity;
	private ProgressDialog progressDialog;
	/**
	 * Names whose batch was applied. It is created in onPreExecute and read by mergeContacts and
	 * showResult.
	 */
	private ArrayList<String> mergedNames = null;
	/**
	 * Negative result codes of mergeContacts, while zero or more is the count of merged names.
	 */
	private static final int NO_SELECTION = -1;
	private static final int ERROR = -100;
	private static final int PARTIAL_ERROR = -101;

	public MergeContactsTask(ContacterMergeActivity mergeActivity,
			BaseActivity baseActivity) {
		super();
		this.mergeActivity = mergeActivity;
		this.baseActivity = baseActivity;
	}

	/**
	 * Returns false and records a key when the row is the first of its kind for the current name,
	 * and true when an equal key was already recorded. Photo, structured name and nickname allow
	 * one row each whatever their content. Other listed kinds key on their data columns, and
	 * unlisted kinds record nothing.
	 */
	private boolean isDuplicate(Map<String, String> existedItems,
			ContactsDataVO dataVo) {
		if (dataVo.getMimetype().equals(
				ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE)) {
			if (!existedItems
					.containsKey(ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE)) {
				existedItems.put(
						ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE,
						"");
				// The first photo row also gets the photo bytes of its raw contact in data15 and
				// is flagged as including a photo.
				dataVo.setData15(ContactManager.getPhotoBytes(dataVo
						.getRaw_contact_id()));
				dataVo.setIncludePhoto(true);
				return false;
			}
		} else if (dataVo.getMimetype().equals(
				ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)) {
			if (!existedItems
					.containsKey(ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)) {
				existedItems
						.put(ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE,
								"");
				return false;
			}
		} else if (dataVo.getMimetype().equals(
				ContactsContract.CommonDataKinds.Nickname.CONTENT_ITEM_TYPE)) {
			if (!existedItems
					.containsKey(ContactsContract.CommonDataKinds.Nickname.CONTENT_ITEM_TYPE)) {
				existedItems
						.put(ContactsContract.CommonDataKinds.Nickname.CONTENT_ITEM_TYPE,
								"");
				return false;
			}
		} else if (dataVo.getMimetype().equals(
				ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)) {
			// The phone key joins the kind, data4 (data1 when data4 is missing) and data2 with
			// underscores. Two phones with an equal number and type yield one key, so only the
			// first is kept.
			String key = StringUtil.format(
					"{0}_{1}_{2}",
					ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE,
					(dataVo.getData4() != null ? dataVo.getData4()
							: StringUtil.nullToLiteral(dataVo.getData1())).trim(),
					StringUtil.nullToLiteral(dataVo.getData2()).trim());
			if (!existedItems.containsKey(key)) {
				existedItems.put(key, "");
				return false;
			}
		} else if (dataVo.getMimetype().equals(
				ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE)) {
			// Email, IM, event, website and postal keys trim data1 with no null guard, so a null
			// data1 throws and ends the merge through the catch in mergeContacts.
			String key = StringUtil.format(
					"{0}_{1}_{2}",
					ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE,
					dataVo.getData1().trim(),
					StringUtil.nullToLiteral(dataVo.getData2()).trim());
			if (!existedItems.containsKey(key)) {
				existedItems.put(key, "");
				return false;
			}
		} else if (dataVo.getMimetype().equals(
				ContactsContract.CommonDataKinds.Im.CONTENT_ITEM_TYPE)) {
			String key = StringUtil.format(
					"{0}_{1}_{2}",
					ContactsContract.CommonDataKinds.Im.CONTENT_ITEM_TYPE,
					dataVo.getData1().trim(),
					StringUtil.nullToLiteral(dataVo.getData2()).trim());
			if (!existedItems.containsKey(key)) {
				existedItems.put(key, "");
				return false;
			}
		} else if (dataVo.getMimetype().equals(
				ContactsContract.CommonDataKinds.Event.CONTENT_ITEM_TYPE)) {
			String key = StringUtil.format(
					"{0}_{1}_{2}",
					ContactsContract.CommonDataKinds.Event.CONTENT_ITEM_TYPE,
					dataVo.getData1().trim(),
					StringUtil.nullToLiteral(dataVo.getData2()).trim());
			if (!existedItems.containsKey(key)) {
				existedItems.put(key, "");
				return false;
			}
		} else if (dataVo
				.getMimetype()
				.equals(ContactsContract.CommonDataKinds.GroupMembership.CONTENT_ITEM_TYPE)) {
			String key = StringUtil
					.format("{0}_{1}",
							ContactsContract.CommonDataKinds.GroupMembership.CONTENT_ITEM_TYPE,
							dataVo.getData1().trim());
			if (!existedItems.containsKey(key)) {
				existedItems.put(key, "");
				return false;
			}
		} else if (dataVo.getMimetype().equals(
				ContactsContract.CommonDataKinds.Website.CONTENT_ITEM_TYPE)) {
			String key = StringUtil.format(
					"{0}_{1}_{2}",
					ContactsContract.CommonDataKinds.Website.CONTENT_ITEM_TYPE,
					dataVo.getData1().trim(),
					StringUtil.nullToLiteral(dataVo.getData2()).trim());
			if (!existedItems.containsKey(key)) {
				existedItems.put(key, "");
				return false;
			}
		} else if (dataVo.getMimetype().equals(
				ContactsContract.CommonDataKinds.Note.CONTENT_ITEM_TYPE)) {
			String key = StringUtil.format(
					"{0}_{1}",
					ContactsContract.CommonDataKinds.Note.CONTENT_ITEM_TYPE,
					dataVo.getData1().trim());
			if (!existedItems.containsKey(key)) {
				existedItems.put(key, "");
				return false;
			}
		} else if (dataVo.getMimetype().equals(
				ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE)) {
			// Organization rows compare on data1, data2, data4 and data5, and each null value goes
			// through nullToLiteral before trimming.
			String key = StringUtil
					.format("{0}_{1}_{2}_{3}_{4}",
							ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE,
							StringUtil.nullToLiteral(dataVo.getData1()).trim(),
							StringUtil.nullToLiteral(dataVo.getData2()).trim(),
							StringUtil.nullToLiteral(dataVo.getData4()).trim(),
							StringUtil.nullToLiteral(dataVo.getData5()).trim());
			if (!existedItems.containsKey(key)) {
				existedItems.put(key, "");
				return false;
			}
		} else if (dataVo
				.getMimetype()
				.equals(ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE)) {
			String key = StringUtil
					.format("{0}_{1}_{2}",
							ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE,
							dataVo.getData1().trim(),
							StringUtil.nullToLiteral(dataVo.getData2()).trim());
			if (!existedItems.containsKey(key)) {
				existedItems.put(key, "");
				return false;
			}
		} else {
			// Other data kinds are always copied
			return false;
		}

		return true;
	}

	/**
	 * Returns the merged name count, NO_SELECTION, ERROR or PARTIAL_ERROR. Every exit, including
	 * the early returns, passes through finally, so the observer is always resumed.
	 */
	protected Integer mergeContacts(String... contactNames) {
		try {
			ObserverManager.pauseObserver();

			// An empty name array returns before any query.
			if (contactNames.length == 0) {
				return NO_SELECTION;
			}

			// The IN list text comes from SerialUtil.joinArray and is passed with no selection
			// arguments.
			String selectContactNames = StringUtil.format(
					" {0} IN ({1}) ",
					ContactsContract.Data.DISPLAY_NAME,
					SerialUtil.joinArray(contactNames));

			ContactDataDao contactDataDao = new ContactDataDao(baseActivity);

			// Sorting by display name, then raw contact id, keeps each name's rows together and
			// each raw contact's rows contiguous, which the single pass below depends on.
			List<ContactsDataVO> list = contactDataDao.query(null,
					selectContactNames, null,
					StringUtil.format(" {0} ASC, {1} ASC ",
							ContactsContract.Data.DISPLAY_NAME,
							ContactsContract.Data.RAW_CONTACT_ID));
			if (!CheckUtil.isEmpty(list)) {
				ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
				List<String> delRawIds = new ArrayList<String>();
				HashMap<String, String> existedItems = new HashMap<String, String>();

				// Rows are sorted by name and raw contact: data of further raw
				// contacts with the same name is copied into the first one,
				// and the further raw contacts are deleted.
				ContactsDataVO prev = null;
				// Runs one step past the end with current null, so the last name's pending batch
				// is applied before the break. Trace rows A/r1, A/r1, A/r2, B/r3: the rows of r1
				// seed the map, the row of r2 is copied to r1 and r2 is queued for deletion, and
				// at B the batch is applied and A is added to mergedNames.
				for (int i = 0; i <= list.size(); i++) {

					ContactsDataVO current = i < list.size() ? list.get(i)
							: null;

					boolean isFinish = (current == null);
					boolean sameName = false;
					boolean diffRaw = false;

					if (current != null && prev != null) {
						if (current.getDisplay_name() != null
								&& prev.getDisplay_name() != null
								&& current.getDisplay_name().equals(
										prev.getDisplay_name())) {
							sameName = true;
						}

						if (!current.getRaw_contact_id().equals(
								prev.getRaw_contact_id())) {
							diffRaw = true;
						}
					}

					// The return value is ignored here. The call only records prev's key so that
					// rows of the kept raw contact count as existing.
					if (sameName) {
						isDuplicate(existedItems, prev);
					}

					ContentProviderOperation.Builder builder = null;
					// prev is not advanced in this branch, so every row of a later raw contact is
					// compared with, and moved onto, the kept raw contact.
					if (!isFinish && sameName && diffRaw) {
						if (!delRawIds.contains(current.getRaw_contact_id())) {
							delRawIds.add(current.getRaw_contact_id());
						}

						if (!isDuplicate(existedItems, current)) {
							// Clearing _id and pointing the row at prev's raw contact makes the
							// insert add a new data row to the kept contact.
							current.set_id(null);
							current.setRaw_contact_id(prev.getRaw_contact_id());
							builder = ContentProviderOperation
									.newInsert(
											ContactsContract.Data.CONTENT_URI)
									.withValues(
											current.getNotNullContentValues());
							ops.add(builder.build());
						}

						// A delete of every id collected so far in delRawIds is appended for each
						// such row, so one batch can hold several deletes of the same raw
						// contacts.
						String selectOthers = StringUtil.format(
								" {0} IN ({1}) ",
								ContactsContract.CommonDataKinds.Phone._ID,
								SerialUtil.joinList(delRawIds));

						builder = ContentProviderOperation.newDelete(
								ContactsContract.RawContacts.CONTENT_URI)
								.withSelection(selectOthers, null);
						ops.add(builder.build());
					} else {
						// Reached at a new name, at further rows of the kept raw contact and at
						// the end. Operations are pending only after a later raw contact was
						// merged, and applying them counts prev's name as merged.
						if (!CheckUtil.isEmpty(ops)) {
							baseActivity.getContentResolver().applyBatch(
									ContactsContract.AUTHORITY, ops);
							ops.clear();
							mergedNames.add(prev.getDisplay_name());
						}

						if (isFinish) {
							break;
						}

						// The seen-keys map is reset only on a new name, so all raw contacts of
						// one name share it.
						if (!sameName) {
							existedItems = new HashMap<String, String>();
						}
						prev = current;
					}
					// Progress in percent, e.g. i=3 of 8 rows gives 37. The final extra step
					// breaks before reaching this line, so the value stays below 100.
					publishProgress(new Integer[] { i * 100 / list.size() });
				}
			} else {
				return NO_SELECTION;
			}

			return mergedNames.size();
		} catch (Exception e) {
			CrashReporter.report(e);
			if (mergedNames.size() > 0) {
				return PARTIAL_ERROR;
			} else {
				return ERROR;
			}
		} finally {
			ObserverManager.resumeObserver();
		}
	}

	/**
	 * Runs on the UI thread. A positive result refreshes contacts, removes every selected name
	 * from the adapter list and clears the selection. Zero shows a no-result text, and negative
	 * codes pick an error text.
	 */
	protected void showResult(Integer result) {
		String resultString = null;
		List<String> filterNames = this.mergeActivity.getMergeAdapter()
				.getItems();
		if (result > 0) {
			ObserverManager.refreshContacts();
			resultString = StringUtil.format(
					this.baseActivity.getString(R.string.merge_total),
					result);
			for (String selected : this.mergeActivity.getSelectedItems()) {
				if (filterNames.contains(selected)) {
					filterNames.remove(selected);
				}
			}
			this.mergeActivity.getMergeAdapter().notifyDataSetChanged();
			this.mergeActivity.getSelectedItems().clear();
		} else if (result == 0) {
			resultString = this.baseActivity
					.getString(R.string.merge_no_result);
		} else {

			switch (result) {
			// The message is built before the lists change, so 5 selected with 2 merged shows 2
			// and 3. Afterwards, only the merged names leave both the adapter list and the
			// selection.
			case PARTIAL_ERROR: {
				ObserverManager.refreshContacts();
				resultString = StringUtil.format(this.baseActivity
						.getString(R.string.merge_error_partial),
						this.mergedNames.size(), this.mergeActivity
								.getSelectedItems().size()
								- this.mergedNames.size());
				for (String merged : this.mergedNames) {
					if (filterNames.contains(merged)) {
						filterNames.remove(merged);
					}
					List<String> selectedItems = this.mergeActivity
							.getSelectedItems();
					if (selectedItems.contains(merged)) {
						selectedItems.remove(merged);
					}
				}
				this.mergeActivity.getMergeAdapter().notifyDataSetChanged();
			}
				break;
			case ERROR: {
				resultString = baseActivity
						.getString(R.string.merge_error_total);
				break;
			}
			case NO_SELECTION: {
				resultString = baseActivity
						.getString(R.string.contacter_hint_merge_no_contacter_selected);
				break;
			}
			}
		}
		this.mergeActivity.setCountText(this.mergeActivity
				.getSelectedItems());

		// The dialog is dismissed only while the merge activity is still alive.
		if (this.mergeActivity != null && !this.mergeActivity.isFinishing()) {
			this.progressDialog.dismiss();
		}

		Toast.makeText(this.baseActivity, resultString, Toast.LENGTH_LONG)
				.show();

		// When no names remain in the adapter list, the screen closes.
		if (CheckUtil.isEmpty(filterNames)) {

			this.baseActivity.finish();
		}
	}

	/**
	 * values[0] is the percent from publishProgress, shown in the bar and written into the
	 * message.
	 */
	protected void updateProgress(Integer... values) {
		this.progressDialog.setProgress(values[0]);
		this.progressDialog.setMessage(String.format(this.baseActivity
				.getString(R.string.import_processing), String
				.valueOf(values[0])));
	}

	@Override
	protected Object doInBackground(Object... objects) {
		// The cast holds because the task is executed with a String[] passed as the varargs array
		// itself.
		return mergeContacts((String[]) objects);
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
		// On cancellation the progress dialog is closed, and onPostExecute does not run.
		this.progressDialog.cancel();
	}

	@Override
	protected void onPostExecute(Object o) {
		showResult((Integer) o);
	}

	@Override
	protected void onPreExecute() {
		// Created here on the UI thread before doInBackground starts, which mergeContacts and
		// showResult both depend on.
		this.mergedNames = new ArrayList<String>();
		this.progressDialog = new ProgressDialog(this.baseActivity);
		this.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		this.progressDialog.setTitle(R.string.merging);
		this.progressDialog.setMax(100);
		this.progressDialog.setProgress(0);
		this.progressDialog.setMessage(String.format(this.baseActivity
				.getString(R.string.import_processing), String.valueOf(0)));
		this.progressDialog.setCancelable(true);
		this.progressDialog.show();
	}

	@Override
	protected void onProgressUpdate(Object... values) {
		updateProgress((Integer[]) values);
	}
}
