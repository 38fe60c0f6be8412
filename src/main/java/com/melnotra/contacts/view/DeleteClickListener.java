/*
 * Handles the confirming click of a delete dialog by removing the contact from the owner's current
 * group, matched by display name and group id. On success it updates the owner's contact list and
 * adapter. On failure it clears allowSelection and shows a failure toast.
 */
package com.melnotra.contacts.view;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import com.melnotra.contacts.R;
import com.melnotra.contacts.business.GroupBusiness;
import com.melnotra.contacts.model.ContactVO;

final class DeleteClickListener implements
		android.content.DialogInterface.OnClickListener {

	private final ContactVO contacter;
	private final Context context;
	final ContactActionListener owner;

	DeleteClickListener(ContactActionListener owner,
			ContactVO contacter, Context context) {
		this.owner = owner;
		this.contacter = contacter;
		this.context = context;
	}

	@Override
	public void onClick(DialogInterface di, int i) {
		owner.owner.allowSelection = true;
		int result = GroupBusiness.deleteGroupMembership(
				contacter.getDisplayName(),
				owner.owner.getCurrentGroup().getId());
		// deleteGroupMembership returns an int. Any positive value counts as success, and zero or
		// a negative value as failure.
		if (result > 0) {
			Toast.makeText(context, R.string.remove_appgroup_suc,
					Toast.LENGTH_SHORT).show();
			// The contact leaves the list first, then letter groups are pruned, and only then is
			// the adapter notified.
			owner.owner.getContacts().remove(
					contacter);
			owner.removeSingleLetterGroups(
					owner.owner.getContacts(),
					contacter.getLookupKey());

			owner.owner.getAdapter()
					.notifyDataSetChanged();

		} else {
			owner.owner.allowSelection = false;
			Toast.makeText(context, R.string.remove_appgroup_fail,
					Toast.LENGTH_SHORT).show();
		}
	}
}
