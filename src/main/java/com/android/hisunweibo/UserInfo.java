/*
 * Carries one account between the hisun_wbuser table and the screens, one field per column in
 * column order, except that the icon is held as a Bitmap rather than blob bytes.
 */
package com.android.hisunweibo;

import android.graphics.Bitmap;

/**
 * One signed-in account, as the hisun_wbuser table keeps it.
 */
public class UserInfo {
	/**
	 * The table's _id as text, kept apart from userId.
	 */
	private String id;
	private String userId;
	private String token;
	private String tokenSecret;
	private String userName;
	/**
	 * May stay null: RulesTest saves an account whose icon has not been fetched.
	 */
	private Bitmap userIcon;
	private String userAccount;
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
	public String getToken() {
		return token;
	}
	public void setToken(String Token) {
		this.token = Token;
	}
	public String getTokenSecret() {
		return tokenSecret;
	}
	public void setTokenSecret(String TokenSecret) {
		this.tokenSecret = TokenSecret;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String UserName) {
		this.userName = UserName;
	}
	public Bitmap getUserIcon() {
		return userIcon;
	}
	public void setUserIcon(Bitmap UserIcon) {
		this.userIcon = UserIcon;
	}
	public String getUserAccount() {
		return userAccount;
	}
	public void setUserAccount(String UserAccount) {
		this.userAccount = UserAccount;
	}
}
