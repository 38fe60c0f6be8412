/*
 * Drives hold-to-talk on the speech button. A press schedules SpeechStartRunnable after 300 ms,
 * and a release cancels it if it has not run yet. Only a hold longer than 300 ms stops the
 * recognizer and uploader and consumes the event.
 */
package com.melnotra.contacts.activity;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import com.iflytek.speech.SpeechRecognizer;
import com.melnotra.contacts.R;

class SpeechTouchListener implements View.OnTouchListener {
	private Runnable r;
	/**
	 * pressTime is set on each down event and read on the matching up or cancel event.
	 */
	long pressTime = 0;
	Handler handler = new Handler();
	final DialerActivity activity;

	SpeechTouchListener(DialerActivity dialerActivity) {
		activity = dialerActivity;
		this.r = new SpeechStartRunnable(this);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			activity.titleView
					.setText(R.string.speech_dialpad_release_cancel);
			pressTime = System.currentTimeMillis();
			// Recognition starts only after a 300 ms hold, so a quick tap never starts it.
			handler.postDelayed(r, 300);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			activity.titleView
					.setText(R.string.speech_dialpad_release_end);
			long downtime = System.currentTimeMillis() - pressTime;
			// The pending start is always removed. For a 200 ms tap it never runs, and false is
			// returned so the tap can act as a normal click.
			handler.removeCallbacks(r);
			// For a 500 ms hold, recognition started at 300 ms and is stopped here; true consumes
			// the release.
			if (downtime > 300) {
				// 停止语音识别，等待识别结果
				activity.speechRecognizer = SpeechRecognizer.getRecognizer();
				if (activity.speechRecognizer != null) {
					activity.speechRecognizer.stopListening();
				}
				if (activity.dataUploader != null) {
					activity.dataUploader.stopListening();
				}
				return true;
			} else
				return false;
		}
		// Other actions, such as moves, are not consumed.
		return false;
	}

}
