/*
 * Stand-in: the state of the microblog service and of the voice media server, which can't be
 * had here (see README). It lives in this process and is shared by every Weibo instance; files
 * it keeps (profile pictures, clips) go under the folder named by the system property
 * weibo4andriod.dir, by default under java.io.tmpdir.
 */
package weibo4andriod;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class Server {

	static final class Account {
		final int id;
		String password;
		String screenName;
		String location;
		String description;
		File profileImage;
		final Set<Integer> follows = new HashSet<Integer>();

		Account(int id, String screenName) {
			this.id = id;
			this.screenName = screenName;
		}
	}

	private static final Map<String, Account> byAccount = new HashMap<String, Account>();
	private static final Map<Integer, Account> byId = new HashMap<Integer, Account>();
	/** "token secret" to the user it acts for */
	private static final Map<String, Integer> tokens = new HashMap<String, Integer>();
	private static final Map<String, String> mediaUsers = new HashMap<String, String>();
	private static final List<Status> posts = new ArrayList<Status>();
	private static final List<File> clips = new ArrayList<File>();
	private static int nextUserId = 1000;
	private static long nextFileId = 1;

	private Server() {
	}

	/** What was posted, oldest first. */
	public static synchronized List<Status> posts() {
		return new ArrayList<Status>(posts);
	}

	/** The clips the media server keeps, oldest first. */
	public static synchronized List<File> clips() {
		return new ArrayList<File>(clips);
	}

	/** Forgets every user, post, follow and upload. */
	public static synchronized void reset() {
		byAccount.clear();
		byId.clear();
		tokens.clear();
		mediaUsers.clear();
		posts.clear();
		clips.clear();
	}

	static synchronized int signIn(String account, String password) throws WeiboException {
		Account a = byAccount.get(account);
		if (a == null) {
			a = new Account(nextUserId++, account);
			a.password = password;
			byAccount.put(account, a);
			byId.put(a.id, a);
		} else if (!a.password.equals(password)) {
			throw new WeiboException("用户名或密码错误", 403);
		}
		return a.id;
	}

	static synchronized void grant(String token, String secret, int userId) {
		tokens.put(token + " " + secret, userId);
	}

	static synchronized Account forToken(String token, String secret) throws WeiboException {
		Integer userId = tokens.get(token + " " + secret);
		if (userId == null) {
			throw new WeiboException("invalid access token", 401);
		}
		return byId.get(userId);
	}

	static synchronized Account account(String id, boolean create) throws WeiboException {
		int userId;
		try {
			userId = Integer.parseInt(id);
		} catch (NumberFormatException e) {
			throw new WeiboException("no such user: " + id, 400);
		}
		Account a = byId.get(userId);
		if (a == null && create) {
			a = new Account(userId, id);
			byId.put(userId, a);
		}
		if (a == null) {
			throw new WeiboException("no such user: " + id, 404);
		}
		return a;
	}

	static synchronized User show(Account a) {
		int statuses = 0;
		for (Status s : posts) {
			if (s.getUserId() == a.id) {
				statuses++;
			}
		}
		int followers = 0;
		for (Account other : byId.values()) {
			if (other.follows.contains(a.id)) {
				followers++;
			}
		}
		URL image;
		try {
			image = a.profileImage != null ? a.profileImage.toURI().toURL()
					: Server.class.getResource("default_profile.png");
		} catch (MalformedURLException e) {
			throw new IllegalStateException(e);
		}
		return new User(a.id, a.screenName, image, statuses, a.follows.size(), followers);
	}

	static synchronized Status post(Account a, String text, byte[] picture, Double lat, Double lon) {
		Status s = new Status(posts.size() + 1, a.id, text, picture, lat, lon);
		posts.add(s);
		return s;
	}

	static synchronized String registerMedia(String account, String password) {
		mediaUsers.put(account, password);
		return Integer.toString(mediaUsers.size());
	}

	/** Keeps a copy of the file under folder/name-prefix and returns the copy. */
	static synchronized File keep(File file, String folder) throws WeiboException {
		if (!file.isFile()) {
			throw new WeiboException("no such file: " + file, 400);
		}
		File dir = new File(System.getProperty("weibo4andriod.dir",
				new File(System.getProperty("java.io.tmpdir"), "weibo4andriod").getPath()), folder);
		File copy = new File(dir, (nextFileId++) + "-" + file.getName());
		try {
			dir.mkdirs();
			Files.copy(file.toPath(), copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
		} catch (IOException e) {
			throw new WeiboException(e.getMessage(), 500);
		}
		return copy;
	}

	static synchronized void keepClip(File copy) {
		clips.add(copy);
	}
}
