package com.melnotra.contacts.contacts;

import android.app.Activity;
import android.content.DialogInterface;
import android.provider.ContactsContract.CommonDataKinds.Note;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.melnotra.contacts.R;
import com.melnotra.contacts.activity.ContactEditActivity;
import com.melnotra.contacts.common.ShowAllContactersPref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.melnotra.contacts.host.AppHost.*;
import static com.melnotra.contacts.host.PhoneProviders.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The rules and error paths the contacts jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class ContactsRulesTest extends ContactsTestBase {

	/** The chooser's "+" makes a new contact with the dialled number. */
	@Test
	public void numberToNewContact() throws Exception {
		Activity chooser = chooserFor9744();
		click(chooser, R.id.btnAddContact);
		ContactEditActivity edit = follow();
		((EditText) edit.findViewById(R.id.edit_contact_name)).setText("李四");
		click(edit, R.id.edit_save_btn);
		assertEquals(1, count(DATA, "mimetype='vnd.android.cursor.item/phone_v2' AND data1='9744'"));
		assertEquals(1, count(DATA, "mimetype='vnd.android.cursor.item/name' AND data1='李四'"));
	}

	/** The editor refuses an empty name, and back asks before it drops the form. */
	@Test
	public void editorRefusesEmptyNameAndConfirmsCancel() throws Exception {
		ContactEditActivity edit = openNewContact();
		click(edit, R.id.edit_save_btn);
		assertEquals(edit.getString(R.string.contact_edit_name_empty), toast());
		assertFalse(edit.isFinishing());
		edit.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertFalse(edit.isFinishing());
		answer(DialogInterface.BUTTON_POSITIVE);
		assertTrue(edit.isFinishing());
	}

	/** Each IM field added gets the lowest protocol no other IM field holds. */
	@Test
	public void newImFieldsGetFreeProtocols() throws Exception {
		ContactEditActivity edit = openNewContact();
		for (int i = 0; i < 3; i++) {
			click(edit, R.id.edit_add_field);
			shadowOf(dialog()).clickOnItem(2);
			settle();
		}
		assertEquals("QQ\nAIM\nWindows Live\n", screen(edit.findViewById(R.id.edit_field_box)));
	}

	/** The long-press menu offers the call actions only to a contact with numbers, and on 全部 no "remove from group"; the texted card shows a note once. */
	@Test
	public void longPressMenuFollowsNumbers() throws Exception {
		ShowAllContactersPref.toggleShowAllContacters();
		addContact("张三", "13800000001");
		addData(addContact("Alice"), Note.CONTENT_ITEM_TYPE, "老同学");
		start();
		list().getOnItemLongClickListener().onItemLongClick(list(), rowView(list(), "张三"), 0, 0);
		assertEquals(page.getString(R.string.act_call), dialog().getListView().getAdapter().getItem(0).toString());
		int withNumbers = dialog().getListView().getAdapter().getCount();
		assertEquals(page.getString(R.string.act_delete), dialog().getListView().getAdapter().getItem(withNumbers - 1).toString());
		list().getOnItemLongClickListener().onItemLongClick(list(), rowView(list(), "Alice"), 0, 0);
		assertEquals(page.getString(R.string.act_sms), dialog().getListView().getAdapter().getItem(0).toString());
		assertEquals(withNumbers - 3, dialog().getListView().getAdapter().getCount());
		pick(page.getString(R.string.act_sms));
		assertEquals("姓名：Alice\n备注: 老同学", started().getStringExtra("sms_body"));
	}

	/** A group name that exists is refused. */
	@Test
	public void duplicateGroupNameRefused() throws Exception {
		addGroup("同事");
		start();
		Activity groups = createGroup("同事");
		assertEquals(groups.getString(R.string.msg_duplicated_group_name), toast());
		assertEquals(1, count("content://com.android.contacts/groups", "deleted=0"));
	}

	/** Merge rows start ticked; a row tap unticks, select-all toggles its label, none ticked refuses. */
	@Test
	public void mergeSelection() throws Exception {
		addContact("张三", "13800000001");
		addContact("张三", "13800000002");
		start();
		menu(page, R.string.contacter_activity_menu_merge);
		Activity merge = follow();
		ListView l = (ListView) merge.findViewById(android.R.id.list);
		tap(l, "张三");
		Button all = (Button) merge.findViewById(R.id.Button2);
		click(merge, R.id.Button1);
		assertEquals(merge.getString(R.string.merge_select_items), toast());
		click(merge, R.id.Button2);
		assertEquals(merge.getString(R.string.select_none), all.getText().toString());
		click(merge, R.id.Button2);
		assertEquals(merge.getString(R.string.select_all), all.getText().toString());
	}

	/** A batch action with nothing ticked only says so. */
	@Test
	public void batchNeedsSelection() throws Exception {
		addContact("张三", "13800000001");
		start();
		menu(page, R.string.contacter_activity_menu_batch_delete);
		Activity batch = follow();
		ShadowDialog.reset();
		click(batch, R.id.btnAction);
		assertNull(ShadowDialog.getLatestDialog());
		assertEquals(batch.getString(2131361916), toast());
	}
}
