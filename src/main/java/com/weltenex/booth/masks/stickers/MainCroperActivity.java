/*
 * Loads the photo at Utils.pth, rotates it upright and lets the user crop it. Done stores the crop
 * in Utils.bits, opens MainEditorActivity and closes this screen. When nothing can be decoded, it
 * goes straight back to the editor.
 */
package com.weltenex.booth.masks.stickers;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.View;

import com.edmodo.cropper.CropImageView;

public class MainCroperActivity extends Activity {

	CropImageView cropImageView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_croper);
		cropImageView = (CropImageView) findViewById(R.id.CropImageView);

		int size[] = new StickerCommon(this).getScreenSizeInPixels();
		BitmapFactory.Options options = new BitmapFactory.Options();
		// A bounds-only pass reads the image size without loading pixels, so a sample size can be
		// chosen first.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(Utils.pth, options);
		// For example, a 4000x3000 photo on a 1080x1920 screen gives max(4000/1080, 3000/1920) =
		// max(3, 1) = 3. A photo smaller than the screen divides to 0, which the outer max raises
		// to 1.
		options.inSampleSize = Math.max(1, Math.max(options.outWidth / size[0],
				options.outHeight / size[1]));
		options.inJustDecodeBounds = false;
		Bitmap bitmap = BitmapFactory.decodeFile(Utils.pth, options);
		// A missing or unreadable file leaves bitmap null; the return stops the rest of setup from
		// running on it.
		if (bitmap == null) {
			startActivity(new Intent(this, MainEditorActivity.class));
			finish();
			return;
		}
		Matrix matrix = new Matrix();
		// Rotates by the angle MainEditorActivity reports for the file, and the final true filters
		// the resampled pixels.
		matrix.postRotate(MainEditorActivity.getImageOrientation(Utils.pth));
		cropImageView.setImageBitmap(Bitmap.createBitmap(bitmap, 0, 0,
				bitmap.getWidth(), bitmap.getHeight(), matrix, true));

		findViewById(R.id.done).setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Utils.bits = cropImageView.getCroppedImage();
				startActivity(new Intent(MainCroperActivity.this,
						MainEditorActivity.class));
				finish();
			}
		});
	}
}
