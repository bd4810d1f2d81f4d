/*
 * Inflates a horizontal scroll view plus a row of indicator images and listens to the scroll
 * view's item changes to move the highlighted indicator. It also relays face-playback callbacks
 * from RecordManager to the scroll view.
 */
package com.android.hisunweibo;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class HorizontalScrollLayout extends LinearLayout implements
		MyHorizontalScrollView.OnItemChangedListener ,RecordManager.OnStartPlayFace{

	MyHorizontalScrollView scrollView;
	LinearLayout group;
	int id = 0;

	public HorizontalScrollLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		Log.e("","scroll layout");
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater
				.inflate(R.layout.horizontal_scroll_layout, null);
		addView(view, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));

		scrollView = (MyHorizontalScrollView)findViewById(R.id.mscroll);
		group = (LinearLayout)findViewById(R.id.mgroup);
		
		scrollView.setOnItemChangedListener(this);
	}

	public void setOnClickFaceListener(
			MyHorizontalScrollView.OnClickFaceListener onClickFaceListener) {
		scrollView.setOnClickFaceListener(onClickFaceListener);
	}

	@Override
	public void onItemChanged(int currentItem) {
		
		// id holds the highlighted child, starting at 0; the old one gets point_s and the new one
		// point_n, so group must hold an ImageView at each index reported.
		if (id != currentItem) {
			((ImageView) group.getChildAt(id))
					.setImageResource(R.drawable.point_s);
			((ImageView) group.getChildAt(currentItem))
					.setImageResource(R.drawable.point_n);
			id = currentItem;
		}
	}

	@Override
	public void onStartFaceEnd() {
		// Lets the scroll view respond again once the face start has finished.
		scrollView.enabledTrue();
	}

	@Override
	public void onPlayingState(boolean isPlaying) {
		scrollView.onPlayingState(isPlaying);
	}

}
