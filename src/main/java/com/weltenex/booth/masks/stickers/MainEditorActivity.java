/*
 * Runs the photo editor. The bitmap in Utils.bits is shown inside framlayout, and the user can
 * layer stickers on top of it. Clip stickers are built from an asset picked in
 * MainStickerActivity. Text stickers are built from the bitmap returned by TextEditorActivity. The
 * seek bar sets the opacity of the clip sticker that was tapped last. Child screens report back
 * through onActivityResult, keyed by RESULT_FROM_GALLERY, STICKER_CODE and TEXT_CODE, and the data
 * itself travels through static Utils fields rather than intent extras. Saving captures framlayout
 * into Utils.bitmap and then opens ShareActivity.
 */
package com.weltenex.booth.masks.stickers;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.MediaStore;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.FileChannel;
import java.util.ArrayList;

public class MainEditorActivity extends Activity {

	View MyView;
	String[] StickerName;
	public boolean gallery_pressed = false;
	/**
	 * Set only by ClipClick, so it stays null until a clip sticker has been tapped; the opacity
	 * listener reads it.
	 */
	ClipSticker selectedSticker = null;
	SeekBar slider_view_seek_bar;
	String applicationname;
	ImageView selectOpacity, selectSticker, selectGalley,
			back1;
	/**
	 * Static handle to the most recently created instance, assigned in onCreate.
	 */
	public static MainEditorActivity act;
	public DisplayImageOptions options;
	SeekBar seekbar;
	View seekbarview;
	Typeface face;
	int h, w;
	InterstitialAd mInterstitialAd;
	/**
	 * counter is used by two paths. The sticker button increments it and resets it to 0 when it
	 * reaches 2. addClipSticker also increments it and uses the new value as the view id.
	 */
	int counter,alpha;
	Drawable stickerDrawable;
	ImageView imView1,addtext;
	Uri mImageUri;
	public static final String TEMP_PHOTO_FILE_NAME = "temp_photo.jpg";
	public static final int RESULT_FROM_GALLERY = 98;
	private File mFileTemp;
	/**
	 * The text StickerView currently in edit mode; setCurrentEdite keeps at most one in that
	 * state.
	 */
	private StickerView mCurrent;
	/**
	 * Holds the text sticker views in the order they were added; onTop moves a view to the end.
	 */
	private ArrayList<View> mViews;
	Bitmap croppbitmap;
	PowerManager.WakeLock mWakeLock;
	FrameLayout framlayout;

	ImageView save1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_maineditor);

		overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);

		face = Typeface.createFromAsset(getAssets(), "fonts/roboto.ttf");

		TextView txt_top_crop = (TextView) findViewById(R.id.txt_top_crop);
		txt_top_crop.setTypeface(face);


		MainEditorActivity.act = this;

		applicationname = getResources().getString(R.string.app_name);

		MyView = findViewById(R.id.main);

		framlayout = (FrameLayout) findViewById(R.id.fl_Editor);

		back1 = (ImageView) findViewById(R.id.back1);
		save1 = (ImageView) findViewById(R.id.save1);


		seekbar = (SeekBar) findViewById(R.id.seekbar);
		// Progress runs from 0 to 100 and is divided by 100 in the listener to give an opacity
		// fraction.
		seekbar.setMax(100);

		// On a new instance alpha is still 0, so the bar starts at 100, which is full opacity.
		if (alpha > 0)
			seekbar.setProgress(alpha);
		else
			seekbar.setProgress(100);
		seekbar.setOnSeekBarChangeListener(Seekbar_changeListner);


		selectOpacity = (ImageView) findViewById(R.id.opacity);
		selectSticker = (ImageView) findViewById(R.id.hairlist);

		imView1 = (ImageView) findViewById(R.id.imView1);



		addtext = (ImageView) findViewById(R.id.addtext);
		selectGalley = (ImageView) findViewById(R.id.galleryy);



		// If Utils.bits is null, the image view is simply left empty.
		imView1.setImageBitmap(Utils.bits);

		mViews = new ArrayList<View>();

		back1.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {



					// Returns to the cropper explicitly and finishes, instead of popping back
					// through the stack.
					Intent intent = new Intent(MainEditorActivity.this, MainCroperActivity.class);
					startActivity(intent);


					finish();




			}

		});


		save1.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// The interstitial loads asynchronously and is shown from its own callback, which
				// may fire after this activity has finished.
				showAd();
				
				// Stickers are taken out of edit state before the capture, so the snapshot draws
				// them in their normal, non-edit state.
				DisableAll();
				if (null != mCurrent)
					mCurrent.setInEdit(false);
				framlayout.setDrawingCacheEnabled(true);

				// Copies a bitmap out of the drawing cache before the cache is switched off on the
				// next step.
				Utils.bitmap = Bitmap.createBitmap(framlayout.getDrawingCache());

				framlayout.setDrawingCacheEnabled(false);

				Intent intent = new Intent(MainEditorActivity.this,ShareActivity.class);
				startActivity(intent);
				
				finish();
			}
		});

		// Tapping the empty frame deselects everything.
		framlayout.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				DisableAll();
				closeAll();
				if (null != mCurrent)
					mCurrent.setInEdit(false);

			}
		});

		selectGalley.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				seekbar.setVisibility(View.GONE);

				// create intent to Open Image applications like Gallery, Google
				// Photos
				Intent i = new Intent(Intent.ACTION_PICK,
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				// Start the Intent
				startActivityForResult(i, RESULT_FROM_GALLERY);
			}
		});
		selectSticker.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				counter++;

				try {
					// An ad is shown on every second press: the first press sets counter to 1, and
					// the second sets it to 2, shows the ad and resets it to 0.
					if (counter == 2) {

						showAd();
						counter = 0;
					}
				} catch (Exception e) {
				}

				seekbar.setVisibility(View.GONE);

				Intent a = new Intent(MainEditorActivity.this, MainStickerActivity.class);

				// The chosen sticker comes back in onActivityResult under STICKER_CODE.
				startActivityForResult(a, STICKER_CODE);

			}
		});

		selectOpacity.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				seekbar.setVisibility(View.VISIBLE);

			}
		});

		addtext.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				showTextEditor();

			}
		});

	}

	final int TEXT_CODE = 2;

	protected void showTextEditor() {

		Intent text = new Intent(MainEditorActivity.this,
				TextEditorActivity.class);

		startActivityForResult(text, TEXT_CODE);
	}

	final int STICKER_CODE = 12;

	SeekBar.OnSeekBarChangeListener Seekbar_changeListner = new SeekBar.OnSeekBarChangeListener() {

		public void onStopTrackingTouch(SeekBar seekBar) {
		}

		public void onStartTrackingTouch(SeekBar seekBar) {
		}

		@SuppressLint("NewApi")
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {
			// For example, progress 40 becomes 0.4f. If no clip sticker is selected, calling it on
			// null throws, and the catch shows a toast instead.
			float floatprogress = ((float) progress) / 100;
			try {
				selectedSticker.adjustOpacity(floatprogress);
			} catch (Exception e) {
				Toast.makeText(getApplicationContext(),
						"Please Select Your Body", 2000).show();
			}
		}
	};

	public void Strip2close() {

	}

	private void closeAll() {
		// Clears the shared view id; Strip2close currently does nothing.
		Utils.view_id = 0;

		Strip2close();

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Result code is RESULT_OK only if the user selects an Image
		if (requestCode == RESULT_FROM_GALLERY && resultCode == Activity.RESULT_OK && data != null) {
			// Get the Image from data

			Uri selectedImage = data.getData();
			// Asks MediaStore for the file-path column of the picked content URI. If no row comes
			// back, the method returns without reaching the cropper.
			String[] filePathColumn = { MediaStore.Images.Media.DATA };

			// Get the cursor
			Cursor cursor = getContentResolver().query(selectedImage,
					filePathColumn, null, null, null);
			// Move to first row
			if (cursor == null || !cursor.moveToFirst())
				return;

			int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
			Utils.pth = cursor.getString(columnIndex);
			Utils.selectedImage = selectedImage;
			cursor.close();
			Intent int1 = new Intent(MainEditorActivity.this, MainCroperActivity.class);
			// These extras tell MainCroperActivity that the image came from the gallery. This
			// activity then finishes, so the cropper replaces it.
			int1.putExtra("isFromMain", true);
			int1.putExtra("selectcamera", "selctgallery");
			startActivity(int1);
			finish();

		} else if (resultCode == RESULT_OK && requestCode == STICKER_CODE) {

			try {

				// Opens the asset named by Utils.SelectedStickerName, which MainStickerActivity
				// sets, from the "font2" folder. The resulting drawable becomes the loading image
				// used by addClipSticker.
				InputStream in = getAssets().open(
								"font2/" + Utils.SelectedStickerName);
				stickerDrawable = Drawable.createFromStream(in, null);
				in.close();

				addClipSticker();
			} catch (IOException e1) {
				e1.printStackTrace();
			}

		} else if (resultCode == RESULT_OK
				&& requestCode == TEXT_CODE) {

			// The text bitmap arrives through Utils.txtBitmap2, not through the result intent.
			addTextStickerView(Utils.txtBitmap2);
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Returns null when the cursor has no row. getColumnIndexOrThrow throws if the provider lacks
	 * the DATA column.
	 */
	public String getRealPathFromURI(Uri contentUri) {
		String result = null;
		String[] proj = { MediaStore.Images.Media.DATA };

		Cursor cursor = getContentResolver().query(contentUri, proj,
				null, null, null);

		if (cursor.moveToFirst()) {
			int column_index = cursor
					.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			result = cursor.getString(column_index);
		}
		cursor.close();
		return result;
	}

	/**
	 * Maps the EXIF orientation tag to clockwise degrees. Any other value, including mirrored
	 * orientations, yields 0, and so does a read failure.
	 */
	public static int getImageOrientation(String imagePath) {
		int rotate = 0;
		try {

			File imageFile = new File(imagePath);
			ExifInterface exif = new ExifInterface(imageFile.getAbsolutePath());
			int orientation = exif.getAttributeInt(
					ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);

			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_270:
				rotate = 270;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				rotate = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_90:
				rotate = 90;
				break;
			}

		} catch (IOException e) {
			e.printStackTrace();
		}
		return rotate;
	}

	/**
	 * Copies the whole of src into dst in one channel transfer, replacing whatever dst held.
	 */
	public void copy(File src, File dst) throws IOException {
		FileInputStream inStream = new FileInputStream(src);
		FileOutputStream outStream = new FileOutputStream(dst);
		FileChannel inChannel = inStream.getChannel();
		FileChannel outChannel = outStream.getChannel();
		inChannel.transferTo(0, inChannel.size(), outChannel);
		inStream.close();
		outStream.close();
	}

	private void addTextStickerView(Bitmap bitmap) {

		// Each text sticker fills the frame and reports delete, edit and bring-to-top events back
		// through the listener below.
		final StickerView stickerView = new StickerView(this);
		stickerView.setBitmap(bitmap);
		stickerView
				.setOperationListener(new StickerView.OperationListener() {
					@Override
					public void onDeleteClick() {
						mViews.remove(stickerView);
						framlayout.removeView(stickerView);
					}

					@Override
					public void onEdit(StickerView stickerView) {
						// mCurrent is non-null here, because setCurrentEdite ran when this view
						// was added.
						mCurrent.setInEdit(false);
						mCurrent = stickerView;
						mCurrent.setInEdit(true);
					}

					@Override
					public void onTop(StickerView stickerView) {
						// Only the list order changes. For example, [a, b, c] with a brought to
						// the top becomes [b, c, a].
						int position = mViews.indexOf(stickerView);
						if (position == mViews.size() - 1) {
							return;
						}
						View stickerTemp = mViews.remove(position);
						mViews.add(mViews.size(), stickerTemp);
					}
				});
		framlayout.addView(stickerView, new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT));
		mViews.add(stickerView);
		setCurrentEdite(stickerView);
	}

	private void setCurrentEdite(StickerView stickerView) {
		if (null != mCurrent)
			mCurrent.setInEdit(false);
		mCurrent = stickerView;
		stickerView.setInEdit(true);
	}

	/**
	 * Builds and loads a new interstitial on every call and shows it once it has loaded.
	 */
	public void showAd() {

		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId(getResources().getString(
				R.string.interestial_add));
		AdRequest adRequest = new AdRequest.Builder().build();
		mInterstitialAd.loadAd(adRequest);
		mInterstitialAd.setAdListener(new AdListener() {
			public void onAdLoaded() {
				if (mInterstitialAd.isLoaded()) {
					mInterstitialAd.show();
				}
			}

			public void onAdClosed() {
				super.onAdClosed();
			}
		});

	}

	public void onBackPressed() {
		overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
		finish();
		super.onBackPressed();
	}

	/**
	 * Configures and initialises the shared ImageLoader, then builds display options that show
	 * stickerDrawable as the loading image.
	 */
	public void addClipSticker() {
		
		ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(
				this);
		config.threadPriority(Thread.NORM_PRIORITY - 2);
		config.denyCacheImageMultipleSizesInMemory();
		config.diskCacheFileNameGenerator(new Md5FileNameGenerator());
		// 50 × 1024 × 1024 = 52,428,800 bytes of disk cache.
		config.diskCacheSize(50 * 1024 * 1024); // 50 MiB
		config.tasksProcessingOrder(QueueProcessingType.LIFO);
		config.writeDebugLogs();
		ImageLoader.getInstance().init(config.build());

		options = new DisplayImageOptions.Builder()
				.cacheInMemory(true).showImageOnLoading(stickerDrawable)
				.cacheOnDisk(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.ARGB_8888).build();

		String name = "nam";
		DisableAll();
		counter++;
		final ClipSticker ca = new ClipSticker(this, options, name);
		// The new clip sticker is added to the frame without being selected; a tap through
		// ClipClick selects it.
		ca.adjustOpacity(255);
		ca.setId(counter);
		framlayout.addView(ca);
		ca.setOnClickListener(new ClipClick(ca));

	}

	/**
	 * A tap makes the clip the opacity target, raises it above its siblings, and calls DisableAll
	 * on every clip sticker.
	 */
	class ClipClick implements View.OnClickListener {

		final ClipSticker clip_val;

		ClipClick(ClipSticker clipArt) {
			clip_val = clipArt;
		}

		public void onClick(View v) {

			selectedSticker = clip_val;
			clip_val.bringToFront();
			DisableAll();
		}

	}

	/**
	 * Only ClipSticker children are affected; StickerView text stickers keep their state.
	 */
	private void DisableAll() {
		for (int i = 0; i < framlayout.getChildCount(); i++) {

			if (framlayout.getChildAt(i) instanceof ClipSticker) {

				ClipSticker sticker2 = (ClipSticker) framlayout.getChildAt(i);
				sticker2.disableAll();
			}
		}
	}

	private String[] getImage(String s) throws IOException {
		return getAssets().list(s);
	}
}
