/*
 * Opens the website captured at construction in whatever app handles a view intent.
 */
package com.melnotra.contacts.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class WebsiteClickListener implements View.OnClickListener {
	final ContactDetailActivity activity;
	WebsiteClickListener(ContactDetailActivity act, String url) {
		activity = act;
		this.url=url;
	}
	@Override
	public void onClick(View v) {
		// Any exception, including a null url or no app able to open the link, is caught, and the
		// click then does nothing.
		try {
			Uri uri = Uri.parse(url.matches("(?is)[a-z][a-z0-9+.-]*://.*") ? url : "http://" + url);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			activity.startActivity(intent);
		} catch (Exception e) {
		}
	}
	private final String url;

}
