/*
 * Lists the files in the assets folder "font2" in a grid, with a banner ad loaded at start. A tap
 * stores the chosen file name in Utils.SelectedStickerName, sets RESULT_OK and finishes, and
 * MainEditorActivity reads that name when handling STICKER_CODE.
 */
package com.weltenex.booth.masks.stickers;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

public class MainStickerActivity extends Activity {
	
	GridView stickerGrid;
	TextView tv_top;
	ImageView back12;
	Typeface face;
	InterstitialAd mInterstitialAd;
	String StickerName[];
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_sticker);

		 overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
			

		 mInterstitialAd = new InterstitialAd(this); 
		 
		AdView mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);

		face = Typeface.createFromAsset(getAssets(), "fonts/roboto.ttf");
		tv_top = (TextView) findViewById(R.id.txt_top_crop);
		tv_top.setTypeface(face);

		stickerGrid = (GridView) findViewById(R.id.hairgride);
		back12 = (ImageView) findViewById(R.id.back12);
		
		try {
			// The list order here decides which name each grid position maps to when tapped.
			StickerName = getImage("font2");
		} catch (IOException e) {
			e.printStackTrace();
		}

		MainStyleAdapter adpt = new MainStyleAdapter(getApplicationContext(),new ArrayList<String>(
				Arrays.asList(StickerName)));
		stickerGrid.setAdapter(adpt);

		stickerGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Assumes the adapter shows the names in the same order as StickerName, since the
				// position indexes the array directly.
				Utils.SelectedStickerName =  StickerName[position];
				setResult(RESULT_OK);

				finish();
			}

		});

		back12.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Leaves without calling setResult, so the caller receives RESULT_CANCELED and
				// adds no sticker.
				onBackPressed();
			}
		});

	}

	/**
	 * Does nothing unless the interstitial has finished loading.
	 */
	public void displayInterstitial() {

		if (mInterstitialAd.isLoaded()) {

			mInterstitialAd.show();

		}

	}
 
	public void onBackPressed() {
		super.onBackPressed();
	}
	
	private String[] getImage(String s) throws IOException{
		return getAssets().list(s);
	}
}
