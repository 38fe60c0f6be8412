/*
 * Starts voice recognition once a hold on the speech button passes 300 ms, and shows the recording
 * menu. SpeechTouchListener posts it and cancels it.
 */
package com.melnotra.contacts.activity;

import android.view.View;

import com.iflytek.speech.SpeechRecognizer;

class SpeechStartRunnable implements Runnable {
	final SpeechTouchListener touchListener;

	SpeechStartRunnable(SpeechTouchListener speechTouchListener) {
		touchListener = speechTouchListener;
	}

	@Override
	public void run() {
		// The recognizer is fetched again each run and may be null; listening starts only if one
		// exists.
		touchListener.activity.speechRecognizer = SpeechRecognizer.getRecognizer();
		if (touchListener.activity.speechRecognizer != null) {
			touchListener.activity.speechRecognizer.startListening(
					touchListener.activity.recognizerListener, "sms", null, null);
		}
		// The menu is shown even when no recognizer was available.
		touchListener.activity.menuLayout.setVisibility(View.VISIBLE);
	}
}
