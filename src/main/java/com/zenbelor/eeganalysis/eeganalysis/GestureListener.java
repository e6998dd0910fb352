package com.zenbelor.eeganalysis.eeganalysis;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener that feeds a GestureDetector and turns a horizontal fling into left() (towards
 * the left) or right() (towards the right).
 */
public abstract class GestureListener extends GestureDetector.SimpleOnGestureListener
		implements View.OnTouchListener {
	private static final int MIN_DISTANCE = 50;//最短滑动距离(像素)
	private GestureDetector gestureDetector;

	public GestureListener(Context context) {
		gestureDetector = new GestureDetector(context, this);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return gestureDetector.onTouchEvent(event);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		float dx = e2.getX() - e1.getX();
		if (Math.abs(dx) < MIN_DISTANCE || Math.abs(dx) < Math.abs(e2.getY() - e1.getY())) {
			return false;
		}
		return dx < 0 ? left() : right();
	}

	public boolean left() {
		return true;
	}

	public boolean right() {
		return true;
	}
}
