/*
 * EditText that paints a white rounded box with a black outline behind its text.
 */
package com.android.hisunweibo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.EditText;

public class LineEditText extends EditText {
	private RectF rect;
	private Paint mPaint = new Paint();

	public LineEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onDraw(Canvas canvas) {
	// Right and bottom edges are pulled in by 1 px so the outline stays inside the view.
	rect = new RectF(0, 0, getWidth()-1, getHeight()-1);
			
		//填充矩形
			mPaint.setStyle(Paint.Style.FILL);
			mPaint.setColor(Color.WHITE);
			canvas.drawRoundRect(rect, 5,5, mPaint);
		  //绘制矩形
			mPaint.setStyle(Paint.Style.STROKE);
			mPaint.setColor(Color.BLACK);
			canvas.drawRoundRect(rect, 5,5, mPaint);			
		// Drawn last so the text lands on top of the white fill.
		super.onDraw(canvas);
	}

}
