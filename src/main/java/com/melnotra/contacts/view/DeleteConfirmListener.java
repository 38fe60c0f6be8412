/*
 * Runs when a delete is confirmed. It deletes the raw contact identified by the display name; on
 * success it removes the contact from the owner's list, prunes single-letter groups and refreshes
 * the adapter, and on failure it shows an error toast.
 */
package com.melnotra.contacts.view;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import com.melnotra.contacts.R;
import com.melnotra.contacts.business.ContactManager;
import com.melnotra.contacts.model.ContactVO;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
	private final ContactVO contact;
	private final Context context;
	final ContactActionListener owner;

	DeleteConfirmListener(ContactActionListener contactActionListener,
	                      ContactVO contact, Context context) {
		this.owner = contactActionListener;
		this.contact = contact;
		this.context = context;
	}

	@Override
	public void onClick(DialogInterface di, int v) {
		// Set before the delete and reset only on failure, so it stays true after a successful
		// delete.
		owner.owner.allowSelection = true;
		boolean finished = ContactManager.deleteRawContact(contact.getDisplayName());
		if (finished) {
			Toast.makeText(context,
			               R.string.ctl_delete_complete, Toast.LENGTH_SHORT).show();
			owner.owner.getContacts().remove(contact);
			// The deleted contact's lookup key picks the initial whose last remaining contact may
			// also be removed.
			owner.removeSingleLetterGroups(owner.owner.getContacts(), contact.getLookupKey());
			owner.owner.getAdapter().notifyDataSetChanged();
		} else {
			owner.owner.allowSelection = false;
			Toast.makeText(context,
			               R.string.ctl_delete_failed, Toast.LENGTH_SHORT).show();
		}
	}
}
