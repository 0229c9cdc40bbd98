/*
 * Fills a grid with thumbnails of the files in the static ViewSaveImage.listFile array, which
 * ViewSaveImage sets before it attaches this adapter. Count, item and view all index that one
 * array, so it must stay the same while the grid shows it.
 */
package com.weltenex.booth.masks.stickers;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

public class BAdapter extends BaseAdapter {

	Context context;

	public BAdapter(Context con) {
		context = con;
	}

	public int getCount() {
		return ViewSaveImage.listFile.length;
	}

	public Object getItem(int position) {
		return ViewSaveImage.listFile[position];
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Creates a new 200x200 pixel cell on each call. An inSampleSize of 4 decodes the image at a
	 * quarter of its width and height, which keeps each thumbnail small.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView = new ImageView(context);
		imageView.setLayoutParams(new AbsListView.LayoutParams(200, 200));
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		BitmapFactory.Options bmOptions = new BitmapFactory.Options();
		bmOptions.inSampleSize = 4;
		imageView.setImageBitmap(BitmapFactory.decodeFile(
				ViewSaveImage.listFile[position].toString(), bmOptions));
		return imageView;
	}
}
