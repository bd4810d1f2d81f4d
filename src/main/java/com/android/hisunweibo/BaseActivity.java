/*
 * Base activity that wraps content in a BaseLayout with a shared title bar. On each resume it
 * consumes one pending network-change count from ConnectivityReceiver.
 */
package com.android.hisunweibo;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

/**
 * 限制所有的Activity继承自此Activity
 * 
 * 封装：设置管理界面的样式为显示在基本页面上的统一样式
 */
public class BaseActivity extends Activity {

	// 定义一个布局
	public BaseLayout ly;
	
	@Override 
	protected void onResume() {
		super.onResume();
		// Each resume moves the counter one step toward zero, and a toast appears only on negative
		// steps. A count of -2 therefore toasts on two successive resumes.
		if (ConnectivityReceiver.m_bNetworkStateChanged > 0) {

			ConnectivityReceiver.m_bNetworkStateChanged--;

		} else if (ConnectivityReceiver.m_bNetworkStateChanged < 0){
			ConnectivityReceiver.m_bNetworkStateChanged++;
			CommFunc.DisplayToast(this.getApplicationContext(), "网络连接已经断开");
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 设置无标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	/**
	 * 布局文件
	 */
	protected void setView(final int textId) {
		ly = new BaseLayout(BaseActivity.this, textId);
		setContentView(ly);
	}
 
	/**
	 * 自定义标题栏
	 * 
	 * @param type
	 */
	protected void setTitleBar(int type, String paramLeft, String paramText,
			String paramRight) {
		// Called before setView, ly is null and the call silently does nothing.
		if (ly != null) {
			ly.setButtonTypeAndInfo(type, paramLeft, paramText, paramRight);
		}
	}

	/**
	 * 自定义标题栏
	 * 
	 * @param type
	 */
	protected void setTitleBar(int type) {
		if (ly != null) {
			ly.setButtonTypeAndInfo(type, null, null, null);
		}
	}
}
