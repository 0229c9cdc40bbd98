/*
 * Shows one image per name, read from the font2 asset folder, as grid or list cells. The names
 * list supplies both the count and the items.
 */
package com.weltenex.booth.masks.stickers;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class MainStyleAdapter extends BaseAdapter {

	Context context;
	ArrayList<String> names;

	public MainStyleAdapter(Context con, ArrayList<String> names) {
		context = con;
		this.names = names;
	}

	public int getCount() {
		return names.size();
	}

	public Object getItem(int position) {
		return names.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView = new ImageView(context);
		try {
			// If the asset cannot be read, the error is printed and the cell is returned with no
			// image.
			InputStream in = context.getAssets().open("font2/" + names.get(position));
			imageView.setImageDrawable(Drawable.createFromStream(in, null));
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return imageView;
	}
}
