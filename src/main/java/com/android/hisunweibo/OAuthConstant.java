/*
 * Holds one shared OAuthConstant, created lazily under a class lock by getInstance, that carries
 * the request and access tokens. A static Weibo client is built on the first getWeibo call, and
 * resetWeibo swaps in a new one.
 */
package com.android.hisunweibo;

import weibo4andriod.User;
import weibo4andriod.Weibo;
import weibo4andriod.http.AccessToken;
import weibo4andriod.http.RequestToken;

public class OAuthConstant{
	
	private static Weibo weibo = null;
	private static User weiboUser=null;
	
	private static OAuthConstant instance= null;
	    
	private RequestToken requestToken;
	private AccessToken accessToken;
	private String token;
	private String tokenSecret;
	
	private OAuthConstant(){}
	
	public synchronized static OAuthConstant getInstance()
	{
		if(instance == null)
			instance = new OAuthConstant();
		return  instance;
	}

	public Weibo getWeibo() {
		if (weibo == null) {
			weibo = new Weibo();
		}
		return weibo;
	}
	public Weibo resetWeibo() {
		weibo =new Weibo();
		
		return weibo;
	}
	public User getUser(){
		return weiboUser;
	}
	public AccessToken getAccessToken() {
		return accessToken;
	}
	/**
	 * Copies the token and secret out of the access token, so getToken and getTokenSecret match it
	 * until setToken or setTokenSecret override them; a null argument throws NullPointerException.
	 */
	public void setAccessToken(AccessToken accessToken) {
		this.accessToken = accessToken;
		this.token = accessToken.getToken();
		this.tokenSecret = accessToken.getTokenSecret();
	}
	public RequestToken getRequestToken() {
		return requestToken;
	}
	public void setRequestToken(RequestToken requestToken) {
		this.requestToken = requestToken;
	}
	
	public String getToken() {
		return token;
	}
	public void setToken(String token) {
		this.token = token;
	}
	public String getTokenSecret() {
		return tokenSecret;
	}
	public void setTokenSecret(String tokenSecret) {
		this.tokenSecret = tokenSecret;
	}
}
