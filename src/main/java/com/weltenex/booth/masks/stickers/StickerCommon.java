/*
 * Reads the display metrics of the Activity passed to the constructor. It returns either the pixel
 * width and height or the diagonal size in inches.
 */
package com.weltenex.booth.masks.stickers;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

public class StickerCommon {

	int height, width;
	Activity context;
	public static String message;

	public StickerCommon(Context con) {

		// The argument must be an Activity, or this cast throws ClassCastException.
		context = (Activity) con;
	}

	public double getScreenSizeInInches() {
		DisplayMetrics dm = new DisplayMetrics();
		context.getWindowManager().getDefaultDisplay().getMetrics(dm);

		// Pixels divided by dpi gives inches per side. For example, 1080/400 = 2.7 and 1920/400 =
		// 4.8, so the diagonal is √(7.29 + 23.04) ≈ 5.51 inches.
		return Math.sqrt(Math.pow((dm.widthPixels / dm.xdpi), 2)
				+ Math.pow((dm.heightPixels / dm.ydpi), 2));
	}

	public int[] getScreenSizeInPixels() {
		DisplayMetrics dm = new DisplayMetrics();
		context.getWindowManager().getDefaultDisplay().getMetrics(dm);
		height = dm.heightPixels;
		width = dm.widthPixels;

		int size[] = { width, height };
		return size;
	}
}
