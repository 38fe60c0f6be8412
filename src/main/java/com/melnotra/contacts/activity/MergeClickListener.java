/*
 * Starts the merge flow. With no selected names, a short toast asks for a selection. Otherwise a
 * confirm dialog shows the selected count, and its OK button hands those names to
 * MergeConfirmListener.
 */
package com.melnotra.contacts.activity;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Toast;

import com.melnotra.contacts.R;
import com.melnotra.contacts.util.CheckUtil;
import com.melnotra.contacts.util.StringUtil;

import java.util.List;

class MergeClickListener implements View.OnClickListener {

	final ContacterMergeActivity activity;
	
	MergeClickListener(ContacterMergeActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		List<String> selectedItems = activity.getSelectedItems();
		if (CheckUtil.isEmpty(selectedItems)) {
			Toast.makeText(activity, R.string.merge_select_items, Toast.LENGTH_SHORT).show();
		} else {
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
			alertDialogBuilder.setTitle(R.string.app_confirm);

			String confirmMsg = activity.getString(R.string.merge_ok);
			// The merge_ok text is a pattern whose placeholder receives the number of selected
			// names.
			confirmMsg = StringUtil.format(confirmMsg, selectedItems.size());
			alertDialogBuilder.setMessage(confirmMsg);
			alertDialogBuilder.setPositiveButton(R.string.app_ok,
					new MergeConfirmListener(this, selectedItems));
			// The cancel button has no listener, so it only closes the dialog and the selection
			// stays as it was.
			alertDialogBuilder.setNegativeButton(R.string.app_cancel, null);
			alertDialogBuilder.show();
		}
	}

}
