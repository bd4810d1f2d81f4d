/*
 * Plain holder for one star record, with string fields and their getters and setters. The public
 * constants hold lowercase keys, one for each field. StarListAdapter reads getEnName for the
 * section letter, plus getName, getPicurl and getIVR to fill a row.
 */
package com.android.hisunweibo;

public class StarsInfo {
	public static final String ID="id";
	public static final String WEIBOID="weiboid";
	public static final String NAME="name";
	public static final String PICURl="picurl";
	public static final String BLOG="blog";
	public static final String IVR="ivr";
	public static final String ENNAME="enname";
	private String id;
	private String weiboId;
	private String name;
	private String picurl;
	private String blog;
	private String ivr;
	private String enname;
	public String getId() {
		return id;
	}
	public void setId(String Id) {
		this.id=Id;
	}
	public String getWeiboId() {
		return weiboId;
	}
	public void setWeiboId(String WeiboId) {
		this.weiboId=WeiboId;
	}
	public String getName() {
		return name;
	}
	public void setName(String Name) {
		this.name=Name;
	}
	public String getPicurl() {
		return picurl;
	}
	public void setPicurl(String Picurl) {
		this.picurl=Picurl;
	}
	public String getBlog() {
		return blog;
	}
	public void setBlog(String Blog) {
		this.blog=Blog;
	}
	public String getIVR() {
		return ivr;
	}
	public void setIVR(String Ivr) {
		this.ivr=Ivr;
	}
	public String getEnName() {
		return enname;
	}
	public void setEnName(String enname) {
		this.enname=enname;
	}
	
}
