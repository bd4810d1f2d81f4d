/*
 * A RelativeLayout that stacks a 45-pixel title bar inflated from R.layout.titlebar above a
 * caller-supplied content layout. The title bar widgets are exposed as public fields.
 * setButtonTypeAndInfo switches the bar between hidden, a search bar, and the default
 * left/title/right bar. The search box forwards every text change to an OnSearchText listener
 * registered by the activity.
 */
package com.android.hisunweibo;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class BaseLayout extends RelativeLayout {
	// 定义标题
	public static final int TITLE_NO = 0;
	public static final int TITLE_SEARCH = 1;

	/**
	 * setButtonTypeAndInfo switches on the TYPE_ values. TITLE_DEFAULT matches neither case and so
	 * reaches the default bar, TITLE_SEARCH equals TYPE_NORMAL and selects the search bar, and
	 * TITLE_NO equals TYPE_BUTTON_GROUP and hides the bar.
	 */
	public static final int TITLE_DEFAULT = 4;

	// 定义标题栏类型
	public static final int TYPE_BUTTON_GROUP = 0; // 组按钮
	public static final int TYPE_NORMAL = 1; // 返回(右)按钮+标题文字info+ ()右按钮

	// 标题栏名称
	public RelativeLayout titlebar;

	// 各类标题栏
	public RelativeLayout titlebar_default; // 默认返回(右)按钮+标题文字info+右按钮

	public RelativeLayout titlebar_search; // 搜索框

	// 返回(右)按钮+标题文字info
	public Button leftButton; // 返回按钮
	public TextView tvInfo; // 标题info，中间，可以更改
	public Button rightButton; // 右按钮
	public EditText edit;

	public Button search_back;

	// 按钮切换定义返回按钮+tab按钮组+右按钮
	// ButtonGroup+Button
	public LinearLayout lyButtonGroup;
	public Button mButton1;
	public Button mButton2;
	public Button mButton3;

	// 自定义接口，回调
	public interface OnSearchText {
		public void OnSearchTextChange(String text);
	}

	/**
	 * Stays null until setOnSearchText is called; until then searchText drops the text.
	 */
	private OnSearchText onSearchText;

	public void searchText(String str) {
		if (onSearchText != null) {
			onSearchText.OnSearchTextChange(str);
		}
	}

	/**
	 * 在activity中注册接口
	 * 
	 * @param listener
	 */
	public void setOnSearchText(OnSearchText listener) {
		onSearchText = listener;
	}

	public BaseLayout(Context context, int resource) {
		super(context);
		// LayoutInflater:布局填充器,用于将xml布局文件实例化为View对象 Android中的布局文件xml,是通过LayoutInflater布局填充器来加载的
		// 获取系统布局
		LayoutInflater lInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// 添加标题栏默认
		View titleView = lInflater.inflate(R.layout.titlebar, null);
		// The fixed height of 45 is in pixels, not scaled for screen density.
		LayoutParams params0 = new LayoutParams(LayoutParams.FILL_PARENT, 45);
		params0.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		addView(titleView, params0);

		// 计算位置
		LayoutParams params1 = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
		View contentView = lInflater.inflate(resource, null);
		// Places the content below the view with id title_bar, the same view looked up into
		// titlebar below.
		params1.addRule(RelativeLayout.BELOW, R.id.title_bar);
		addView(contentView, params1);

		// 更换标题栏对象
		titlebar = (RelativeLayout) findViewById(R.id.title_bar);
		titlebar_default = (RelativeLayout) findViewById(R.id.title_bar_default);
		titlebar_search = (RelativeLayout) findViewById(R.id.title_bar_search);

		leftButton = (Button) findViewById(R.id.btn_title_left);

		edit = (EditText) findViewById(R.id.title_search);

		// Only afterTextChanged acts: it reads the whole current text on every edit, so a deletion
		// that empties the box reports an empty string.
		edit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				String newText = edit.getText().toString();

				if (newText != null) {
					searchText(newText);
				}

			}
		});

		rightButton = (Button) findViewById(R.id.btn_title_right); // 右按钮
		search_back = (Button) findViewById(R.id.title_search_back);
		tvInfo = (TextView) findViewById(R.id.text_title); // 标题info，中间，可以更改
	}

	/**
	 * 设置按钮类型和文本图片信息
	 * 
	 * @param buttonType
	 */
	public void setButtonTypeAndInfo(int buttonType, String paramLeft,
			String paramText, String paramRight) {
		Resources r = getResources();
		Drawable dl = null;

		// Restores the bar in case an earlier TYPE_BUTTON_GROUP call hid it, so modes can be
		// switched repeatedly.
		if (titlebar.getVisibility() == View.GONE) {
			titlebar.setVisibility(View.VISIBLE);
		}

		switch (buttonType) {
		case TYPE_BUTTON_GROUP:
			titlebar.setVisibility(View.GONE);
			break;
		case TYPE_NORMAL:
			titlebar_default.setVisibility(View.GONE);
			titlebar_search.setVisibility(View.VISIBLE);
			// From here on leftButton refers to the search bar's back button, and any code reading
			// leftButton gets that button.
			leftButton = (Button) findViewById(R.id.title_search_back);
			dl = r.getDrawable(R.drawable.title_back);
			search_back.setBackgroundDrawable(dl);
			break;
		default:
			titlebar_default.setVisibility(View.VISIBLE);
			titlebar_search.setVisibility(View.GONE);

			// Each null argument hides its slot. setTitleBar(TITLE_DEFAULT, label, null, null)
			// shows only the left button, with that label.
			if (paramLeft != null) {
				// 更改隐藏的自定义标题栏
				leftButton.setVisibility(View.VISIBLE);
				dl = r.getDrawable(R.drawable.title_back);
				leftButton.setBackgroundDrawable(dl);
				leftButton.setText(paramLeft);
			} else
				leftButton.setVisibility(View.GONE);

			if (paramText != null) {
				tvInfo.setVisibility(View.VISIBLE);
				tvInfo.setText(paramText);
			} else
				tvInfo.setVisibility(View.GONE);

			if (paramRight != null) {
				rightButton.setVisibility(View.VISIBLE);
				dl = r.getDrawable(R.drawable.title_button);
				rightButton.setBackgroundDrawable(dl);
				rightButton.setText(paramRight);
			} else
				rightButton.setVisibility(View.GONE);

			break;
		}
	}

	/**
	 * Only changes the text; if a null paramText hid the title, it stays hidden.
	 */
	public void setTitle(String info) {
		tvInfo.setText(info);
	}

}
