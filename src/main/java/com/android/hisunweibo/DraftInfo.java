/*
 * Holds one draft row as ten strings, in the same order as the draftdata columns SqliteHelper
 * creates, with no checks or conversions, so sizes, durations and coordinates are text that
 * callers format and parse.
 */
package com.android.hisunweibo;

/**
 * One draft, as the draftdata table keeps it: the recording and the post written around it.
 */
public class DraftInfo {
	/**
	 * Row ID as text; the tests carry it as the RECID extra and look the row up by it.
	 */
	private String id;
	/**
	 * Drafts are listed per user by this value, so a draft saved under another user's id is
	 * missing from this user's list.
	 */
	private String userId;
	private String recfilepath;
	/**
	 * Byte count of the PCM data as decimal text; two 16-bit samples give "4".
	 */
	private String recfilesize;
	private String createTime;
	/**
	 * Kept already formatted, as in "(00:01)".
	 */
	private String recduration;
	private String blogContent;
	private String blogImagePath;
	private String latitude;
	private String longitude;
	public String getId() {
		return id;
	}
	public void setId(String Id) {
		this.id = Id;
	}
	public String getUserId() {
		return userId;
	}
	public void setUserId(String UserId) {
		this.userId = UserId;
	}
	public String getRecfilepath() {
		return recfilepath;
	}
	public void setRecfilepath(String Recfilepath) {
		this.recfilepath = Recfilepath;
	}
	public String getRecfilesize() {
		return recfilesize;
	}
	public void setRecfilesize(String Recfilesize) {
		this.recfilesize = Recfilesize;
	}
	public String getCreateTime() {
		return createTime;
	}
	public void setCreateTime(String CreateTime) {
		this.createTime = CreateTime;
	}
	public String getRecduration() {
		return recduration;
	}
	public void setRecduration(String Recduration) {
		this.recduration = Recduration;
	}
	public String getBlogContent() {
		return blogContent;
	}
	public void setBlogContent(String BlogContent) {
		this.blogContent = BlogContent;
	}
	public String getBlogImagePath() {
		return blogImagePath;
	}
	public void setBlogImagePath(String BlogImagePath) {
		this.blogImagePath = BlogImagePath;
	}
	public String getLatitude() {
		return latitude;
	}
	public void setLatitude(String Latitude) {
		this.latitude = Latitude;
	}
	public String getLongitude() {
		return longitude;
	}
	public void setLongitude(String Longitude) {
		this.longitude = Longitude;
	}
}
