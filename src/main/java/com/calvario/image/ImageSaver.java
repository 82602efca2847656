package com.calvario.image;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Writes a bitmap as JPEG.
 */
public class ImageSaver {

	/** Returns the written file, or null when it could not be written. */
	public static File save(Bitmap bitmap, File file) {
		try (FileOutputStream out = new FileOutputStream(file)) {
			return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out) ? file : null;
		} catch (Exception e) {
			return null;
		}
	}
}
