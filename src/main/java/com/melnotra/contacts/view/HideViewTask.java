/*
 * Hides the alphabet bar's hint view with GONE, so it also gives up its layout space.
 */
package com.melnotra.contacts.view;

import android.view.View;

class HideViewTask implements Runnable {
	final AlphabetBarView owner;

	HideViewTask(AlphabetBarView alphabetBarView) {
		this.owner = alphabetBarView;
	}

	@Override
	public void run() {
		owner.hintView.setVisibility(View.GONE);
	}
}
