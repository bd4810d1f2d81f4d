/*
 * Custom view that shows one of the given bitmaps, switching between the first and second as the
 * finger drags right or left of where it went down. Touches set a direction, calSel picks index 0
 * or 1, and onDraw draws that bitmap at the top left over a background taken from the current
 * resource.
 */
package com.android.hisunweibo;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

public class ShowBitmapChange extends View {
	Paint paint;

	Bitmap[] bitArr;

	boolean isLeft;

	int selBit = 0;

	// 按下时的横坐标
	float downX = 0;

	/**
	 * resIds needs at least two entries, since a rightward drag selects index 1.
	 */
	public ShowBitmapChange(Context context, int[] resIds) {
		super(context);
		init(resIds);
		setBackgroundResource(resIds[selBit]);
	}

	private void init(int[] resIds) {
		bitArr = new Bitmap[resIds.length];

		Resources res = getResources();
		for (int i = 0; i < resIds.length; i++) {
			bitArr[i] = BitmapFactory.decodeResource(res, resIds[i]);
		}

		paint = new Paint();
		paint.setAntiAlias(true);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// 记录开始时的坐标
			Log.e("move", event.getX() + " " + event.getY());
			downX = event.getX();
		}
		if (event.getAction() == MotionEvent.ACTION_MOVE) {
			Log.e("move", event.getX() + " " + event.getY());
			// Direction is measured from the down point: right of it gives index 1, left of it or
			// level gives index 0.
			if (event.getX() - downX > 0) {
				isLeft = false;
			} else {
				isLeft = true;
			}
		}
		// Runs on every event, including down and up, and reuses the last direction.
		calSel();
		invalidate();
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawBitmap(bitArr[selBit], 0, 0, paint);
	}

	private void calSel() {
		if (isLeft) {
			if (selBit > 0) {
				selBit = 0;
			}
		} else {
			if (selBit < 1) {
				selBit = 1;
			}
		}
	}
}
