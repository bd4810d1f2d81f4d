/*
 * AutoCompleteTextView that draws a black rounded outline beneath its text, with no fill, so its
 * background still shows inside.
 */
package com.android.hisunweibo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;

public class MyAutoCompleteTextView extends AutoCompleteTextView {
	private RectF rect;
	private Paint mPaint = new Paint();

	public MyAutoCompleteTextView(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Inset 1 px on each side so the whole stroke stays inside the view; the corner radius is
		// 5 px.
		rect = new RectF(1, 1, getWidth() - 1, getHeight() - 1);
		// 绘制矩形
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setColor(Color.BLACK);
		canvas.drawRoundRect(rect, 5, 5, mPaint);
		super.onDraw(canvas);
	}

}
