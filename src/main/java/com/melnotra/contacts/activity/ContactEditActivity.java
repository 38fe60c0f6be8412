/*
 * Edits one contact in a form built from ContactEditAdapter rows. onCreate wires the buttons and
 * posts reloadContact, which fills the name, groups, photo header and rows. Save validates the
 * name on the UI thread and then runs updateContact on a new thread. updateContact applies one
 * provider batch with the observer paused, sets group memberships, and reports success through
 * saveHandler or failure through a toast. onActivityResult feeds a cropped photo back into avatar
 * and the header.
 */
package com.melnotra.contacts.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentValues;
import android.content.Intent;
import android.database.DataSetObserver;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.Photo;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melnotra.contacts.R;
import com.melnotra.contacts.activity.button.FeatureTitleBar;
import com.melnotra.contacts.adapter.ContactEditAdapter;
import com.melnotra.contacts.business.ContactBusiness;
import com.melnotra.contacts.business.GroupBusiness;
import com.melnotra.contacts.common.ContactsConfig;
import com.melnotra.contacts.common.ContactsEnum.GroupType;
import com.melnotra.contacts.common.IntentHelper;
import com.melnotra.contacts.model.ContactDetailVO;
import com.melnotra.contacts.model.ContactsDataVO;
import com.melnotra.contacts.model.ContactsGroupsVO;
import com.melnotra.contacts.service.ObserverManager;
import com.melnotra.contacts.util.BitmapUtil;
import com.melnotra.contacts.util.CheckUtil;
import com.melnotra.contacts.util.CrashReporter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Adds or edits one contact. Extras: "rawContacterId" (empty or absent for a new contact), "phone"
 * (a number to add) and "name". Saving writes one ContentProviderOperation batch.
 */
public class ContactEditActivity extends BaseActivity {

	/**
	 * Replaced on every reloadContact. refreshView and updateContact read it, so both require a
	 * reload to have run first.
	 */
	ContactEditAdapter editAdapter;
	/**
	 * Registered on each new adapter in reloadContact.
	 */
	final DataSetObserver dataObserver = new ContactEditDataObserver(this);
	/**
	 * Filled from the contact's groups on reload and replaced by the group picker on confirm. At
	 * save, null or empty clears all memberships.
	 */
	List<String> selectedGroupIds;
	/** The photo to save; null keeps the default header. */
	Bitmap avatar;
	/**
	 * From the intent. When non-empty, a call button is added and an extra mobile row is inserted.
	 */
	String phoneNumber;
	/**
	 * Shown by saveContact. The failure path in updateContact dismisses it on the UI thread.
	 */
	ProgressDialog progressDialog;
	/** Made on the UI thread, so the save thread's message is handled there. */
	private final Handler saveHandler = new SaveContactHandler(this);
	/**
	 * Null or empty means a new contact. After a successful insert it takes the new raw contact
	 * id, so saving again updates that contact instead of inserting a second one.
	 */
	private String rawContactId;
	/**
	 * Set from the intent, replaced by the loaded contact's account name, and finally by the
	 * trimmed text at save time.
	 */
	private String name;
	private LinearLayout fieldBox;

	@Override
	public void initHelper() {
		// A FeatureTitleBar in place of the default NoTitleBar.
		this.titleBar = new FeatureTitleBar(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Goes through BaseActivity.setContentView, so the title view and right action area used
		// below exist afterwards.
		setContentView(R.layout.contact_edit_activity);
		Intent intent = getIntent();
		rawContactId = intent.getStringExtra("rawContacterId");
		phoneNumber = intent.getStringExtra("phone");
		name = intent.getStringExtra("name");
		fieldBox = (LinearLayout) findViewById(R.id.edit_field_box);
		getTitleView().setText(R.string.common_edit_contacter);
		// The call button appears only when a number was passed in.
		if (!CheckUtil.isEmpty(phoneNumber)) {
			ImageButton callButton = createActionButton();
			callButton.setImageDrawable(getSkinDrawable("btn_quickcontact_call"));
			callButton.setOnClickListener(new ContactEditClickListener(this));
			getRightActions().addView(callButton);
		}
		findViewById(R.id.edit_save_btn).setOnClickListener(new EditSaveClickListener(this));
		findViewById(R.id.edit_cancel_btn).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				confirmCancel();
			}
		});
		findViewById(R.id.edit_group_row).setOnClickListener(new EditGroupPickerClickListener(this));
		findViewById(R.id.edit_add_field).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				new AlertDialog.Builder(ContactEditActivity.this).setItems(R.array.contact_edit_data_types,
						new ContactDataTypeDialogListener(ContactEditActivity.this)).show();
			}
		});
		findViewById(R.id.avatar_changer).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String[] items = { getString(R.string.common_take_photo), getString(R.string.common_get_photo), "删除头像" };
				new AlertDialog.Builder(ContactEditActivity.this).setItems(items,
						new AvatarDialogClickListener(ContactEditActivity.this, ContactEditActivity.this, true)).show();
			}
		});
		// Posted, so the contact loads after onCreate returns, still on the main thread.
		new Handler().post(new ContactEditReloadRunnable(this));
	}

	void setEditAdapter(ContactEditAdapter adapter) {
		this.editAdapter = adapter;
	}

	/** The adapter inflates a fresh row each time, so the form is rebuilt row by row. */
	void refreshView() {
		// Clearing first stops each refresh from appending a second copy of every row.
		fieldBox.removeAllViews();
		for (int i = 0; i < editAdapter.getCount(); i++) {
			// Passing null as convertView makes the adapter create a new row view each time.
			fieldBox.addView(editAdapter.getView(i, null, fieldBox));
		}
	}

	/**
	 * Fills the form. loadContact keeps the kinds in shifted slots (see ContactDetailActivity), so
	 * they are put back in the order phone, email, IM, address, organization, event, note, website.
	 */
	void reloadContact() {
		List<ContactsDataVO> items = new ArrayList<ContactsDataVO>();
		List<String> groupIds = new ArrayList<String>();
		String groupNames = "";
		Bitmap photo = null;
		// Without a raw contact id the form starts empty, apart from the passed name and number.
		if (!CheckUtil.isEmpty(rawContactId)) {
			ContactDetailVO contact = ContactBusiness.loadContact(rawContactId);
			name = contact.getAccountName();
			photo = contact.getPhoto();
			List<?>[] kinds = { contact.getAllData(), contact.getPhones(), contact.getEmails(), contact.getIms(),
					contact.getAddresses(), contact.getNotes(), contact.getRelations(), contact.getEvents() };
			for (List<?> kind : kinds) {
				// Null kinds are skipped. Every element is then used as a ContactsDataVO through
				// an unchecked cast.
				if (kind != null) {
					items.addAll((List<ContactsDataVO>) kind);
				}
			}
			if (contact.getGroups() != null) {
				for (ContactsGroupsVO group : contact.getGroups()) {
					groupIds.add(group.get_id());
					// Titles "Family" then "Work" give "Family,Work"; a comma is added only before
					// the second and later titles.
					groupNames += (groupNames.length() == 0 ? "" : ",") + group.getTitle();
				}
			}
		}
		if (!CheckUtil.isEmpty(phoneNumber)) {
			// the new number goes after the contact's own numbers
			ContactsDataVO phone = new ContactsDataVO();
			phone.setMimetype(Phone.CONTENT_ITEM_TYPE);
			// The type goes into data2 as a string.
			phone.setData2(String.valueOf(Phone.TYPE_MOBILE));
			phone.setData1(phoneNumber);
			int at = 0;
			// Counts only the leading run of phone rows. For [phone, phone, email], at is 2 and
			// the number goes before the email; if the first row is not a phone, at is 0 and it
			// goes first.
			while (at < items.size() && Phone.CONTENT_ITEM_TYPE.equals(items.get(at).getMimetype())) {
				at++;
			}
			items.add(at, phone);
		}
		((EditText) findViewById(R.id.edit_contact_name)).setText(name);
		// Replaces any earlier selection, including one made in the picker.
		selectedGroupIds = groupIds;
		// With no groups, the label keeps its layout text.
		if (groupNames.length() > 0) {
			((TextView) findViewById(R.id.group_select)).setText(groupNames);
		}
		avatar = photo;
		ImageButton header = (ImageButton) findViewById(R.id.avatar_changer);
		header.setBackgroundDrawable(getSkinDrawable("icon_header_border"));
		// The tag records whether the header shows a real photo. updateContact skips writing a
		// photo while it is "default_header".
		if (photo == null) {
			header.setImageDrawable(getSkinDrawable("icon_header"));
			header.setTag("default_header");
		} else {
			header.setImageBitmap(photo);
			header.setTag("custom_header");
		}
		setEditAdapter(new ContactEditAdapter(this, items));
		// Each new adapter gets the observer, so later data changes reach dataObserver.
		editAdapter.registerDataSetObserver(dataObserver);
		refreshView();
	}

	public void saveContact(View view) {
		// Trimmed first, so a name of only spaces counts as empty: the toast is shown and nothing
		// is saved.
		name = ((EditText) findViewById(R.id.edit_contact_name)).getText().toString().trim();
		if (CheckUtil.isEmpty(name)) {
			Toast.makeText(this, R.string.contact_edit_name_empty, Toast.LENGTH_SHORT).show();
			return;
		}
		// The dialog is up before the worker starts. updateContact therefore runs off the UI
		// thread and sends its UI work through runOnUiThread or saveHandler.
		progressDialog = ProgressDialog.show(this, null, getString(R.string.common_save_contacter));
		new Thread(new ContactEditUpdateRunnable(this)).start();
	}

	/**
	 * Writes the form: the name row, every filled item (rows with an _id are updated, emptied ones
	 * deleted), the rows removed in the form (ids kept in the adapter's labels), the photo, then
	 * the groups.
	 */
	void updateContact() {
		boolean isNew = CheckUtil.isEmpty(rawContactId);
		ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
		if (isNew) {
			// Must be operation 0, because insertData for a new contact back-references index 0
			// for RAW_CONTACT_ID. Account name and type are left null.
			ops.add(ContentProviderOperation.newInsert(RawContacts.CONTENT_URI).withValue(RawContacts.ACCOUNT_NAME, null)
					.withValue(RawContacts.ACCOUNT_TYPE, null).build());
		} else {
			// For an existing contact, the name rows are deleted and a single new one is inserted
			// below, rather than updated in place.
			ops.add(deleteKind(StructuredName.CONTENT_ITEM_TYPE));
			for (String id : editAdapter.getLabels()) {
				ops.add(ContentProviderOperation.newDelete(Data.CONTENT_URI).withSelection(Data._ID + "=?", new String[] { id }).build());
			}
		}
		// Added for new and existing contacts alike, right after the raw contact insert or the
		// deletes.
		ops.add(insertData(isNew).withValue(Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE)
				.withValue(StructuredName.DISPLAY_NAME, name).build());
		for (ContactsDataVO item : editAdapter.getItems()) {
			String id = item.get_id();
			// Works on a copy. _ID and RAW_CONTACT_ID are dropped so an update never rewrites the
			// row key or owner, and an insert keeps the RAW_CONTACT_ID set by insertData.
			ContentValues values = new ContentValues(item.getNotNullContentValues());
			values.remove(Data._ID);
			values.remove(Data.RAW_CONTACT_ID);
			// A row counts as empty only when both data1 and data4 are empty. For example, an
			// emptied row with id "42" becomes a delete of _ID 42, while an empty row without an
			// id is skipped.
			if (CheckUtil.isEmpty(item.getData1()) && CheckUtil.isEmpty(item.getData4())) {
				if (!CheckUtil.isEmpty(id)) {
					ops.add(ContentProviderOperation.newDelete(Data.CONTENT_URI).withSelection(Data._ID + "=?", new String[] { id }).build());
				}
			} else if (CheckUtil.isEmpty(id)) {
				ops.add(insertData(isNew).withValues(values).build());
			} else {
				ops.add(ContentProviderOperation.newUpdate(Data.CONTENT_URI).withSelection(Data._ID + "=?", new String[] { id })
						.withValues(values).build());
			}
		}
		ImageButton header = (ImageButton) findViewById(R.id.avatar_changer);
		if (!isNew) {
			// All photo rows of an existing contact are removed. Unless a custom avatar is then
			// inserted, the contact is left without a photo.
			ops.add(deleteKind(Photo.CONTENT_ITEM_TYPE));
		}
		if (avatar != null && !"default_header".equals(header.getTag())) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			// PNG is lossless, so the quality argument of 100 has no effect.
			avatar.compress(Bitmap.CompressFormat.PNG, 100, out);
			ops.add(insertData(isNew).withValue(Data.MIMETYPE, Photo.CONTENT_ITEM_TYPE).withValue(Photo.PHOTO, out.toByteArray()).build());
		}
		// Paused around the batch and the group updates. The finally block resumes it and calls
		// refreshContacts on both success and failure.
		ObserverManager.pauseObserver();
		try {
			ContentProviderResult[] results = getContentResolver().applyBatch(ContactsContract.AUTHORITY, ops);
			if (isNew) {
				// results[0] belongs to the raw contact insert, and parseId reads the new row id
				// from its uri.
				rawContactId = String.valueOf(android.content.ContentUris.parseId(results[0].uri));
			}
			if (CheckUtil.isEmpty(selectedGroupIds)) {
				GroupBusiness.clearGroupMemberships(rawContactId);
			} else {
				GroupBusiness.updateGroupMembership(rawContactId, selectedGroupIds, GroupType.ALL.toString(), true);
			}
		} catch (Exception e) {
			CrashReporter.report(e);
			// No success message: the form stays open with what was typed, to be saved again.
			runOnUiThread(new Runnable() {
				public void run() {
					progressDialog.dismiss();
					Toast.makeText(ContactEditActivity.this, R.string.contact_edit_save_failed, Toast.LENGTH_SHORT).show();
				}
			});
			// Returns before the success message. The finally block still runs first.
			return;
		} finally {
			ObserverManager.resumeObserver();
			ObserverManager.refreshContacts();
		}
		// Reached only when the batch and the group update both succeeded.
		saveHandler.sendEmptyMessage(0);
	}

	private ContentProviderOperation deleteKind(String mimetype) {
		// Deletes every row of the given mimetype belonging to this raw contact.
		return ContentProviderOperation.newDelete(Data.CONTENT_URI)
				.withSelection(Data.RAW_CONTACT_ID + "=? AND " + Data.MIMETYPE + "=?", new String[] { rawContactId, mimetype }).build();
	}

	/** A data row of this contact: a new contact's rows point back at the raw contact inserted first. */
	private ContentProviderOperation.Builder insertData(boolean isNew) {
		ContentProviderOperation.Builder builder = ContentProviderOperation.newInsert(Data.CONTENT_URI);
		// For a new contact the id is not known until the batch runs, so the back reference takes
		// it from result 0.
		return isNew ? builder.withValueBackReference(Data.RAW_CONTACT_ID, 0) : builder.withValue(Data.RAW_CONTACT_ID, rawContactId);
	}

	private void confirmCancel() {
		new AlertDialog.Builder(this).setMessage(R.string.contact_edit_cancel_hint)
				.setPositiveButton(R.string.ok, new FinishDialogClickListener(this))
				.setNegativeButton(R.string.cancel, new DismissDialogClickListener(this)).show();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Requiring a repeat count of 0 keeps a held Back key from opening the dialog again. Other
		// keys get the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			confirmCancel();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/** 101 camera shot and 102 picked image go to the crop screen; 103 brings the cropped photo. */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		if (requestCode == 101) {
			File tempFile = new File(ContactsConfig.TEMP_IMAGE_PATH);
			// Cropping starts only if the capture left the temp file in place.
			if (tempFile.exists()) {
				IntentHelper.startImageCrop(this, Uri.fromFile(tempFile));
			}
		} else if (requestCode == 102) {
			if (intent != null) {
				IntentHelper.startImageCrop(this, intent.getData());
			}
		} else if (requestCode == 103 && intent != null && intent.getExtras() != null) {
			// The crop screen's result is read from the "data" extra. If it is missing, the
			// current avatar is kept.
			Bitmap bitmap = intent.getExtras().getParcelable("data");
			if (bitmap != null) {
				avatar = bitmap;
				ImageButton header = (ImageButton) findViewById(R.id.avatar_changer);
				// The header shows a copy scaled to THUMBNAIL_HEIGHT, while avatar keeps the full
				// cropped bitmap that updateContact saves.
				header.setImageBitmap(BitmapUtil.scaleBitmap(ContactsConfig.THUMBNAIL_HEIGHT, bitmap));
				header.setTag("custom_header");
			}
		}
	}
}
