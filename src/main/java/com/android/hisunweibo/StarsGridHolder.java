/*
 * Caches one row's child views for reuse through the view tag; header rows set only sepeatorText.
 */
package com.android.hisunweibo;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

public class StarsGridHolder {
    //定义头像
    public ImageView ProfileImg;
    public TextView starname;
    public ImageButton btnPlay;
    /** 表示条目为分割条目 */
	public TextView sepeatorText;
    
}
