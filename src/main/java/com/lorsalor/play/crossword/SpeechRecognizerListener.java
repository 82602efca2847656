/*
 * Appends the first candidate word of each segment from successive recognizer results into one
 * buffer, and hands the whole text to inputWord when the last result arrives. The buffer is shared
 * across results and cleared after the last result or an error, so the next session starts empty.
 */
package com.lorsalor.play.crossword;

import android.widget.Toast;

import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.ui.RecognizerDialogListener;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Collects the recognised words ({"ws":[{"cw":[{"w":..}]}]}) and puts the text, without punctuation, into the word.
 */
class SpeechRecognizerListener implements RecognizerDialogListener {

	private final BattleActivity activity;
	private final StringBuilder text = new StringBuilder();

	SpeechRecognizerListener(BattleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(RecognizerResult result, boolean isLast) {
		try {
			JSONArray words = new JSONObject(result.getResultString()).getJSONArray("ws");
			for (int i = 0; i < words.length(); i++)
				text.append(words.getJSONObject(i).getJSONArray("cw").getJSONObject(0).getString("w"));
		} catch (Exception e) {
			// a part that is no result adds nothing
		}
		if (isLast) {
			// Removes every punctuation and whitespace character, so spoken words with a trailing
			// full stop become one unbroken run of characters.
			String word = text.toString().replaceAll("[\\p{P}\\s]", "");
			text.setLength(0);
			activity.inputWord(word);
		}
	}

	@Override
	public void onError(SpeechError error) {
		text.setLength(0);
		Toast.makeText(activity, error.getErrorDescription(), Toast.LENGTH_SHORT).show();
	}
}
