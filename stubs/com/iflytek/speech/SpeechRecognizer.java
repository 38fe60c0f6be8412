// Stand-in for the iFlytek speech SDK's SpeechRecognizer, acting as the device: what was "heard" is
// the system property "iflytek.speech.text". stopListening after startListening delivers it through
// onResults, or onError when the property is unset or empty, then onEnd, on the main thread.
package com.iflytek.speech;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

public class SpeechRecognizer {
    private static SpeechRecognizer instance;
    private RecognizerListener listener;

    public static SpeechRecognizer createRecognizer(Context context, String params) {
        instance = new SpeechRecognizer();
        return instance;
    }

    public static SpeechRecognizer getRecognizer() {
        return instance;
    }

    public void startListening(RecognizerListener listener) {
        this.listener = listener;
    }

    public void startListening(RecognizerListener listener, String grammar, String params, String extra) {
        startListening(listener);
    }

    public void stopListening() {
        final RecognizerListener target = listener;
        listener = null;
        if (target == null) {
            return;
        }
        final String text = System.getProperty("iflytek.speech.text");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (text == null || text.length() == 0) {
                    target.onError(new SpeechError("没有识别到语音"));
                } else {
                    ArrayList<RecognizerResult> results = new ArrayList<RecognizerResult>();
                    results.add(new RecognizerResult(text));
                    target.onResults(results, true);
                }
                target.onEnd();
            }
        });
    }
}
