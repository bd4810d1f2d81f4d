/*
 * Stand-in: part of the replacement for the weibo4andriod client library (see README).
 */
package weibo4andriod.http;

public class AccessToken {
	private final String token;
	private final String tokenSecret;
	private final int userId;

	public AccessToken(String token, String tokenSecret, int userId) {
		this.token = token;
		this.tokenSecret = tokenSecret;
		this.userId = userId;
	}

	public String getToken() {
		return token;
	}

	public String getTokenSecret() {
		return tokenSecret;
	}

	public int getUserId() {
		return userId;
	}
}
