/*
 * When a batch operation completes, refreshes the screen's list first and only then calls
 * onBatchDone.
 */
package com.melnotra.contacts.activity;

import com.melnotra.contacts.view.OnCompleteListener;

class BatchCompleteCallback implements OnCompleteListener {
	final BaseContacterBatchOperationActivity screen;
	BatchCompleteCallback(BaseContacterBatchOperationActivity act) {
		screen=act ;
	}
	@Override
	public void onComplete(){
		screen.refreshList();
		screen.onBatchDone();
	}
}
