/*
 * Stand-in: part of the replacement for the weibo4andriod client library (see README).
 */
package weibo4andriod;

/** The voice media server's answer to an upload: Status "0" and the stored clip's URL. */
public class HisunMediaUrlInfo {
	public String Status;
	public String LocationStr;
}
