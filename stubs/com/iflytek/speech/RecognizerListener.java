// Stand-in for the iFlytek speech SDK's recognizer callbacks (the shape DialerActivity uses).
package com.iflytek.speech;

import android.os.Bundle;

import java.util.ArrayList;

public interface RecognizerListener {
    void onBegin(RecognizerResult result);

    void onEnd();

    void onVolumeChanged(int volume);

    void onResults(ArrayList<RecognizerResult> results, boolean isLast);

    void onError(SpeechError error);

    void onEvent(int type, Bundle params);
}
