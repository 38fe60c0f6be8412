/*
 * Routes a tap in the contacts menu dialog to a confirmation dialog. The tapped row is identified
 * by its text, compared with three menu string resources, so matching follows the displayed labels
 * rather than the position. Each confirmation's positive button gets a listener that holds this
 * object and reaches the activity through it. Cancel only closes the dialog.
 */
package com.melnotra.contacts.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.ListView;

import com.melnotra.contacts.R;

class ContacterMenuClickListener implements DialogInterface.OnClickListener {

	final ContacterActivity activity;
	
    ContacterMenuClickListener(ContacterActivity activity) {
        this.activity = activity;
    }

	public void onClick(final DialogInterface dialog, int which) {
		// Requires the dialog to be an AlertDialog; any other DialogInterface throws
		// ClassCastException on this cast.
		ListView lv = ((AlertDialog) dialog).getListView();
		// Guards against a dialog with no list or an empty adapter, so getItem(which) is called
		// only when rows exist. A label matching none of the three strings does nothing.
		if (lv != null && lv.getAdapter() != null && lv.getAdapter().getCount() != 0) {
			String prompt = lv.getAdapter().getItem(which).toString();

			AlertDialog.Builder builder1 = null;
			if (activity.getString(R.string.menu_backup_to_sim).equals(prompt)) {
				// backup
				builder1 = new AlertDialog.Builder(activity);
				builder1.setTitle(R.string.dialog_confirm_title);
				builder1.setMessage(R.string.prompt_backup_to_sim);
				builder1.setPositiveButton(R.string.btn_confirm, new ContacterBackupConfirmListener(ContacterMenuClickListener.this));
				builder1.setNegativeButton(R.string.btn_cancel, null);
				builder1.show();
			} else if (activity.getString(R.string.menu_sync).equals(prompt)) {
				// sync
				builder1 = new AlertDialog.Builder(activity);
				builder1.setTitle(R.string.dialog_confirm_title);
				builder1.setMessage(R.string.prompt_sync);
				builder1.setPositiveButton(R.string.btn_confirm, new SyncConfirmListener(ContacterMenuClickListener.this));
				builder1.setNegativeButton(R.string.btn_cancel, null);
				builder1.show();
			} else if (activity.getString(R.string.menu_send_mobile_code).equals(prompt)) {
				builder1 = new AlertDialog.Builder(activity);
				builder1.setTitle(R.string.dialog_confirm_title);
				builder1.setMessage(R.string.prompt_send_my_mobile_activation_code);
				builder1.setPositiveButton(R.string.btn_confirm, new BackupConfirmListener(ContacterMenuClickListener.this));
				builder1.setNegativeButton(R.string.btn_cancel, null);
				builder1.show();
			}
		}
	}
}
