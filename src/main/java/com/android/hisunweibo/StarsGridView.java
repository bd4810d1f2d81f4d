/*
 * Compound view that inflates star_layout into itself, finds its GridView and attaches a
 * StarAdapter built on the star_item layout. The adapter is created at most once, guarded by the
 * null check in initgridData, so later calls to inflateGridView keep the existing adapter.
 */
package com.android.hisunweibo;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class StarsGridView extends RelativeLayout {
	public LinearLayout StarsGridView;
	private StarAdapter staradapter = null;
	private Context context;
	private GridView stargridview;

	public StarsGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context=context;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View starview = inflater.inflate(R.layout.star_layout, null);

		addView(starview); // ADD THE INFLATE LAYOUT
		// findViewById searches this layout's children, so it only finds the grid after addView.
		stargridview = (GridView) findViewById(R.id.stargridview);

		inflateGridView(stargridview);
		
		Log.e("StarsGridView","StarsGridView create");
	}
	
	public GridView getGridView(){		
		return stargridview;
	}
	
	public void inflateGridView(GridView gridview) {
		initgridData();
	}
	
	// INITIALIZE GRIDVIEW
	private void initgridData() {

		// Later calls leave the adapter already set on the grid in place.
		if (staradapter == null) {
			staradapter = new StarAdapter(context, R.layout.star_item);
			stargridview.setAdapter(staradapter);
			Log.e("StarsGridView","---setAdapter");
		}
	}
	

}
