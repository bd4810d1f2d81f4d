/*
 * Shows a grid of emotion images and reports each tap to a registered callback with the image's
 * resource id and its text label. Label n from initEmotionText is paired with drawable face01 + n.
 * The static lookup maps, from id to label and from bracketed label to id, are built only by the
 * first instance and then shared by all. initList must run before initViews, because the grid
 * adapter is given the static id list.
 */
package com.android.hisunweibo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class EmotionView extends LinearLayout implements
		AdapterView.OnItemClickListener {
	/**
	 * Static and shared by all instances: emotionsKeySrc maps a drawable id to its label in
	 * insertion order, and emotionsKeyString maps a bracketed label back to its drawable id.
	 */
	private static ArrayList<Integer> emotionDisplayList = null;
	public static LinkedHashMap<Integer, String> emotionsKeySrc = null;
	public static HashMap<String, Integer> emotionsKeyString = null;
	List<String> item = new ArrayList<String>();
	private GridView mGridView;

	private EmotionAdapter mEmotionAdapter;

	public EmotionView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initList();
		initViews();
	}

	public EmotionView(Context context) {
		super(context);
		initList();
		initViews();
	}

	private String getTextByID(int index) {
		return item.get(index);
	}

	/**
	 * Order matters, because the label at index n names drawable face01 + n.
	 */
	void initEmotionText() {
		item.add("织");
		item.add("围观");
		item.add("威武");
		item.add("奥特曼");
		item.add("红牌");
		item.add("围脖");
		item.add("温暖帽子");
		item.add("手套");
		item.add("嘻嘻");
		item.add("哈哈");
		item.add("可爱");
		item.add("晕");
		item.add("泪");
		item.add("馋嘴");
		item.add("抓狂");
		item.add("哼");
		item.add("衰");
		item.add("吃惊");
		item.add("闭嘴");
		item.add("鄙视");
		item.add("挖鼻屎");
		item.add("花心");
		item.add("鼓掌");
		item.add("悲伤");
		item.add("嘘");
		item.add("委屈");
		item.add("吐");
		item.add("可怜");
		item.add("打哈气");
		item.add("握手");
		item.add("耶");
		item.add("good");
	}

	void initList() {
		initEmotionText();

		if (emotionDisplayList == null) {
			emotionDisplayList = new ArrayList<Integer>();
			emotionsKeySrc = new LinkedHashMap<Integer, String>();
			emotionsKeyString = new HashMap<String, Integer>();

			// Must not exceed the 32 labels added by initEmotionText, or getTextByID runs past the
			// end of the list.
			int icount = 32;

			// the emotion drawables have consecutive resource ids
			for (int n = 0; n < icount; n++) {
				// Example: n = 9 gives id face01 + 9, label 哈哈 and key [哈哈].
				int itemp = R.drawable.face01 + n;
				emotionDisplayList.add(itemp);
				emotionsKeySrc.put(itemp, getTextByID(n));
				emotionsKeyString.put("[" + getTextByID(n) + "]", itemp);
			}
		}
	}

	private void initViews() {
		LayoutInflater.from(getContext()).inflate(R.layout.emotion_main, this);
		mGridView = (GridView) findViewById(R.id.gridView);
		mGridView.setAdapter(new GridViewAdapter(emotionDisplayList));
		mGridView.setOnItemClickListener(this);
	}

	public EmotionAdapter getEmotionAdapter() {
		return mEmotionAdapter;
	}

	/**
	 * Does nothing until setEmotionAdapter is called; the position indexes the shared id list, and
	 * that id then looks up its label.
	 */
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		if (mEmotionAdapter != null) {
			int i = emotionDisplayList.get(position);
			mEmotionAdapter.doAction(i, emotionsKeySrc.get(i));
		}
	}

	/**
	 * The static maps already exist by now, so initList only appends the labels to this instance's
	 * list again before the grid is rebuilt.
	 */
	public void reBuildViews() {
		removeAllViews();
		initList();
		initViews();
		requestLayout();
		invalidate();
	}

	public void setEmotionAdapter(EmotionAdapter emotionAdapter) {
		mEmotionAdapter = emotionAdapter;
	}
	public interface EmotionAdapter {
		public void doAction(int resId, String name);
	}

	class GridViewAdapter extends BaseAdapter {
		List<Integer> list;

		public GridViewAdapter(ArrayList<Integer> pList) {
			super();
			this.list = pList;
		}

		public int getCount() {
			return list.size();
		}

		public Object getItem(int position) {
			return list.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * Builds a new padded ImageView on every call from the application context; pView is not
		 * reused.
		 */
		public View getView(int position, View pView, ViewGroup parent) {
			int n = (Integer) getItem(position);
			Context mContext = EmotionView.this.getContext().getApplicationContext();
			ImageView img = new ImageView(mContext);
			img.setImageResource(n);
			img.setPadding(0, 10, 0, 10);
			return img;
		}

	}
	
}
