/*
 * Hands the contact ids and callback to a new DuplicatePhoneTask and runs it.
 */
package com.melnotra.contacts.business;

import com.melnotra.contacts.activity.BaseActivity;

import java.util.ArrayList;

/**
 * Batch SMS to contacts.
 */
public class MessageBusiness {

	public static void sendBatchMessage(BaseActivity activity, ArrayList<String> ids, RefreshCallback callback) {
		new DuplicatePhoneTask(activity, ids, callback).execute();
	}
}
