/*
 * Stand-in: part of the replacement for the weibo4andriod client library (see README).
 */
package weibo4andriod;

import java.net.URL;

/** A user as the stand-in server shows it when asked; the counts are taken at that moment. */
public class User {
	private final int id;
	private final String screenName;
	private final URL profileImageURL;
	private final int statusesCount;
	private final int friendsCount;
	private final int followersCount;

	User(int id, String screenName, URL profileImageURL, int statusesCount, int friendsCount,
			int followersCount) {
		this.id = id;
		this.screenName = screenName;
		this.profileImageURL = profileImageURL;
		this.statusesCount = statusesCount;
		this.friendsCount = friendsCount;
		this.followersCount = followersCount;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return screenName;
	}

	public String getScreenName() {
		return screenName;
	}

	public URL getProfileImageURL() {
		return profileImageURL;
	}

	public int getStatusesCount() {
		return statusesCount;
	}

	public int getFriendsCount() {
		return friendsCount;
	}

	public int getFollowersCount() {
		return followersCount;
	}

	/** The stand-in server has no favourites call, so nobody has any. */
	public int getFavouritesCount() {
		return 0;
	}
}
