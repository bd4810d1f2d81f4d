/*
 * Plain mutable holder for a bitmap, its URL and an update time, each null until its setter runs.
 */
package com.android.hisunweibo;

import android.graphics.Bitmap;

public class ImageInfo {
	
	private  Bitmap starimage;
	private  String url;
	
	/**
	 * The update time is kept as the raw string, never parsed.
	 */
	private String  updatetime;

	public final static String IMGAE ="image";
	public final static String UPDATE_TIME="updated_at";
	public final static String URL ="url";
	
	public ImageInfo() {
		
	}
	public String getURL() {
		return url;
	}
	public void setURL(String url) {
		this.url = url;
	}
	public Bitmap getImage() {
		return starimage;
	}
	public void setImage(Bitmap bitmap) {
		this.starimage = bitmap;
	}
	
	public String getUpdateTime() {
		return updatetime;
	}
	public void setUpdateTime(String updatetime) {
		this.updatetime = updatetime;
	}
		
	
}
