/*
 * Stand-in for the weibo4andriod client of the microblog API and of the voice media server
 * (see README). Neither server can be had here: the calls act on the state in Server, shared by
 * every instance. The sign-in is a plain stand-in: a new account is created with the password
 * it first signs in with.
 */
package weibo4andriod;

import com.android.hisunweibo.StarsInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import weibo4andriod.http.AccessToken;
import weibo4andriod.http.ImageItem;
import weibo4andriod.http.RequestToken;

public class Weibo {
	public static final String CONSUMER_KEY = "standin-consumer-key";
	public static final String CONSUMER_SECRET = "standin-consumer-secret";

	private String consumerKey;
	private String token;
	private String tokenSecret;

	/**
	 * The secret argument is ignored and only the key is kept. The real client stores both the key
	 * and the secret, because it uses them to sign its OAuth requests.
	 */
	public void setOAuthConsumer(String key, String secret) {
		consumerKey = key;
	}

	/**
	 * This returns an empty token at once and ignores the callback URL. The real client asks the
	 * server's OAuth endpoint for a request token.
	 */
	public RequestToken getOAuthRequestToken(String callbackUrl) throws WeiboException {
		if (consumerKey == null) {
			throw new WeiboException("no consumer set", 401);
		}
		return new RequestToken();
	}

	public AccessToken getXAuthAccessToken(String account, String password, String source)
			throws WeiboException {
		int userId = Server.signIn(account, password);
		AccessToken access = new AccessToken(UUID.randomUUID().toString(),
				UUID.randomUUID().toString(), userId);
		Server.grant(access.getToken(), access.getTokenSecret(), userId);
		// like an OAuth client, this instance now acts for the user it signed in
		setOAuthAccessToken(access.getToken(), access.getTokenSecret());
		return access;
	}

	public void setOAuthAccessToken(String token, String tokenSecret) {
		this.token = token;
		this.tokenSecret = tokenSecret;
	}

	private Server.Account me() throws WeiboException {
		return Server.forToken(token, tokenSecret);
	}

	public User showUser(String id) throws WeiboException {
		return Server.show(Server.account(id, false));
	}

	public boolean existsFriendship(String userA, String userB) throws WeiboException {
		return Server.account(userA, false).follows.contains(Server.account(userB, true).id);
	}

	public User createFriendship(String id) throws WeiboException {
		Server.Account followed = Server.account(id, true);
		me().follows.add(followed.id);
		return Server.show(followed);
	}

	public Status updateStatus(String text) throws WeiboException {
		return Server.post(me(), text, null, null, null);
	}

	public Status updateStatus(String text, double latitude, double longitude)
			throws WeiboException {
		return Server.post(me(), text, null, latitude, longitude);
	}

	public Status uploadStatus(String text, ImageItem pic) throws WeiboException {
		return Server.post(me(), decode(text), pic.getContent(), null, null);
	}

	public Status uploadStatus(String text, ImageItem pic, double latitude, double longitude)
			throws WeiboException {
		return Server.post(me(), decode(text), pic.getContent(), latitude, longitude);
	}

	private static String decode(String text) throws WeiboException {
		try {
			return URLDecoder.decode(text, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new WeiboException(e.getMessage(), 400);
		}
	}

	/**
	 * The email and url arguments are ignored here. The real client sends them to the server along
	 * with the other profile fields.
	 */
	public User updateProfile(String name, String email, String url, String location,
			String description) throws WeiboException {
		Server.Account a = me();
		synchronized (Server.class) {
			if (name != null) {
				a.screenName = name;
			}
			if (location != null) {
				a.location = location;
			}
			if (description != null) {
				a.description = description;
			}
		}
		return Server.show(a);
	}

	public User updateProfileImage(File image) throws WeiboException {
		Server.Account a = me();
		File copy = Server.keep(image, "profile");
		synchronized (Server.class) {
			a.profileImage = copy;
		}
		return Server.show(a);
	}

	/**
	 * The media server's star list: the data file named by the system property
	 * weibo4andriod.stars, else stars.txt beside this class. Lines are tab separated: "ivr" and
	 * the voice line's number, or id, weiboid, name, picture file (beside the data file), blog,
	 * ivr, English name.
	 */
	public List<StarsInfo> getHisunWeiboStarList() throws WeiboException {
		List<StarsInfo> stars = new ArrayList<StarsInfo>();
		for (String[] f : readStarData()) {
			if (f.length == 7) {
				StarsInfo star = new StarsInfo();
				star.setId(f[0]);
				star.setWeiboId(f[1]);
				star.setName(f[2]);
				star.setPicurl(f[3]);
				star.setBlog(f[4]);
				star.setIVR(f[5]);
				star.setEnName(f[6]);
				stars.add(star);
			}
		}
		return stars;
	}

	public String getIVRCallNum() {
		try {
			for (String[] f : readStarData()) {
				if (f.length == 2 && f[0].equals("ivr")) {
					return f[1];
				}
			}
		} catch (WeiboException e) {
			e.printStackTrace();
		}
		return null;
	}

	private static List<String[]> readStarData() throws WeiboException {
		List<String[]> rows = new ArrayList<String[]>();
		try {
			String setting = System.getProperty("weibo4andriod.stars");
			URL data = setting != null ? new File(setting).toURI().toURL()
					: Weibo.class.getResource("stars.txt");
			BufferedReader in = new BufferedReader(new InputStreamReader(data.openStream(), "UTF-8"));
			try {
				String line;
				while ((line = in.readLine()) != null) {
					String[] f = line.split("\t");
					if (f.length == 7) {
						f[3] = new URL(data, f[3]).toString();
					}
					rows.add(f);
				}
			} finally {
				in.close();
			}
		} catch (IOException e) {
			throw new WeiboException(e.getMessage(), 500);
		}
		return rows;
	}

	public HisunUserInfo registerHisunMediaServer(String account, String password, String phone)
			throws WeiboException {
		HisunUserInfo info = new HisunUserInfo();
		info.MsgID = Server.registerMedia(account, password);
		return info;
	}

	public HisunMediaUrlInfo publishMediaOnHisunMediaServer(String consumerKey, String userId,
			File clip) throws WeiboException {
		File copy = Server.keep(clip, "media/" + userId);
		Server.keepClip(copy);
		HisunMediaUrlInfo info = new HisunMediaUrlInfo();
		info.Status = "0";
		info.LocationStr = copy.toURI().toString();
		return info;
	}
}
