package com.melnotra.contacts.activity;

import android.os.Bundle;
import android.view.View;

import com.iflytek.speech.RecognizerListener;
import com.iflytek.speech.RecognizerResult;
import com.iflytek.speech.SpeechError;
import com.melnotra.contacts.R;
import com.melnotra.contacts.common.IntentHelper;
import com.melnotra.contacts.util.CheckUtil;

import java.util.ArrayList;

class SpeechRecognizerListener implements RecognizerListener {

	/**
	 * Starts empty; collects the text of the current session and is cleared by onEnd.
	 */
	String resultText = "";
	final DialerActivity activity;

	SpeechRecognizerListener(DialerActivity activity) {
		this.activity = activity;
	}

	/**
	 * Set by onError; onEnd, which follows it, reads and clears it (null = success).
	 */
	SpeechError error;

	@Override
	public void onBegin(RecognizerResult result) {
	}

	@Override
	public void onVolumeChanged(int volume) {
	}

	@Override
	public void onEvent(int type, Bundle params) {
	}

	@Override
	public void onError(SpeechError error) {
		this.error = error;
	}

	@Override
	public void onEnd() {
		SpeechError error = this.error;
		this.error = null;
		// The speech panel is hidden and the call icon released whether recognition failed or not.
		activity.menuLayout.setVisibility(View.GONE);
		activity.callIcon.setPressed(false);

		// 可在此处提取错误信息进行错误处理
		if (error != null) {
			activity.showToast(error.getErrorDesc());
		} else {
			// The recognized text is matched to a contact by pinyin; a match is dialed, otherwise
			// the text is shown in a toast.
			String number = activity.findNumberByPinyin(resultText);
			if (!CheckUtil.isNull(number)) {
				IntentHelper.dialWithAutoIpPrefix(activity.getBaseContext(),
						number);
			} else {
				activity.showToast(activity.getString(R.string.speech_result) + ":"
						+ resultText);
			}
		}
		resultText = "";

	}

	@Override
	public void onResults(ArrayList<RecognizerResult> results, boolean isLast) {
		// Each result is appended to resultText, so all pieces of the utterance are kept.
		for (int i = 0; i < results.size(); i++) {
			RecognizerResult result = results.get(i);
			resultText += result.text;
		}
	}
}
