/*
 * A draggable sticker image that the image loader fills from a name. Touches move it by raw screen
 * deltas, and a touch that stays within the system touch slop counts as a click.
 */
package com.weltenex.booth.masks.stickers;

import android.app.Activity;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ClipSticker extends ImageView {

	/**
	 * Raw screen coordinates of the press and of the latest event. View-relative coordinates would
	 * shift as the view moves under the finger.
	 */
	float downX, downY, lastX, lastY;
	boolean moved;

	public ClipSticker(Activity activity, DisplayImageOptions options,
			String name) {
		super(activity);
		setLayoutParams(new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT));
		ImageLoader.getInstance().displayImage(name, this, options);
	}

	/**
	 * Opacity is capped at 1.
	 */
	public void adjustOpacity(float opacity) {
		setAlpha(Math.min(opacity, 1f));
	}

	public void disableAll() {
		setBackgroundColor(Color.TRANSPARENT);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// Tints the sticker while it is pressed; disableAll clears the tint.
			setBackgroundColor(0x5533B5E5);
			downX = lastX = event.getRawX();
			downY = lastY = event.getRawY();
			moved = false;
			break;
		case MotionEvent.ACTION_MOVE:
			setX(getX() + event.getRawX() - lastX);
			setY(getY() + event.getRawY() - lastY);
			lastX = event.getRawX();
			lastY = event.getRawY();
			// After the finger has gone past the slop from the press point, moved stays true even
			// if the finger comes back, so ACTION_UP will not click.
			moved |= Math.hypot(lastX - downX, lastY - downY) > ViewConfiguration
					.get(getContext()).getScaledTouchSlop();
			break;
		case MotionEvent.ACTION_UP:
			if (!moved)
				performClick();
			break;
		}
		// Consuming every event keeps the later MOVE and UP events of the gesture coming here.
		return true;
	}
}
