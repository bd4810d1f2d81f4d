/*
 * Static helpers that choose between portrait and landscape for an activity and set a view's
 * background to match.
 */
package com.android.hisunweibo;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

/*
 * 
 * 综合帮助类
 * 
 * */
public class AndroidHelper{
	
	/**
	 * An explicitly requested portrait or landscape is returned unchanged; any other request is
	 * resolved from the display size. For example, 480x800 gives portrait, and a square display
	 * gives landscape.
	 */
	public static int ScreenOrient(Activity activity) {
		
		int orient = activity.getRequestedOrientation();
		if (orient != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
				&& orient != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
			WindowManager windowManager = activity.getWindowManager();
			Display display = windowManager.getDefaultDisplay();
			int screenWidth = display.getWidth();
			int screenHeight = display.getHeight();
			orient = screenWidth < screenHeight ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
					: ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
		}
		return orient;
	}
	/** 
	 自动切换背景，是根据 “屏幕方向横”  和 “竖”
	 */
	public static void AutoBackground(Activity activity,View view,int Background_v,int Background_h){
		// Portrait uses Background_v; every other result uses Background_h.
		if (ScreenOrient(activity) == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
			//更换竖方向
			view.setBackgroundResource(Background_v);
		} else{
			view.setBackgroundResource(Background_h);
		}
	}
}
