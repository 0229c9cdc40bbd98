/*
 * A movable bitmap drawn at (mX, mY) and used for text stickers. In edit mode it adds a white
 * outline and a delete badge centred on the top-left corner. A press on the badge reports
 * onDeleteClick, a press on the bitmap reports onEdit and then onTop, and later MOVE events drag
 * it by the finger's delta.
 */
package com.weltenex.booth.masks.stickers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

public class StickerView extends View {

	/**
	 * Must be set before layout or drawing, since onSizeChanged and onDraw read its size directly.
	 */
	Bitmap mBitmap;
	float mX, mY, lastX, lastY;
	boolean isInEdit;
	/**
	 * 12 dp in pixels, used both to draw the badge and as its hit radius.
	 */
	float deleteRadius = 12 * getResources().getDisplayMetrics().density;
	Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private OperationListener operationListener;

	/**
	 * onTouchEvent calls these directly, so a listener must be set before the view gets touches.
	 */
	public interface OperationListener {
		void onDeleteClick();

		void onEdit(StickerView stickerView);

		void onTop(StickerView stickerView);
	}

	public StickerView(Context context) {
		super(context);
		paint.setColor(Color.WHITE);
		paint.setStrokeWidth(3);
	}

	public void setBitmap(Bitmap bitmap) {
		mBitmap = bitmap;
		invalidate();
	}

	public void setInEdit(boolean inEdit) {
		isInEdit = inEdit;
		invalidate();
	}

	public void setOperationListener(OperationListener operationListener) {
		this.operationListener = operationListener;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// Centres the bitmap in the view; for example, a 100 px wide bitmap in a 300 px wide view
		// starts at mX = 100.
		mX = (w - mBitmap.getWidth()) / 2f;
		mY = (h - mBitmap.getHeight()) / 2f;
	}

	RectF bitmapRect() {
		return new RectF(mX, mY, mX + mBitmap.getWidth(), mY + mBitmap.getHeight());
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawBitmap(mBitmap, mX, mY, null);
		if (isInEdit) {
			paint.setStyle(Paint.Style.STROKE);
			canvas.drawRect(bitmapRect(), paint);
			// The paint is shared between steps. The badge is a white fill with a red cross whose
			// arms are half the radius, and the colour goes back to white for the next frame's
			// outline.
			paint.setStyle(Paint.Style.FILL);
			canvas.drawCircle(mX, mY, deleteRadius, paint);
			paint.setColor(Color.RED);
			float r = deleteRadius / 2;
			canvas.drawLine(mX - r, mY - r, mX + r, mY + r, paint);
			canvas.drawLine(mX - r, mY + r, mX + r, mY - r, paint);
			paint.setColor(Color.WHITE);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX(), y = event.getY();
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			// The badge is checked first, so a press on the corner deletes even though that point
			// is also inside the bitmap.
			if (isInEdit && Math.hypot(x - mX, y - mY) <= deleteRadius) {
				operationListener.onDeleteClick();
			} else if (bitmapRect().contains(x, y)) {
				operationListener.onEdit(this);
				operationListener.onTop(this);
			} else {
				// Returning false for a press outside the bitmap lets the event reach the views
				// beneath, and this view gets no MOVE events for that gesture.
				return false;
			}
		} else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
			mX += x - lastX;
			mY += y - lastY;
			invalidate();
		}
		// Positions are view-relative and saved on each handled event, so the next MOVE delta
		// starts from here.
		lastX = x;
		lastY = y;
		return true;
	}
}
