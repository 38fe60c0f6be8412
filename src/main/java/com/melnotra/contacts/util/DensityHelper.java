package com.melnotra.contacts.util;

import android.content.Context;

/**
 * Converts dp to pixels with the context's display density, read at each call (an activity may
 * create its helper before it is attached).
 */
public class DensityHelper {
	private final Context context;

	public DensityHelper(Context context) {
		this.context = context;
	}

	public int dipToPx(int dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
