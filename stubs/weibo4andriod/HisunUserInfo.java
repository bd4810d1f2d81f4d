/*
 * Stand-in: part of the replacement for the weibo4andriod client library (see README).
 */
package weibo4andriod;

/** The voice media server's answer to a registration. */
public class HisunUserInfo {
	public String MsgID;
}
