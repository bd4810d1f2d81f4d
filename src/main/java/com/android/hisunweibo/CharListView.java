/*
 * Draws a vertical strip of index characters and jumps a list to the group under the finger.
 * Callers set the characters and per-group counts, then the position, then the size. setHW reads
 * chArr and posX/posY to build equal-height cells, so it must come last. A press draws a rounded
 * gray background, and a release over a cell selects that group's row in the list from sListener.
 */
package com.android.hisunweibo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class CharListView extends View {

	private int oldSel; // 过去值
	private int rectSel; // 改变值
	private int wid, hig; // 宽高
	private int posX, posY; // 位置
	/**
	 * Height of one cell in pixels, set by getDirect.
	 */
	private int direct;
	private boolean isTouch = false;
	private StarsListView sListener;
	private Rect[] rectArr; // 位置
	private char[] chArr; // 索引数值
	private int[] couArr; // 其数量
	private int bgColor = Color.rgb(192, 192, 192); // 背景色
	private int textcolor = Color.rgb(128, 138, 135); // 字体颜色

	public CharListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setSLV(StarsListView sListener) {
		this.sListener = sListener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Paint p = new Paint();

		if (isTouch) {
			p.setColor(bgColor);
			// wid and hig serve as the right and bottom coordinates, not as sizes added to
			// posX/posY.
			RectF r = new RectF(posX, posY, wid, hig); // 设置矩形
			canvas.drawRoundRect(r, 5, 10, p); // 绘制一个圆角矩形
		}

		p.setColor(textcolor); // 字体颜色
		p.setTextSize(10); // 字体大小
		p.setTextAlign(Paint.Align.RIGHT);
		p.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		if (chArr != null)
			for (int i = 0; i < chArr.length; i++) {
				// Right-aligned text ends 10 pixels from the cell's left edge, with its baseline
				// halfway down the cell.
				canvas.drawText(String.valueOf(chArr[i]), rectArr[i].left + 10,
						rectArr[i].top + (direct / 2), p);
			}

		super.onDraw(canvas);
	}

	/** 设定选项值 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			isTouch = false;
			rectSel = getTouchRectIndex(event.getX(), event.getY());
			// Releasing outside every cell gives rectSel -1, and getCorrectIndex(-1) returns -1.
			// Either way a letter lands on its group's first row.
			if (rectSel > 0 && oldSel < rectSel) {
				sListener.getList().setSelection(getCorrectIndex(rectSel));
			} else if (sListener.getList() != null) {
				sListener.getList().setSelection(getCorrectIndex(rectSel));
			}
			oldSel = rectSel;
		}
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			isTouch = true;
		}
		invalidate(); // 重画
		return true;
	}

	public void setRectSel(int rectSel) {
		this.rectSel = rectSel;
	}

	private int getTouchRectIndex(float x, float y) {
		if (chArr != null)
			for (int i = 0; i < rectArr.length; i++) {
				if (rectArr[i].contains((int) x, (int) y)) {
					return i;
				}
			}
		return -1;
	}

	private void getCorrectRect() {
		rectArr = new Rect[chArr.length];
		for (int i = 0; i < chArr.length; i++) {
			// Each cell is 15 pixels wide and direct pixels tall. With posY 0 and direct 20, cell
			// 2 spans y 40 to 60.
			rectArr[i] = new Rect(posX, posY + direct * i, posX + 15, posY
					+ direct * (i + 1));
		}
	}

	public void setStarCharIndex(char[] chArr, int[] couArr) {
		this.chArr = chArr;
		this.couArr = couArr;
	}

	public void setHW(int hig, int wid) {
		this.hig = hig;
		this.wid = wid;
		getDirect();
		getCorrectRect();
	}

	public void setPos(int posx, int posy) {
		this.posX = posx;
		this.posY = posy;
	}

	public int getDirect() {
		if (chArr.length < 1)
			return 0;
		else {
			// Integer division: a height of 530 over 26 characters gives cells of 20, leaving 10
			// pixels unused at the bottom.
			int tmpw = hig / chArr.length;
			direct = tmpw;
			return tmpw;
		}
	}

	private int getCorrectIndex(int pos) {
		int returnPos = 0;
		// Adds every earlier group's item count plus one row per earlier group. With couArr {3, 2,
		// ...}, pos 2 gives 3 + 2 + 2 = 7.
		for (int i = 0; i < pos; i++) {
			returnPos += couArr[i];
		}
		returnPos += pos;
		return returnPos;
	}
}
