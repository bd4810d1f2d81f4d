/*
 * Builds a horizontally scrolling face picker of four pages, each SCREEN_WIDTH wide and holding
 * the same five images from initList, so the image ids run from 0 to 19. The constructor calls
 * initList and then initData, which fills imgList, the list that every dimming and enabling method
 * walks. onTouch forwards touches to the gesture detector, and a fling scrolls one page and
 * reports the clamped page index to the item-changed listener. A tap reports the image id to the
 * face listener, stores it in faceID and dims the other faces until enabledTrue or
 * onPlayingState(false) restores them.
 */
package com.android.hisunweibo;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;

public class MyHorizontalScrollView extends HorizontalScrollView implements View.OnTouchListener,GestureDetector.OnGestureListener,View.OnClickListener{
	/**
	 * Current page index, kept within 0 to 3 by onFling to match the four pages initData builds.
	 */
	int itemID = 0;
	static int SCREEN_WIDTH = 320;
	OnClickFaceListener onClickFaceListener;
	OnItemChangedListener onItemChangedListener;
	public static interface OnClickFaceListener {
 		public void onClickFace(int id);
 	}
	public static interface OnItemChangedListener{
		public void onItemChanged(int id);
	}
	ArrayList<ImageView> imgList;
	/**
	 * Id of the last tapped face; enabledFalse leaves only this one clickable.
	 */
	int faceID = 0;
	ArrayList<Integer> list;
	GestureDetector gestureDetector;
	Context context = null;
	public MyHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		Log.e("","scroll view");
		this.context = context;
		// This view is the gesture listener, so the fling and tap callbacks below receive the
		// events that onTouch forwards.
		gestureDetector = new GestureDetector(this);
		list = initList();
		initData(list);
	}
	
	public ArrayList<Integer> initList(){
		ArrayList<Integer> list = new ArrayList<Integer>();
		for(int i = 0;i < 5;i++){
			// consecutive face drawable resource ids
			list.add(R.drawable.voice01 + i);
		}
		return list;
	}
	public void initData(ArrayList<Integer> list){
		imgList = new ArrayList<ImageView>();
		// A HorizontalScrollView takes a single direct child, so all pages go inside this one row.
		LinearLayout line = new LinearLayout(context);
		LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, 
				LinearLayout.LayoutParams.WRAP_CONTENT);
		line.setLayoutParams(p);
		addView(line);
		// Four pages; this count must match the upper clamp of 3 in onFling.
		for(int k = 0;k<4;k++)
		{
			LinearLayout linear = new LinearLayout(context);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, 
					LinearLayout.LayoutParams.WRAP_CONTENT);
			// A fixed width makes each page one screen wide, so pageScroll moves exactly one page.
			params.width = SCREEN_WIDTH;
			linear.setLayoutParams(params);
			for(int i=0;i<list.size();i++){		
				ImageView image = new ImageView(context);
				image.setImageResource(list.get(i));
				LinearLayout.LayoutParams par = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, 
						LinearLayout.LayoutParams.WRAP_CONTENT);
				// Equal weights spread the five faces evenly across the page.
				par.weight = 1.0f;
				image.setLayoutParams(par);
				// Ids are unique across pages: page 2, image 3 gives 2*5+3 = 13.
				image.setId(k*5+i);
				linear.addView(image);
				image.setOnClickListener(this);
				imgList.add(image);
			}
			line.addView(linear);
		}
		setOnTouchListener(this);
	}
	
	public void setOnClickFaceListener(OnClickFaceListener onClickFaceListener) {
 		this.onClickFaceListener = onClickFaceListener;
 	}
	
	public void setOnItemChangedListener(OnItemChangedListener onItemChangedListener) {
 		this.onItemChangedListener = onItemChangedListener;
 	}

	/**
	 * passes touch events to the gesture detector
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		gestureDetector.onTouchEvent(event);
		// Returning true consumes the touch, so the scroll view's own drag handling does not run
		// and scrolling happens only through onFling.
		return true;
	}

	@Override
	public boolean onDown(MotionEvent arg0) {
		return false;
	}

	/**
	 * fling to left or right
	 */
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,float velocityY) {
		// Positive velocity means a rightward swipe, which shows the previous page. A fling right
		// on page 0 stays on page 0.
		if (velocityX > 0){
			pageScroll(FOCUS_LEFT);
			itemID--;
			
			if(itemID < 0)
			{
				itemID = 0;
			}
		}else{
			pageScroll(FOCUS_RIGHT);
			itemID++;
			
			if(itemID >3)
			{
				itemID = 3;
			}
		}
		// The listener is notified after every fling, even when clamping leaves the page
		// unchanged.
		onItemChangedListener.onItemChanged(itemID);
		return false;
	}

	@Override
	public void onLongPress(MotionEvent arg0) {
		
	}

	@Override
	public boolean onScroll(MotionEvent arg0, MotionEvent arg1, float arg2,
			float arg3) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent arg0) {
		
	}

	@Override
	public boolean onSingleTapUp(MotionEvent arg0) {
		return false;
	}

	
	/**
	 * onClick listener
	 */
	@Override
	public void onClick(View v) {
		// Without a listener, a tap neither records a selection nor dims anything.
		if(onClickFaceListener != null){
			onClickFaceListener.onClickFace(v.getId());
			faceID = v.getId();
			// enabledFalse reads faceID, so faceID must be set before this call.
			enabledFalse();
		}
	}
	
	/**
	 * disable every face except the selected one
	 */
	public void enabledFalse()
	{
		for(int i = 0;i<imgList.size();i++) 
		{
			ImageView view = imgList.get(i);
			if(view.getId() != faceID)
			{
				// 150 out of 255 leaves the face partly transparent to show that it is disabled.
				view.setAlpha(150);
				view.setClickable(false);
			}
		}
	}
	
	/**
	 * Undoes enabledFalse by giving every face full opacity and making it clickable again.
	 */
	public void enabledTrue()
	{
		for(int i = 0;i<imgList.size();i++) 
		{
			ImageView view = imgList.get(i);
			view.setAlpha(255);
			view.setClickable(true);
		}
	}

	/**
	 * change face state
	 * true: faces are dimmed and not clickable
	 * false: faces are enabled
	 * @param isPlaying
	 */
	public void onPlayingState(boolean isPlaying) {
		if(isPlaying)
		{
			// Unlike enabledFalse, this also dims the selected face.
			for(int i = 0;i<imgList.size();i++) 
			{
				ImageView view = imgList.get(i);	
				view.setAlpha(150);
				view.setClickable(false);
			}
		}else{
			for(int i = 0;i<imgList.size();i++) 
			{
				ImageView view = imgList.get(i);
				view.setAlpha(255);
				view.setClickable(true);
			}
		}
	}

}
