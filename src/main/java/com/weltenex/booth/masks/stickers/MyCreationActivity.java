/*
 * Pages through saved images in a ViewPager. It creates one empty ImageView per item counted by
 * BAdapter, hands them to MainPagerAdapter, and opens the pager at Utils.position. The delete and
 * share buttons act on ViewSaveImage.listFile at the page index reported by the scroll callback. A
 * successful delete, or the back button, reopens ViewSaveImage and finishes this screen.
 */
package com.weltenex.booth.masks.stickers;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MyCreationActivity extends Activity{

	Context context;

	ViewPager viewpager;
	String str;

	ImageView imageView, delete, back_gallery, share_gallery;
	List<ImageView> images;

	public static GridView Mygrid;
	BAdapter c;
	ViewSaveImage cg;
	String applicationname;
	protected static Object[] listFile;
	Typeface face;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_mycreation);

		face = Typeface.createFromAsset(getAssets(), "fonts/roboto.ttf");
		
		TextView text = (TextView) findViewById(R.id.text);
		text.setTypeface(face);
		
		AdView mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);

		context = this;
		BAdapter c1 = new BAdapter(context);
		images = new ArrayList<ImageView>();

		// The BAdapter count decides how many pages exist; the app name read inside the loop is
		// the same on every pass.
		for (int i = 0; i < c1.getCount(); i++) {
			imageView = new ImageView(this);
			imageView.setScaleType(ImageView.ScaleType.CENTER);
			images.add(imageView);
			applicationname = getResources().getString(R.string.app_name);
		}

		back_gallery = (ImageView) findViewById(R.id.back);

		back_gallery.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				// Goes back by starting ViewSaveImage explicitly and finishing this screen.
				Intent b1 = new Intent(getApplicationContext(),
						ViewSaveImage.class);
				startActivity(b1);
				finish();

			}
		});

		viewpager = (ViewPager) findViewById(R.id.displayimage);

		MainPagerAdapter pageradapter = new MainPagerAdapter(images);

		viewpager.setAdapter(pageradapter);

		viewpager.setCurrentItem(Utils.position);
		viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			public void onPageScrollStateChanged(int state) {

			}

			// Each scroll callback rebinds both buttons to the page index it reports. While a
			// swipe from page 2 toward page 3 is in progress, that index stays 2 until the pager
			// settles on page 3.
			public void onPageScrolled(final int position, float positionOffset,
					int positionOffsetPixels) {
				delete = (ImageView) findViewById(R.id.delete_icon);

				delete.setOnClickListener(new View.OnClickListener() {

					// The file is fixed when this listener is created, not when the button is
					// clicked.
					File fdelete = ViewSaveImage.listFile[position];

					@SuppressLint("ShowToast")
					public void onClick(View v) {

						// On success, reopening ViewSaveImage rebuilds the list without the
						// deleted file. On failure, the user stays on this page and sees a toast.
						if (fdelete.delete()) {
							Intent i = new Intent(MyCreationActivity.this,
									ViewSaveImage.class);
							startActivity(i);
							finish();
						} else {
							Toast.makeText(getApplicationContext(),
									"file not Deleted ", 2000).show();
						}
					}
				});

				// share

				share_gallery = (ImageView) findViewById(R.id.share_icon);
				share_gallery.setOnClickListener(new View.OnClickListener() {

					public void onClick(View v) {
						String appnameString = getResources().getString(
								R.string.app_name);
						Intent sharingIntent = new Intent(Intent.ACTION_SEND);
						sharingIntent.putExtra(Intent.EXTRA_SUBJECT,
								appnameString);
						Uri screenshotUri = Uri.fromFile(ViewSaveImage.listFile[position]);
						sharingIntent.setType("image/jpg");
						sharingIntent.putExtra(Intent.EXTRA_STREAM,
								screenshotUri);
						startActivity(Intent.createChooser(sharingIntent,
								"Share Image"));
					}
				});
			}

			public void onPageSelected(int position) {

			}
		});
	}
}
