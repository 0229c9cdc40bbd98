/*
 * Lists the files in the external storage folder named after the app as a thumbnail grid. Tapping
 * one stores its index in Utils.position, opens MyCreationActivity and closes this list.
 */
package com.weltenex.booth.masks.stickers;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import java.io.File;

public class ViewSaveImage extends Activity {

	/**
	 * Static so that BAdapter and MainPagerAdapter can index it. It is replaced on each onCreate,
	 * so their indexes refer to the latest listing.
	 */
	public static File[] listFile;
	GridView grid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_view_save_image);

		File folder = new File(Environment.getExternalStorageDirectory(),
				getResources().getString(R.string.app_name));
		folder.mkdirs();
		listFile = folder.listFiles();
		// listFiles gives null when the path is not a readable folder, such as a plain file with
		// that name; the empty array keeps the adapter's count at 0.
		if (listFile == null)
			listFile = new File[0];

		grid = (GridView) findViewById(R.id.grid);
		grid.setAdapter(new BAdapter(this));
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Utils.position = position;
				startActivity(new Intent(ViewSaveImage.this,
						MyCreationActivity.class));
				finish();
			}
		});
	}
}
