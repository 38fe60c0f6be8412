// Stand-in for the iFlytek speech SDK's DataUploader (uploads nothing).
package com.iflytek.speech;

import android.content.Context;

public class DataUploader {
    public static DataUploader createUploader(Context context, String params) {
        return new DataUploader();
    }

    public void stopListening() {
    }
}
