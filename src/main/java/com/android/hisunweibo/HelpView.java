/*
 * Shows a strip of bitmaps, each scaled to the shared size wid×hig, that the user swipes between
 * the first two pages, with two indicator dots per page. onTouchEvent turns a drag into state
 * (moveX, dir, current and the flags isGo, isBack, isGuo). onDraw reads that state, paints page i
 * at posX + i*wid + moveX, and keeps invalidating itself to animate a snap or a spring-back. A
 * completed page change is reported through intOnHelpChange.
 */
package com.android.hisunweibo;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class HelpView extends View {
	
	Context context;

	Bitmap []bitArr;
	Paint paint;
	Resources res;
	
	boolean isMove;
	boolean isGo;
	boolean isBack;
	boolean isGuo;
	
	boolean isCanLeft;
	boolean isCanRight;
	
	int 	moveX;
		
	/**
	 * Static, so every instance shares one page size; setWid must set positive values before init
	 * scales the bitmaps to it.
	 */
	static int wid ,hig;
	
	/**
	 * Settled offset of the strip: 0 shows page 0 and -wid shows page 1, with moveX adding the
	 * live drag on top.
	 */
	int posX = 0;
	float touchDownPt;
	float touchUpPt;
	int selSection = 0;
	int dir = -1;
	
	int current = 0;
	
	private intOnHelpChange intOHC;
	
	public interface intOnHelpChange {
		
		void onHelpChange(int i);
		
	}
	
	public HelpView(Context context,AttributeSet attrs) {
		super(context,attrs);
		
	}
	
	public HelpView(Context contextArgu,int[] bitArr) {
		
		super(contextArgu);
		context = contextArgu;
		init(bitArr);
		
	}
	
	public void setOnHelpChange(intOnHelpChange intOHC)	{
		this.intOHC = intOHC;
	}
	
	public static void setWid(int widArgu , int higArgu) {
		wid = widArgu;
		hig = higArgu;
	}
	
	public void init(int[]rid) {
		
		res = getResources();
		bitArr = new Bitmap[rid.length];
		
		for(int i = 0;i < bitArr.length;i ++) {
			bitArr[i] = BitmapFactory.decodeResource(res, rid[i]);
			bitArr[i] = Bitmap.createScaledBitmap(bitArr[i], wid, hig, true);
		}
		paint = new Paint();
		paint.setAntiAlias(true);
		
		
	}
	protected void onDraw(Canvas canvas) {
		
		int speed = 15;
		
		int col=Color.argb(0, 249,241,220);
		
		canvas.drawColor(col);
				
		// Dots sit 20 px apart from 10 px left of each page's center, 80 px above its bottom; with
		// wid 480 they fall at 230 and 250, and dot i is blue on page i.
		int firstNodeX = (wid>>1) - 10;
		for(int i = 0;i < bitArr.length;i ++) {
			
			canvas.drawBitmap(bitArr[i], posX + i*wid + moveX , 0, paint);
						
			for(int j = 0;j < 2;j ++) {
									
				if(i == j)				
					paint.setColor(Color.BLUE);
				else
					paint.setColor(Color.GRAY);
				
				canvas.drawCircle(firstNodeX + i*wid + posX + moveX + j*20, hig - 80, 3, paint);
										
			}
									
		}
		
		// Snap animation at 15 px per frame: dir 1 slides to -wid, dir 2 back to 0, each step
		// requesting another frame; the last step stops at the page edge.
		if(isGo) {
						
			if(dir == 1) {
				if(posX > -wid){
					posX = Math.max(posX - speed, -wid);
					invalidate();
				}
				else
					isGo = false;
			}
			else if( dir == 2) {				
				if(posX < 0) {
					posX = Math.min(posX + speed, 0);
					invalidate();
				}
				else
					isGo = false;
			}
			
		}
		// Spring-back after a short drag; moveX steps 15 px toward 0 and stops at 0.
		if(isBack) {
						
			
			if(dir == 1) {
				if(moveX < 0) {
					moveX	= Math.min(moveX + speed, 0);
					invalidate();
				}
				else
					isBack = false;
			}
			else if(dir == 2) {					
				if(moveX > 0) {
					moveX = Math.max(moveX - speed, 0);				
					invalidate();
				}else
					isBack = false;
				
			}
			
		}
		
		super.onDraw(canvas);
		
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		
		if(event.getAction() == MotionEvent.ACTION_DOWN) {
			touchDownPt = event.getX();						
		}
		
		if(event.getAction() == MotionEvent.ACTION_MOVE) {
			// Dragging past half a page beyond an end (right on page 0, left on page 1) marks an
			// overscroll; moveX freezes and ACTION_UP springs back instead of paging.
			if(event.getX() - touchDownPt >= wid/2 && current == 0) {
				dir = 2;
				isGuo = true;
			}
			else if(event.getX() - touchDownPt <= -wid/2 && current == 1) {
				dir = 1;
				isGuo = true;
			}
			else {
				isMove = true;
				moveX  = (int) (event.getX() - touchDownPt);
			}
		}
		if(event.getAction() == MotionEvent.ACTION_UP) {
			
			touchUpPt = event.getX();
			
			if(!isGuo) {
				if(Math.abs(touchUpPt - touchDownPt) > wid/2) {
					if(touchUpPt - touchDownPt < 0) {
						dir = 1; current = 1;
					}else {
						dir = 2; current = 0;
					}
					
					intOHC.onHelpChange(current);
					
					isGo = true;
					// posX absorbs the drag so the snap starts where the finger let go: wid 480,
					// down 400, up 100 gives posX -300, then 12 frames of 15 px reach -480.
					posX = (int) (posX + (touchUpPt - touchDownPt));
					moveX = 0;
					
				}
				else {
					if(touchUpPt - touchDownPt < 0) {
						dir = 1;
					}else {
						dir = 2;
					}
					
					isBack = true;	
					
				}					
			}
			else
			{
				isBack = true;
				isGuo = false;
			}
					
			isMove = false;
			
		}
	
		invalidate();
		// Consuming every event, ACTION_DOWN included, keeps the gesture's MOVE and UP events
		// coming here.
		return true;
	}
	
}
