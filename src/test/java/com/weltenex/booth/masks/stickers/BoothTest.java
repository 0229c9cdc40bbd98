/*
 * Robolectric tests that drive the real activities end to end. Each test starts from a launched
 * editor holding a blank 200x150 picture in Utils.bits. It moves between screens by taking the
 * next started intent from the previous activity's shadow, then checks the shared Utils state, the
 * views, the toasts and the files written. The helpers idle the main looper after each step, so
 * any posted work has run before an assertion.
 */
package com.weltenex.booth.masks.stickers;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.*;
import android.database.*;
import android.graphics.*;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.*;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.*;
import android.widget.*;

import java.io.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.*;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BoothTest {

	MainEditorActivity editor;

	/**
	 * Utils fields are static and outlive each test, so pth and bits are reset before the editor
	 * starts. Building from the launcher intent also checks that the editor is the launch
	 * activity.
	 */
	@Before
	public void launch() {
		Utils.pth = null;
		Utils.bits = Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888);
		Context app = RuntimeEnvironment.getApplication();
		editor = start(MainEditorActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
	}

	static <T extends Activity> T start(Class<T> type, Intent intent) {
		// Checks that the captured intent targets the expected class, so a wrong screen fails here
		// instead of being built as another type.
		assertEquals(type.getName(), intent.getComponent().getClassName());
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		// setup() takes the activity to resumed, and idling then runs anything it posted.
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	/**
	 * getNextStartedActivity removes the intent it returns, so each call sees the next start.
	 */
	static <T extends Activity> T next(Activity from, Class<T> type) {
		return start(type, shadowOf(from).getNextStartedActivity());
	}

	static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	void touch(int action, float x, float y) {
		// Events go to the editor frame, which passes them to its children. Coordinates are
		// relative to the frame, with down and event times of 0 and no meta state.
		editor.findViewById(R.id.fl_Editor).dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	static Bitmap shown(Activity activity) {
		return ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.imView1)).getDrawable()).getBitmap();
	}

	/** Hands the editor the result of a screen it opened, and gives the view that it then added to its frame. */
	View result(Activity screen) {
		// Taking the for-result request also removes it, so the next call sees the following
		// request.
		Intent request = shadowOf(editor).getNextStartedActivityForResult().intent;
		// A screen that has not finished, such as the text editor after refusing blank input,
		// returned nothing, so null is given.
		if (!screen.isFinishing())
			return null;
		// The result carries no data intent; the screens pass their output through Utils.
		shadowOf(editor).receiveResult(request, shadowOf(screen).getResultCode(), null);
		shadowOf(Looper.getMainLooper()).idle();
		FrameLayout frame = (FrameLayout) editor.findViewById(R.id.fl_Editor);
		return frame.getChildAt(frame.getChildCount() - 1);
	}

	ClipSticker addSticker(int cell) {
		click(editor, R.id.hairlist);
		// peek leaves the intent in place, so result() can still take it as the for-result
		// request.
		MainStickerActivity grid = start(MainStickerActivity.class, shadowOf(editor).peekNextStartedActivity());
		GridView cells = (GridView) grid.findViewById(R.id.hairgride);
		// The sticker grid must show exactly three cells, and cell is an index among them.
		assertEquals(3, cells.getChildCount());
		cells.performItemClick(null, cell, cell);
		return (ClipSticker) result(grid);
	}

	StickerView addText(String text) {
		click(editor, R.id.addtext);
		TextEditorActivity textEditor = start(TextEditorActivity.class, shadowOf(editor).peekNextStartedActivity());
		((EditText) textEditor.findViewById(R.id.edittext)).setText(text);
		click(textEditor, R.id.done);
		return (StickerView) result(textEditor);
	}

	ShareActivity save() {
		addSticker(0);
		click(editor, R.id.save1);
		View frame = editor.findViewById(R.id.fl_Editor);
		// The saved picture must have exactly the frame's size.
		assertEquals(frame.getWidth(), Utils.bitmap.getWidth());
		assertEquals(frame.getHeight(), Utils.bitmap.getHeight());
		return next(editor, ShareActivity.class);
	}

	static Uri shared(Activity from) {
		// The send intent arrives wrapped in a chooser, so it is read from the chooser's
		// EXTRA_INTENT.
		Intent send = shadowOf(from).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		return send.getParcelableExtra(Intent.EXTRA_STREAM);
	}

	/**
	 * Content provider that answers any query with one row whose DATA column holds path. The
	 * gallery test registers it under the authority "photos" and checks that the editor turns the
	 * picked Uri into that path.
	 */
	public static class PhotoProvider extends ContentProvider {
		/**
		 * Static because setupContentProvider creates the instance itself; set it before
		 * registering.
		 */
		static String path;

		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor cursor = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
			cursor.addRow(new Object[] { path });
			return cursor;
		}

		public boolean onCreate() { return true; }
		public String getType(Uri uri) { return null; }
		public Uri insert(Uri uri, ContentValues values) { return null; }
		public int delete(Uri uri, String selection, String[] args) { return 0; }
		public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
	}

	@Test
	public void launcherOpensEditorWithPhoto() {
		// assertSame checks that the editor shows the Utils.bits object itself.
		assertSame(Utils.bits, shown(editor));
		SeekBar seekbar = (SeekBar) editor.findViewById(R.id.seekbar);
		assertEquals(View.GONE, seekbar.getVisibility());
		click(editor, R.id.opacity);
		assertEquals(View.VISIBLE, seekbar.getVisibility());
	}

	@Test
	public void pickedPhotoIsCroppedIntoEditor() throws IOException {
		File photo = new File(editor.getCacheDir(), "photo.jpg");
		FileOutputStream out = new FileOutputStream(photo);
		// A real 400x300 JPEG is written so the croper has something to decode.
		Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		PhotoProvider.path = photo.getPath();
		Robolectric.setupContentProvider(PhotoProvider.class, "photos");

		click(editor, R.id.galleryy);
		Intent pick = shadowOf(editor).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// The returned Uri uses the authority PhotoProvider is registered under.
		shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://photos/1")));
		assertEquals(photo.getPath(), Utils.pth);

		MainCroperActivity croper = next(editor, MainCroperActivity.class);
		click(croper, R.id.done);
		Bitmap cropped = shown(next(croper, MainEditorActivity.class));
		// The crop must be non-empty and no larger than the 400x300 source.
		assertTrue(cropped.getWidth() > 0 && cropped.getWidth() <= 400 && cropped.getHeight() <= 300);
	}

	@Test
	public void croperWithoutReadablePhotoReturnsToEditor() {
		// Covers both a null path and a path to a file that does not exist. Each pass follows the
		// croper back to a new editor, so the next pass starts from there.
		for (String path : new String[] { null, new File(editor.getCacheDir(), "missing.jpg").getPath() }) {
			Utils.pth = path;
			click(editor, R.id.back1);
			MainCroperActivity croper = next(editor, MainCroperActivity.class);
			// isFinishing shows that onCreate left before any cropping.
			assertTrue(croper.isFinishing());
			editor = next(croper, MainEditorActivity.class);
		}
	}

	@Test
	@Config(qualifiers = "w300dp-h400dp-mdpi")
	public void screenSizeOfDisplay() {
		StickerCommon common = new StickerCommon(editor);
		assertArrayEquals(new int[] { 300, 400 }, common.getScreenSizeInPixels());
		assertEquals(3.125, common.getScreenSizeInInches(), 0.001);
	}

	@Test
	public void pickedStickerIsPlacedMovedAndFaded() {
		ClipSticker sticker = addSticker(1);
		assertEquals("mask2.png", Utils.SelectedStickerName);
		assertEquals(0xFF28A028, ((BitmapDrawable) sticker.getDrawable()).getBitmap().getPixel(5, 5));

		touch(MotionEvent.ACTION_DOWN, 10, 10);
		// Raw x moves by 50 - 10 = 40, which matches the final getX asserted.
		touch(MotionEvent.ACTION_MOVE, 50, 30);
		touch(MotionEvent.ACTION_UP, 50, 30);
		assertEquals(40, sticker.getX(), 0.01);

		StickerView text = addText("Hi");
		// A tap away from both stickers is expected to take the text out of edit mode and leave
		// nothing selected.
		touch(MotionEvent.ACTION_DOWN, 300, 20);
		touch(MotionEvent.ACTION_UP, 300, 20);
		assertFalse(text.isInEdit);
		assertNull(editor.selectedSticker);
		// Tapping the sticker at its new place selects it; progress 50 then gives alpha 0.5.
		touch(MotionEvent.ACTION_DOWN, 50, 30);
		touch(MotionEvent.ACTION_UP, 50, 30);
		assertSame(sticker, editor.selectedSticker);
		((SeekBar) editor.findViewById(R.id.seekbar)).setProgress(50);
		assertEquals(0.5f, sticker.getAlpha(), 0.001);
	}

	@Test
	public void opacityWithoutStickerAsksForOne() {
		// No toast has been shown yet, so the one asserted next comes from the seek bar alone.
		assertNull(ShadowToast.getTextOfLatestToast());
		((SeekBar) editor.findViewById(R.id.seekbar)).setProgress(50);
		assertEquals("Please Select Your Body", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void typedTextIsPlacedAndDeleted() {
		StickerView text = addText("Hi");
		// The placed view draws the very bitmap the text editor left in Utils.
		assertSame(Utils.txtBitmap2, text.mBitmap);
		assertTrue(text.isInEdit);
		// Differing from a blank bitmap of the same size shows that the text was drawn.
		assertFalse(text.mBitmap.sameAs(Bitmap.createBitmap(text.mBitmap.getWidth(), text.mBitmap.getHeight(), Bitmap.Config.ARGB_8888)));

		// A press at (mX, mY) hits the centre of the delete badge.
		touch(MotionEvent.ACTION_DOWN, text.mX, text.mY);
		assertNull(text.getParent());
	}

	@Test
	public void emptyTextIsRefused() {
		// Blank text leaves the text editor open, so result() gives null.
		assertNull(addText(" "));
		assertEquals("Please Enter Your Text", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void saveWritesAndSharesCreation() {
		ShareActivity share = save();
		// The folder carries the app name, and exactly one save should leave exactly one file.
		File[] files = new File(Environment.getExternalStorageDirectory(), "Booth Masks Stickers").listFiles();
		assertEquals(1, files.length);
		Bitmap saved = BitmapFactory.decodeFile(files[0].getPath());
		assertEquals(Utils.bitmap.getWidth(), saved.getWidth());
		assertEquals(Utils.bitmap.getHeight(), saved.getHeight());
		assertSame(Utils.bitmap, shown(share));
		click(share, R.id.share_icon);
		// The shared Uri must be the file just written.
		assertEquals(Uri.fromFile(files[0]), shared(share));
	}

	@Test
	public void unavailableStorageIsReported() throws IOException {
		// A plain file at the folder's path makes ShareActivity's write fail. next() then follows
		// its return to the editor.
		assertTrue(new File(Environment.getExternalStorageDirectory(), "Booth Masks Stickers").createNewFile());
		next(save(), MainEditorActivity.class);
		assertEquals("Image not Saved", ShadowToast.getTextOfLatestToast());
		ViewSaveImage list = start(ViewSaveImage.class, new Intent(editor, ViewSaveImage.class));
		// listFiles on a plain file gives null, so the grid has 0 items.
		assertEquals(0, ((GridView) list.findViewById(R.id.grid)).getAdapter().getCount());
	}

	@Test
	public void creationsAreListedViewedSharedAndDeleted() {
		// Two saves, the second from a new editor, leave two files in the folder.
		save();
		editor = start(MainEditorActivity.class, new Intent(editor, MainEditorActivity.class));
		ShareActivity share = save();
		click(share, R.id.mycreation);
		ViewSaveImage list = next(share, ViewSaveImage.class);
		GridView grid = (GridView) list.findViewById(R.id.grid);
		assertEquals(2, grid.getAdapter().getCount());
		// The files are captured before the delete. The test clicks index 1 and compares against
		// whatever listFile[1] holds, so it does not rely on listing order.
		File first = ViewSaveImage.listFile[0], second = ViewSaveImage.listFile[1];
		grid.performItemClick(null, 1, 1);

		MyCreationActivity creation = next(list, MyCreationActivity.class);
		ViewPager pager = (ViewPager) creation.findViewById(R.id.displayimage);
		// Opening from index 1 makes the pager start on the second page.
		assertEquals(1, pager.getCurrentItem());
		assertNotNull(((ImageView) pager.getChildAt(0)).getDrawable());
		click(creation, R.id.share_icon);
		assertEquals(Uri.fromFile(second), shared(creation));
		click(creation, R.id.delete_icon);
		// Delete removes only the file shown and then returns to the list.
		assertFalse(second.exists());
		assertTrue(first.exists());
		next(creation, ViewSaveImage.class);
	}
}
