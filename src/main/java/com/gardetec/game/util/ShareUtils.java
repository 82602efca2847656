/*
 * Shares text or a picture through the system chooser and supplies the picture file to share. A
 * caller saves a bitmap to the getShareFile path with saveBitmap, then passes that file to share.
 * The text-only overload goes to ShareFallbackDialog instead.
 */
package com.gardetec.game.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.lorsalor.game.util.ShareFallbackDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class ShareUtils {

	public static void share(Context context, String title, String subject, String text) {
		ShareFallbackDialog.show(context, title, subject, text);
	}

	public static void share(Context context, String title, String subject, String text, File image) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		if (image != null) {
			intent.setType("image/*");
			intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(image));
		} else {
			intent.setType("text/plain");
		}
		// A null or empty subject is left out, and so is null text.
		if (!TextUtils.isEmpty(subject)) {
			intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		}
		if (text != null) {
			intent.putExtra(Intent.EXTRA_TEXT, text);
		}
		Intent chooser = Intent.createChooser(intent, title);
		chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(chooser);
	}

	public static File getShareFile() {
		return new File(Environment.getExternalStorageDirectory(),
				".lorsalor/.play/.crossword/share_picture.png");
	}

	public static void saveBitmap(Context context, Bitmap bitmap, File file) throws IOException {
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		try {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} finally {
			// The stream is closed in finally, so the file handle is released even if compress
			// throws.
			out.close();
		}
	}

}
