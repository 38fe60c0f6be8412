// Stand-in for Umeng analytics' MobclickAgent: reports nothing.
package com.mobclick.android;

import android.content.Context;

public class MobclickAgent {
    public static void onError(Context context) {
    }

    public static void reportError(Context context, String error) {
    }
}
