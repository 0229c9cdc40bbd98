/*
 * Draws the typed text in the bundled Roboto font into a tightly sized bitmap with white text on a
 * transparent background. It stores the bitmap in Utils.txtBitmap2 and finishes with RESULT_OK so
 * the caller can place it. Blank input only shows a toast and leaves the screen open.
 */
package com.weltenex.booth.masks.stickers;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

public class TextEditorActivity extends Activity {

	EditText edittext;
	Typeface face;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_text_editor);

		face = Typeface.createFromAsset(getAssets(), "fonts/roboto.ttf");
		edittext = (EditText) findViewById(R.id.edittext);
		edittext.setTypeface(face);

		findViewById(R.id.done).setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				String text = edittext.getText().toString();
				// Checking the trimmed length also rejects input made only of spaces, such as " ".
				if (text.trim().length() == 0) {
					Toast.makeText(getApplicationContext(),
							"Please Enter Your Text", Toast.LENGTH_SHORT).show();
					return;
				}
				Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
				paint.setTypeface(face);
				paint.setColor(Color.WHITE);
				// The size is in pixels, so 40 is scaled by density; for example, it is 80 px on a
				// density-2 screen.
				paint.setTextSize(40 * getResources().getDisplayMetrics().density);
				Paint.FontMetrics metrics = paint.getFontMetrics();
				// The width is the measured text advance and the height runs from ascent to
				// descent, both rounded up so no glyph is clipped. Ascent is negative, so descent
				// - ascent is positive.
				Utils.txtBitmap2 = Bitmap.createBitmap(
						(int) Math.ceil(paint.measureText(text)),
						(int) Math.ceil(metrics.descent - metrics.ascent),
						Bitmap.Config.ARGB_8888);
				// Drawing at y = -ascent puts the baseline far enough down that the tallest glyph
				// reaches the top edge; an ascent of -74 puts the baseline at 74.
				new Canvas(Utils.txtBitmap2).drawText(text, 0, -metrics.ascent,
						paint);
				setResult(RESULT_OK);
				finish();
			}
		});
	}
}
