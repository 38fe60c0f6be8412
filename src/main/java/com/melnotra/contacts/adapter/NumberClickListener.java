/*
 * Turns a tap on a number view from ContacterSummaryAdapter into a selection: the view's text
 * becomes the normalized name of a new ContactVO, which is passed to the list view's
 * contacter-selected listener.
 */
package com.melnotra.contacts.adapter;

import android.view.View;
import android.widget.TextView;

import com.melnotra.contacts.model.ContactVO;

class NumberClickListener implements View.OnClickListener {

	final ContacterSummaryAdapter adapter;

	NumberClickListener(ContacterSummaryAdapter contacterSummaryAdapter) {
		adapter = contacterSummaryAdapter;
	}

	public void onClick(View view) {
		TextView textView = (TextView) view;
		ContactVO contact = new ContactVO();
		contact.setNormalizedName(textView.getText().toString());
		adapter.listView.getContacterSelectedListener().onContacterSelected(contact);
	}
}
