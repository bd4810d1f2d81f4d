/*
 * Compound view that inflates star_listview into itself, finds list_star and fills it with a
 * StarListAdapter. Each call to inflateStarView builds a new adapter, loads it with the pattern
 * and sets it on the list, replacing the previous one. That includes the constructor's call with
 * null and each setSerchStrStar.
 */
package com.android.hisunweibo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

public class StarsListView extends LinearLayout {
	
	private StarListAdapter staradapter;
	private Context context;
	private ListView starlistview;
	public StarsListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context=context;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View Listview = inflater.inflate(R.layout.star_listview, null);
		addView(Listview);
		starlistview = (ListView) findViewById(R.id.list_star);
		inflateStarView(null);
	}
	public ListView getList(){		
		return starlistview;
	}
	public void setSerchStrStar(String strPattern) {
		inflateStarView(strPattern);
		starlistview.invalidate();
	}
	public void inflateStarView(String strPattern) {
		initListData(strPattern);
		
	}

	private void initListData(String strPattern) {
		staradapter = new StarListAdapter(context, R.layout.star_listitemview, 
				R.layout.star_listsepeatoritem);
		// A null pattern loads the full list; a non-null pattern goes to the keyed query, as
		// bsearch matters only when the key is null.
		staradapter.initListData(false, strPattern);
		starlistview.setAdapter(staradapter);
	}
}
