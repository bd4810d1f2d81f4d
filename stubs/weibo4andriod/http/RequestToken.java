/*
 * Stand-in: part of the replacement for the weibo4andriod client library (see README).
 */
package weibo4andriod.http;

/** Handed out once a consumer is set; the sign-in itself goes through xAuth. */
public class RequestToken {
}
