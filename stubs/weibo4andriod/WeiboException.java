/*
 * Stand-in: part of the replacement for the weibo4andriod client library (see README).
 */
package weibo4andriod;

public class WeiboException extends Exception {
	private final int statusCode;

	public WeiboException(String message, int statusCode) {
		super(message);
		this.statusCode = statusCode;
	}

	public int getStatusCode() {
		return statusCode;
	}
}
