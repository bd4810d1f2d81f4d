/*
 * Stand-in: part of the replacement for the weibo4andriod client library (see README).
 */
package weibo4andriod;

/** One post as the stand-in server keeps it. */
public class Status {
	private final long id;
	private final int userId;
	private final String text;
	private final byte[] picture;
	private final Double latitude;
	private final Double longitude;

	Status(long id, int userId, String text, byte[] picture, Double latitude, Double longitude) {
		this.id = id;
		this.userId = userId;
		this.text = text;
		this.picture = picture;
		this.latitude = latitude;
		this.longitude = longitude;
	}

	public long getId() {
		return id;
	}

	public int getUserId() {
		return userId;
	}

	public String getText() {
		return text;
	}

	public byte[] getPicture() {
		return picture;
	}

	public Double getLatitude() {
		return latitude;
	}

	public Double getLongitude() {
		return longitude;
	}
}
