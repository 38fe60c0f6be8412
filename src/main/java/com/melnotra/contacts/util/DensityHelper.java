package com.melnotra.contacts.util;

import android.content.Context;

/**
 * Converts dp to pixels with the context's display density.
 */
public class DensityHelper {
	private final float density;

	public DensityHelper(Context context) {
		density = context.getResources().getDisplayMetrics().density;
	}

	public int dipToPx(int dp) {
		return (int) (dp * density + 0.5f);
	}
}
