/*
 * Writes the edited picture in Utils.bitmap as a JPEG into a folder named after the app on
 * external storage, shows it, and offers to share it or open the list of saved creations. If the
 * write fails, the partial file is deleted, a toast is shown and the editor is reopened.
 */
package com.weltenex.booth.masks.stickers;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ShareActivity extends Activity {

	File file;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share);

		final String applicationname = getResources().getString(
				R.string.app_name);
		File folder = new File(Environment.getExternalStorageDirectory(),
				applicationname);
		// If a plain file already has the folder's name, the folder cannot be made, and
		// createTempFile below throws into the failure path.
		folder.mkdirs();
		try {
			// createTempFile puts a unique part between the prefix and the suffix, so each save
			// makes a new file instead of overwriting one.
			file = File.createTempFile("creation", ".jpg", folder);
			FileOutputStream out = new FileOutputStream(file);
			// Quality 100 is the highest JPEG setting. A false return from compress is turned into
			// an IOException, so both kinds of failure share one cleanup.
			boolean saved = Utils.bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.close();
			if (!saved)
				throw new IOException();
		} catch (IOException e) {
			e.printStackTrace();
			// file is still null when createTempFile itself failed.
			if (file != null)
				file.delete();
			Toast.makeText(this, "Image not Saved", Toast.LENGTH_SHORT).show();
			startActivity(new Intent(this, MainEditorActivity.class));
			finish();
			return;
		}

		((ImageView) findViewById(R.id.imView1)).setImageBitmap(Utils.bitmap);

		findViewById(R.id.share_icon).setOnClickListener(
				new View.OnClickListener() {

					public void onClick(View v) {
						Intent sharingIntent = new Intent(Intent.ACTION_SEND);
						sharingIntent.putExtra(Intent.EXTRA_SUBJECT,
								applicationname);
						sharingIntent.setType("image/jpg");
						// Shares the file just written as a file Uri, so the receiving app reads
						// it from external storage.
						sharingIntent.putExtra(Intent.EXTRA_STREAM,
								Uri.fromFile(file));
						startActivity(Intent.createChooser(sharingIntent,
								"Share Image"));
					}
				});

		findViewById(R.id.mycreation).setOnClickListener(
				new View.OnClickListener() {

					public void onClick(View v) {
						startActivity(new Intent(ShareActivity.this,
								ViewSaveImage.class));
					}
				});
	}
}
