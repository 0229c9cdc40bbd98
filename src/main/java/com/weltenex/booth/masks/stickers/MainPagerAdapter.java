/*
 * Pages through the saved creations. Each page reuses the ImageView at the same position in the
 * supplied list and decodes ViewSaveImage.listFile at that index when the page is created.
 * listFile must have at least as many entries as the list.
 */
package com.weltenex.booth.masks.stickers;

import android.graphics.BitmapFactory;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

public class MainPagerAdapter extends PagerAdapter {

	List<ImageView> images;

	public MainPagerAdapter(List<ImageView> images) {
		this.images = images;
	}

	public int getCount() {
		return images.size();
	}

	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	public Object instantiateItem(ViewGroup container, int position) {
		images.get(position).setImageBitmap(BitmapFactory.decodeFile(
				ViewSaveImage.listFile[position].toString()));
		container.addView(images.get(position));
		return images.get(position);
	}

	/**
	 * Clearing the bitmap on removal lets an off-screen page release its pixels; instantiateItem
	 * decodes them again when the page returns.
	 */
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
		((ImageView) object).setImageBitmap(null);
	}
}
