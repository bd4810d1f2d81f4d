/*
 * Stand-in: part of the replacement for the weibo4andriod client library (see README).
 */
package weibo4andriod.http;

/** A picture sent with a post. */
public class ImageItem {
	private final byte[] content;

	public ImageItem(String name, byte[] content) {
		this.content = content;
	}

	public byte[] getContent() {
		return content;
	}
}
