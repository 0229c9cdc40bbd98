/*
 * Static fields that the activities use to pass pictures, paths and selections from one screen to
 * the next.
 */
package com.weltenex.booth.masks.stickers;

import android.graphics.Bitmap;
import android.net.Uri;

public class Utils {

	public static Bitmap bits, bitmap, txtBitmap2;
	public static String pth, SelectedStickerName;
	public static Uri selectedImage;
	public static int view_id, position;
}
