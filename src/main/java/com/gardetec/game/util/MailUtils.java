/*
 * Static helpers with no shared state: opening a mail chooser, checking whether reminders are held
 * back, swapping a view's background without losing its padding, and drawing a share picture.
 * isRestricted reads through App, so App.init must have run.
 */
package com.gardetec.game.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.view.View;

import com.lorsalor.play.crossword.App;
import com.lorsalor.play.crossword.R;

import java.io.File;

public final class MailUtils {

	public static void sendMail(Context context, String title, String subject, String body,
			String to, File attachment) {
		// The mailto uri carries the recipient, and ACTION_SENDTO with that scheme is offered to
		// apps that handle mailto links.
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + to));
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		Intent chooser = Intent.createChooser(intent, title);
		// NEW_TASK lets a context that is not an activity start the chooser.
		chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(chooser);
	}

	/**
	 * While unlocked topics are still unfinished, reminders name those rather than a new one.
	 */
	public static boolean isRestricted(Context context) {
		return App.getManager().getReminderStore().getPendingCount() > 0;
	}

	public static void setBackground(View view, int resId) {
		// Setting a background resource can replace the padding with the drawable's own, so the
		// padding is read first and restored afterwards.
		int l = view.getPaddingLeft(), t = view.getPaddingTop();
		int r = view.getPaddingRight(), b = view.getPaddingBottom();
		view.setBackgroundResource(resId);
		view.setPadding(l, t, r, b);
	}

	/**
	 * A header in topBarColor naming the app and the topic, above the screen picture.
	 */
	public static Bitmap createShareBitmap(Context context, int topBarColor, int topicId, Bitmap screen) {
		int w = screen.getWidth();
		// The header is one eighth of the width. For a 640 px wide screen that is 80 px, with 40
		// px text drawn at x 20 on baseline 53.
		int head = w / 8;
		Bitmap bmp = Bitmap.createBitmap(w, head + screen.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bmp);
		canvas.drawColor(topBarColor);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(0xFFFFFFFF);
		paint.setTextSize(head / 2);
		canvas.drawText(context.getString(R.string.app_name) + " " + topicId, head / 4, head * 2 / 3, paint);
		canvas.drawBitmap(screen, 0, head, null);
		return bmp;
	}

}
