/*
 * Robolectric tests of sharing, asking for help and voice input on the board screen. open starts
 * BattleActivity with no level id extra; pick clicks the dialog entry whose text matches and
 * unwraps the intent wrapped in the chooser it started. The voice test feeds an iFlytek
 * RecognizerResult and a platform recognizer result straight into the activity's handlers.
 */
package com.lorsalor.play.crossword;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.speech.RecognizerIntent;
import android.view.View;

import com.iflytek.cloud.RecognizerResult;
import com.lorsalor.play.crossword.sinaapi.WBShareActivity;
import com.lorsalor.play.crossword.wxapi.WXEntryActivity;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BattleShareVoiceTest {

	private BattleActivity open() {
		return Robolectric.buildActivity(BattleActivity.class, new Intent(RuntimeEnvironment.getApplication(), BattleActivity.class)).setup().get();
	}

	/** Clicks the dialog's target and returns what the chooser would send. */
	private Intent pick(BattleActivity activity, String target) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		ArrayList<View> found = new ArrayList<View>();
		// findViewsWithText matches any view whose text contains the target, ignoring case; the
		// first match is clicked.
		dialog.getWindow().getDecorView().findViewsWithText(found, target, View.FIND_VIEWS_WITH_TEXT);
		found.get(0).performClick();
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
	}

	@Test
	public void shareAndHelpReachTheTargetsWithTheirToastTexts() {
		// External storage is reported mounted so the share can attach the screenshot file.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		BattleActivity activity = open();
		activity.shareButton.performClick();
		Intent sent = pick(activity, "微信朋友圈");
		// The success toast texts are held in static fields of the share entry activities.
		assertEquals("分享成功，+5枚金币", WXEntryActivity.successToast);
		assertEquals("crossword_screen.jpg", ((android.net.Uri) sent.getParcelableExtra(Intent.EXTRA_STREAM)).getLastPathSegment());

		activity.helpButton.performClick();
		sent = pick(activity, "新浪微博(文字)");
		assertEquals("发送成功，+5枚金币", WBShareActivity.successToast);
		String clue = activity.puzzleGame.getHint(activity.boardView.direction, activity.boardView.index);
		// The help text must begin with the clue of the currently selected word.
		assertEquals(true, sent.getStringExtra(Intent.EXTRA_TEXT).startsWith(clue));
	}

	@Test
	public void recognisedTextAndSpeechResultFillTheWord() {
		BattleActivity activity = open();
		activity.voiceButton.performClick();
		// With no speech recognizer available in the test environment, the voice button only shows
		// this toast.
		assertEquals("没有可用的语音识别", ShadowToast.getTextOfLatestToast());

		String answer = activity.puzzleGame.getAnswer(1, 0);
		// The result JSON lists word segments under ws, each with candidates under cw; the answer
		// is followed by a separate '。' segment, and only the answer's characters must land in the
		// word.
		new SpeechRecognizerListener(activity).onResult(new RecognizerResult("{\"ws\":[{\"cw\":[{\"w\":\"" + answer + "\"}]},{\"cw\":[{\"w\":\"。\"}]}]}"), true);
		assertEquals(answer.length(), activity.puzzleGame.getFilledLength(1, 0));

		activity.jumpToCell(2, 0);
		answer = activity.puzzleGame.getAnswer(2, 0);
		Intent data = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<String>(Arrays.asList("不对", answer)));
		// The word must be filled from a result list whose first entry is not the answer.
		activity.onActivityResult(4660, Activity.RESULT_OK, data);
		assertEquals(answer.length(), activity.puzzleGame.getFilledLength(2, 0));
	}
}
