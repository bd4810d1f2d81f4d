/*
 * Lists stars with a side letter index. The distinct first letters of the stars' English names,
 * with a count of stars per letter, come from the database and go to CharListView, which also
 * reads the list to follow scrolling. Typing in the search bar filters the list and hides the
 * index; emptying it restores both.
 */
package com.android.hisunweibo;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import java.util.List;

public class MoreStarActivity extends BaseActivity implements BaseLayout.OnSearchText {

	private StarsListView linearListStar;

	public CharListView clv;

	private int[] charCountStars;

	private Button btnBack;

	private Button btnToNull;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setView(R.layout.more_star);

		init();

	}

	private void init() {
		linearListStar = (StarsListView) findViewById(R.id.frame_ListStar);
		clv = (CharListView) findViewById(R.id.clv);
		// The argument runs first, so getDiffCharInAllStar fills charCountStars before
		// initCharSortIndex reads it.
		initCharSortIndex(getDiffCharInAllStar());
		ly.setOnSearchText(this);
		setTitleBar(BaseLayout.TITLE_DEFAULT, "返回", null, null);
		setTitleBar(BaseLayout.TITLE_SEARCH);
		linearListStar.requestFocus();
		btnToNull = (Button) findViewById(R.id.btnToNull);
		ly.leftButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Log.e("dyc", "back");
				finish();
			}
		});

		btnToNull.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ly.edit.setText("");
			}
		});

	}

	private void initCharSortIndex(char[] starChars) {
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// 通过将要显示的字母 换算成char[] (每个汉字所表示的字母)
		clv.setStarCharIndex(starChars, charCountStars);
		// 设置char显示坐标
		clv.setPos(0, 5);
		// 设置char显示大小
		// (metrics.heightPixels-75) = (逻辑截图 高) - (标题栏 高，具体值可能存在问题)
		clv.setHW(metrics.heightPixels - 75, 16);
		// 传入listView对象，当滑动时获取当前字母
		clv.setSLV(linearListStar);
	}

	@Override
	public void OnSearchTextChange(String text) {
		if (text.length() > 0) {
			linearListStar.setSerchStrStar(text);
			// The index is hidden while filtering, since its letters and counts describe the full
			// list.
			clv.setVisibility(View.GONE);
		} else {
			clv.setVisibility(View.VISIBLE);
			linearListStar.setSerchStrStar(null);
		}
	}

	/**
	 * Every English name must be non-empty, since charAt(0) is read for each star.
	 */
	private char[] getDiffCharInAllStar() {
		StringBuffer sRet = new StringBuffer();
		List<StarsInfo> ls = ConfigHelper.dbhelper.GetStarsList(false, null);
		int i;
		// Collects distinct first letters, ignoring case, in order of first appearance: "Amy",
		// "adam", "Bob" give "AB".
		for (i = 0; i < ls.size(); i++) {
			boolean flag = false;
			char[] chTemp = sRet.toString().toCharArray();
			for (int j = 0; j < chTemp.length; j++) {
				if (Character.toUpperCase(chTemp[j]) == Character.toUpperCase(ls.get(i).getEnName().charAt(0))) {
					flag = true;
					break;
				}
			}
			if (!flag) {
				sRet.append(String.valueOf(ls.get(i).getEnName().charAt(0)));
			}
		}
		char[] cRet = sRet.toString().toUpperCase().toCharArray();
		charCountStars = new int[cRet.length];
		for (i = 0; i < cRet.length; i++) {
			charCountStars[i] = 0;
		}

		// Counts stars per letter in the same order: the example gives [2, 1]. An empty list gives
		// two empty arrays.
		for (i = 0; i < ls.size(); i++) {
			for (int j = 0; j < cRet.length; j++) {
				if (ls.get(i).getEnName().toUpperCase().charAt(0) == cRet[j]) {
					charCountStars[j]++;
					break;
				}
			}
		}

		return cRet;
	}

}
