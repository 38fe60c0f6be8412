/*
 * Shows the action menu for a long-pressed contact row. The row's position comes from the tag on
 * its name view and is stored in owner.listPosition, which ContactActionListener reads when an
 * item is picked. The menu has four variants, chosen by whether owner.isChecked holds for the
 * contact and whether a real group is current. Checked contacts get 8 items with a group and 7
 * without; the others get 5 or 4.
 */
package com.melnotra.contacts.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.AdapterView;

import com.melnotra.contacts.R;
import com.melnotra.contacts.common.ContactsEnum;
import com.melnotra.contacts.model.ContactVO;
import com.melnotra.contacts.util.CheckUtil;

class ItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final ContacterListView owner;

	ItemLongClickListener(ContacterListView contacterListView) {
		this.owner = contacterListView;
	}

	/**
	 * Item order must match the case numbers in ContactActionListener.onClick. Contacts with numbers
	 * get 8 items (0..7), the others 5 (0..4).
	 */
	private void showItemMenu() {
		// listPosition must already have been set by onItemLongClick.
		ContactVO contact = owner.getAdapter().getItem(owner.listPosition);
		Context ctx = owner.getContext();
		CharSequence[] items;
		Resources res = ctx.getResources();
		// "Remove from group" is offered only when a group is current (not ALL or UNGROUPED), as the
		// last item.
		String groupId = owner.currentGroup == null ? null : owner.currentGroup.getId();
		boolean inGroup = groupId != null && !ContactsEnum.GroupType.ALL.toString().equals(groupId)
				&& !ContactsEnum.GroupType.UNGROUPED.toString().equals(groupId);
		if (owner.isChecked(contact)) {
			if (inGroup) {
				// Eight items, 0 to 7, covering every case of the checked table.
				items = new CharSequence[] { res
				                             .getText(R.string.act_call), res.getText(R.string.act_dial),
				                             res.getText(R.string.act_sms_multi), res
				                             .getText(R.string.act_sms), res.getText(R.string.act_open),
				                             res.getText(R.string.act_edit), res.getText(R.string.act_delete),
				                             res.getText(R.string.act_remove_group)
				                         };
			} else {
				// Seven items, so case 7 cannot be chosen.
				items = new CharSequence[] { res
				                             .getText(R.string.act_call), res.getText(R.string.act_dial),
				                             res.getText(R.string.act_sms_multi), res
				                             .getText(R.string.act_sms), res.getText(R.string.act_open),
				                             res.getText(R.string.act_edit), res
				                             .getText(R.string.act_delete),
				                         };
			}
		} else {
			if (inGroup) {
				// Five items, 0 to 4, covering every case of the other table.
				items = new CharSequence[] { res
				                             .getText(R.string.act_sms), res.getText(R.string.act_open),
				                             res.getText(R.string.act_edit),
				                             res.getText(R.string.act_delete), res.getText(R.string.act_remove_group)
				                           };
			} else {
				// Four items, so case 4 cannot be chosen.
				items = new CharSequence[] { res
				                             .getText(R.string.act_sms), res.getText(R.string.act_open),
				                             res.getText(R.string.act_edit), res.getText(R.string.act_delete)
				                           };
			}
		}
		AlertDialog.Builder dialog = new AlertDialog.Builder(owner.getContext());
		dialog.setTitle(contact.getName());
		dialog.setItems(items, new ContactActionListener(owner));
		dialog.show();
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
	                               int position, long id) {
		// Any pending message 9999 is dropped first.
		if (owner.dataHandler.hasMessages(9999)) {
			owner.dataHandler.removeMessages(9999);
		}
		View data = view.findViewById(R.id.tv_name);
		if (data != null) {
			Object tag = data.getTag();
			if (tag != null) {
				// The tag holds the row position as text, and a non-numeric tag throws
				// NumberFormatException. The position indexes getContacts, not the adapter's
				// position argument.
				owner.listPosition = Integer.valueOf(tag.toString());
				// The own card gets no menu.
				if (!CheckUtil.isEmpty(owner.getContacts()) && !owner.isMyCard(owner
				                .getContacts().get(owner.listPosition))) {
					showItemMenu();
				}
			}
		}
		// Always returns true, consuming the long press even when no menu was shown.
		return true;
	}
}
