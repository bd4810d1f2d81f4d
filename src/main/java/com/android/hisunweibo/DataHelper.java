/*
 * Keeps one writable SQLite connection and stores four kinds of records in it: accounts with
 * tokens and an icon in hisun_wbuser, entries in weibo_stars, bitmaps keyed by URL in images, and
 * recordings with text and location in draftdata. The constructor opens the connection into the
 * shared db field, every method queries, inserts, updates or deletes through it, and Close must
 * come last. Readers walk a Cursor, copy columns by position into a new info object and close the
 * cursor. Bitmaps are stored as PNG bytes and decoded back with BitmapFactory. Writers return
 * SQLiteDatabase's affected-row count or new row id.
 */
package com.android.hisunweibo;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

public class DataHelper {
	
	private static final String LOGTAG = "DataHelper";
	/**
	 * The one connection opened in the constructor; every method below uses it, so none may run
	 * after Close.
	 */
	private SQLiteDatabase db;
	private SqliteHelper dbHelper;

	private static String DB_NAME = "hisunweibo.db";
	/**
	 * Passed with DB_NAME to SqliteHelper; the table layout read by position below must match the
	 * schema for this version.
	 */
	private static int DB_VERSION = 3;

	// 构造函数
	public DataHelper(Context context) {
		dbHelper = new SqliteHelper(context, DB_NAME, null, DB_VERSION);
		// Opened once here and held for the object's lifetime instead of per call.
		db = dbHelper.getWritableDatabase();
	}

	// 关闭数据库
	public void Close() {
		// The database is closed before its helper; after this the object cannot be reused.
		db.close();
		dbHelper.close();
	}

	// -------------------------------------------------------------
	// hisun_wbuser table

	// 获取所有用户列表
	public List<UserInfo> GetUserList(Boolean isSimple) {
		List<UserInfo> userList = new ArrayList<UserInfo>();
		// Passing null columns returns every column in table order, which the getString/getBlob
		// indexes below rely on; "_id DESC" puts the highest _id first.
		Cursor cursor = db.query("hisun_wbuser", null, null, null, null, null,
				"_id DESC");
		cursor.moveToFirst();
		// The loop ends at the first row whose userId (column 1) is null, so that row and every
		// row after it are left out of the list.
		while (!cursor.isAfterLast() && (cursor.getString(1) != null)) {
			UserInfo user = new UserInfo();
			user.setId(cursor.getString(0));
			user.setUserId(cursor.getString(1));
			user.setToken(cursor.getString(2));
			user.setTokenSecret(cursor.getString(3));
			// isSimple must not be null, since unboxing it throws; when true, name, icon and
			// account are skipped and keep UserInfo's defaults.
			if (!isSimple) {
				user.setUserName(cursor.getString(4));
				// A user saved before its icon has no blob; decodeStream returns null when the
				// blob is not a decodable image, so the icon may be null.
				if (cursor.getBlob(5) != null) {
					ByteArrayInputStream bais2 = new ByteArrayInputStream(
							cursor.getBlob(5));
					Bitmap image = BitmapFactory.decodeStream(bais2);
					user.setUserIcon(image);
				}
				user.setUserAccount(cursor.getString(6));
			}
			userList.add(user);
			cursor.moveToNext();
		}
		cursor.close();

		return userList;
	}

	public UserInfo getUserInfo(String UserId) {

		// With no match an empty UserInfo is returned, not null, so callers must check its fields
		// to tell a miss apart.
		UserInfo user = new UserInfo();
		// SQLite column names ignore case, so "USERID" here matches the same userId column used
		// elsewhere.
		Cursor cursor = db.query("hisun_wbuser", null, "USERID=?",
				new String[] { String.valueOf(UserId) }, null, null, null);
		cursor.moveToFirst();
		if (!cursor.isAfterLast() && (cursor.getString(1) != null)) {

			user.setId(cursor.getString(0));
			user.setUserId(cursor.getString(1));
			user.setToken(cursor.getString(2));
			user.setTokenSecret(cursor.getString(3));
			user.setUserName(cursor.getString(4));
			if (cursor.getBlob(5) != null) {	// 尚未保存头像的用户没有图片
				ByteArrayInputStream bais2 = new ByteArrayInputStream(
						cursor.getBlob(5));
				Bitmap image = BitmapFactory.decodeStream(bais2);
				user.setUserIcon(image);
			}
			user.setUserAccount(cursor.getString(6));
		}
		cursor.close();

		return user;
	}

	/**** 查询操作 ****/
	// 判断用户是否存在
	public Boolean HaveUserInfo(String UserId) {
		Boolean result = false;
		Cursor cursor = db.query("hisun_wbuser", null, "userId=?",
				new String[] { String.valueOf(UserId) }, null, null, null);
		// moveToFirst is true only when at least one row matched, which turns the query into an
		// existence check.
		result = cursor.moveToFirst();
		cursor.close();

		return result;
	}

	// 更新用户信息
	public int UpdateUserInfo(String userName, Bitmap userIcon, String UserId) {
		int result = -1;
		ContentValues cv = new ContentValues();
		cv.put("userName", userName);

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// userIcon must not be null; PNG is lossless, so the quality value 100 has no effect.
		// Returns 0 when no row has this userId.
		userIcon.compress(Bitmap.CompressFormat.PNG, 100, baos);
		cv.put("userIcon", baos.toByteArray());

		result = db.update("hisun_wbuser", cv, "userId=?",
				new String[] { String.valueOf(UserId) });

		return result;
	}

	// 更新用户信息
	public int UpdateUserInfo(UserInfo user) {
		int result = -1;
		ContentValues cv = new ContentValues();
		// Writing userId back with the value it is matched on leaves it unchanged, so in effect
		// only the two token columns are updated.
		cv.put("userId", user.getUserId());
		cv.put("token", user.getToken());
		cv.put("tokenSecret", user.getTokenSecret());
		result = db.update("hisun_wbuser", cv, "userId=?",
				new String[] { String.valueOf(user.getUserId()) });

		return result;
	}

	// 增加用户信息
	public Long SaveUserInfo(UserInfo user) {
		Long uid = null;
		ContentValues cv = new ContentValues();
		cv.put("userId", user.getUserId());
		cv.put("token", user.getToken());
		cv.put("tokenSecret", user.getTokenSecret());
		cv.put("useraccount", user.getUserAccount());
		// insert returns the new row id, or -1 when the insert fails.
		uid = db.insert("hisun_wbuser", "_id", cv);
		return uid;
	}

	// 删除用户信息
	public int DelUserInfo(String UserId) {
		int result = -1;

		result = db.delete("hisun_wbuser", "userId=?",
				new String[] { String.valueOf(UserId) });
		Log.e(LOGTAG, "DelUserInfo" + result);

		return result;
	}
	
	/**
	 * Removes every account row and returns how many were deleted.
	 */
	public int DelAlluserInfo() {
		int result=-1;
		result = db.delete("hisun_wbuser", null,null);	
		return result;
	}


	// 星级种子table
	// 获取所有种子列表
	public List<StarsInfo> GetStarsList(String key) {
		List<StarsInfo> StarsList = new ArrayList<StarsInfo>();
		
		// Wrapping the key in % matches it anywhere in enname or name; an empty key gives "%%" and
		// matches every non-null value, while a null key becomes the literal text "%null%".
		String likeKey = "%" + key + "%";
		Cursor cursor = db.rawQuery("SELECT * FROM weibo_stars WHERE enname LIKE ? OR name LIKE ? ORDER BY enname ASC",
				new String[] { likeKey, likeKey });
		
		cursor.moveToFirst();
		// Rows are read until the first one with a null name (column 2), as in the other
		// weibo_stars readers.
		while (!cursor.isAfterLast() && (cursor.getString(2) != null)) {
			StarsInfo Stars = new StarsInfo();
			Stars.setId(cursor.getString(0));
			Stars.setWeiboId(cursor.getString(1));
			Stars.setName(cursor.getString(2));
			Stars.setPicurl(cursor.getString(3));
			Stars.setBlog(cursor.getString(4));
			Stars.setIVR(cursor.getString(5));
			Stars.setEnName(cursor.getString(6));
			StarsList.add(Stars);
			cursor.moveToNext();
		}
		cursor.close();
		return StarsList;
	}
	
	// 获取所有种子列表
	public List<StarsInfo> GetStarsList(boolean bGridadapter,String strPattern) {
		List<StarsInfo> StarsList = new ArrayList<StarsInfo>();
		Cursor cursor =null;
		// A non-null pattern takes priority and bGridadapter is then ignored; without a pattern
		// the grid case orders by id and the other case orders all rows by enname.
		if(strPattern != null){
			cursor=db.rawQuery("SELECT * FROM weibo_stars WHERE enname LIKE ? ORDER BY enname ASC",
					new String[] { "%" + strPattern + "%" });
		}
		else if(bGridadapter){
			cursor = db.query("weibo_stars", null, null, null, null, null,"id ASC");
		}
		else
			cursor=db.rawQuery("SELECT * FROM weibo_stars ORDER BY enname ASC", null);
		
		
		cursor.moveToFirst();
		while (!cursor.isAfterLast() && (cursor.getString(2) != null)) {
			StarsInfo Stars = new StarsInfo();
			Stars.setId(cursor.getString(0));
			Stars.setWeiboId(cursor.getString(1));
			Stars.setName(cursor.getString(2));
			Stars.setPicurl(cursor.getString(3));
			Stars.setBlog(cursor.getString(4));
			Stars.setIVR(cursor.getString(5));
			Stars.setEnName(cursor.getString(6));
			StarsList.add(Stars);
			cursor.moveToNext();
		}
		cursor.close();
		return StarsList;
	}
	
	// 获取匹配的种子列表
	public List<StarsInfo> GetStarsPattern(String strPattern) {
		List<StarsInfo> StarsList = new ArrayList<StarsInfo>();
		Cursor cursor = db.rawQuery("SELECT * FROM weibo_stars WHERE enname LIKE ? ORDER BY enname ASC",
				new String[] { "%" + strPattern + "%" });
		
		cursor.moveToFirst();
		while (!cursor.isAfterLast() && (cursor.getString(2) != null)) {
			StarsInfo Stars = new StarsInfo();
			Stars.setId(cursor.getString(0));
			Stars.setWeiboId(cursor.getString(1));
			Stars.setName(cursor.getString(2));
			Stars.setPicurl(cursor.getString(3));
			Stars.setBlog(cursor.getString(4));
			Stars.setIVR(cursor.getString(5));
			Stars.setEnName(cursor.getString(6));
			StarsList.add(Stars);
			cursor.moveToNext();
		}
		cursor.close();

		return StarsList;
	}

	// 获取种子信息
	public StarsInfo getStarsInfo(String ID) {
		// Returns an empty StarsInfo when no row has this id.
		StarsInfo Stars = new StarsInfo();
		Cursor cursor = db.query("weibo_stars", null, "id=?",
				new String[] { String.valueOf(ID) }, null, null, null);
		cursor.moveToFirst();
		if (!cursor.isAfterLast() && (cursor.getString(2) != null)) {

			Stars.setId(cursor.getString(0));
			Stars.setWeiboId(cursor.getString(1));
			Stars.setName(cursor.getString(2));
			Stars.setPicurl(cursor.getString(3));
			Stars.setBlog(cursor.getString(4));
			Stars.setIVR(cursor.getString(5));
			Stars.setEnName(cursor.getString(6));
			
		}
		cursor.close();
		
		return Stars;
	}

	// 判断种子是否存在
	public Boolean HaveStarInfo(String weiboID) {
		Boolean result = false;
		Cursor cursor = db.query("weibo_stars", null, "weiboid=?",
				new String[] { String.valueOf(weiboID) }, null, null, null);
		result = cursor.moveToFirst();
		cursor.close();

		return result;
	}

	// 更新种子信息
	public int UpdateStarsInfo(StarsInfo star) {
		int result = -1;
		ContentValues cv = new ContentValues();
		cv.put("id", star.getId());
		cv.put("weiboid", star.getWeiboId());
		cv.put("name", star.getName());
		cv.put("picurl", star.getPicurl());
		cv.put("blog", star.getBlog());
		cv.put("ivr", star.getIVR());
		cv.put("enname", star.getEnName());
		
		// Rows are matched by name, not id, so every row sharing the name is overwritten,
		// including its id and weiboid columns.
		result = db.update("weibo_stars", cv,
				"name=?", new String[] { String.valueOf(star.getName()) });

		return result;
	}

	// 增加种子信息
	public Long SaveStarsInfo(StarsInfo Stars) {
		Long did = null;
		ContentValues cv = new ContentValues();
		cv.put("id", Stars.getId());
		cv.put("weiboid", Stars.getWeiboId());
		cv.put("name", Stars.getName());
		cv.put("picurl", Stars.getPicurl());
		cv.put("blog", Stars.getBlog());
		cv.put("ivr", Stars.getIVR());
		cv.put("enname", Stars.getEnName());
		// The caller's id is inserted as given, so the row id depends on what StarsInfo holds.
		did = db.insert("weibo_stars", "id", cv);
		return did;
	}

	// 按微博ID删除种子信息
	public int DelStarsInfobyName(String weiboid) {
		int result = -1;
		result = db.delete("weibo_stars", "weiboid=?",
				new String[] { String.valueOf(weiboid) });
		return result;
	}

	// 按ID删除种子信息
	public int DelStarsInfobyID(String ID) {
		int result = -1;
		result = db.delete("weibo_stars", "id=?",
				new String[] { String.valueOf(ID) });
		return result;
	}

	// 删除所有种子信息
	public int DelAllStarsInfo() {
		int result = -1;
		result = db.delete("weibo_stars", null, null);
		return result;

	}
	
	// 图片信息表
	// 获取图片信息
		public ImageInfo getImageInfo(String url) {
			// Columns are read as 0 url, 1 image bytes, 2 updated_at; an unknown url yields an
			// empty ImageInfo.
			ImageInfo imageinfo = new ImageInfo();
			Cursor cursor = db.query("images", null, "url=?",
					new String[] { String.valueOf(url) }, null, null, null);
			cursor.moveToFirst();
			if (!cursor.isAfterLast() && (cursor.getString(0) != null)) {

				imageinfo.setURL(cursor.getString(0));
				
				ByteArrayInputStream bais2 = new ByteArrayInputStream(
						cursor.getBlob(1));
				Bitmap image = BitmapFactory.decodeStream(bais2);
				
				imageinfo.setImage(image);
				imageinfo.setUpdateTime(cursor.getString(2));
				
			}
			cursor.close();
			
			return imageinfo;
		}
		
		// 获取图片
		public Bitmap getIconDrawable(String url) {
			// Stays null when the url is not cached, so callers get null for a miss as well as for
			// bytes that cannot be decoded.
			Bitmap image = null;
			Cursor cursor = db.query("images", null, "url=?",
					new String[] { String.valueOf(url) }, null, null, null);
			cursor.moveToFirst();
			if (!cursor.isAfterLast() && (cursor.getString(0) != null)) {


				ByteArrayInputStream bais2 = new ByteArrayInputStream(
						cursor.getBlob(1));
				image = BitmapFactory.decodeStream(bais2);
			}
			
			cursor.close();
			
			return image;
		}
		

		// 判断图片是否存在
		public Boolean HaveImageInfo(String url) {
			Boolean result = false;
			Cursor cursor = db.query("images", null, "url=?",
					new String[] { String.valueOf(url) }, null, null, null);
			result = cursor.moveToFirst();
			cursor.close();

			return result;
		}


		// 更新图片信息
		public int UpdateImageInfo(String url, Bitmap starIcon, String UpdateTime) {
			int result = -1;
			ContentValues cv = new ContentValues();
			cv.put("url", url);
			// starIcon must not be null; the url is written back with the value it is matched on,
			// so only the image and updated_at change.
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			starIcon.compress(Bitmap.CompressFormat.PNG, 100, baos);
			cv.put("image", baos.toByteArray());
			cv.put("updated_at", UpdateTime);
			result = db.update("images", cv,
					"url=?", new String[] { String.valueOf(url) });

			return result;
		}

		// 增加图片信息
		public Long SaveImageInfo(ImageInfo info) {
			Long did = null;
			ContentValues cv = new ContentValues();
			cv.put("url", info.getURL());
			// The ImageInfo must carry a non-null bitmap, since it is compressed before the
			// insert.
			Bitmap starIcon = info.getImage();
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			starIcon.compress(Bitmap.CompressFormat.PNG, 100, baos);
			cv.put("image", baos.toByteArray());
			cv.put("updated_at", info.getUpdateTime());
			
			// No duplicate check is made; HaveImageInfo can be called first to choose between this
			// and UpdateImageInfo.
			did = db.insert("images", null, cv);
			return did;
		}

		// 删除图片信息
		public int DelImageInfobyWeiBoID(String url) {
			int result = -1;
			result = db.delete("images", "url=?",
					new String[] { String.valueOf(url) });
			return result;
		}

		
		// 删除所有图片信息
		public int DelAllImageInfo() {
			int result = -1;
			result = db.delete("images", null, null);
			return result;

		}

	
	
	// send record table
	// 获取语音消息列表
	public List<DraftInfo> GetDraftList(String userid) {
		List<DraftInfo> DraftList = new ArrayList<DraftInfo>();
		// There is no ORDER BY, so the order of drafts is left to SQLite.
		Cursor cursor = db.query("draftdata", null, "USERID=?", new String[] { String.valueOf(userid) },
				null, null, null);
		cursor.moveToFirst();
		// Columns map by position: 0 ID, 1 USERID, 2 record path, 3 size, 4 create time, 5
		// duration, 6 text, 7 image path, 8 latitude, 9 longitude; reading stops at the first null
		// USERID.
		while (!cursor.isAfterLast() && (cursor.getString(1) != null)) {
			DraftInfo Draft = new DraftInfo();
			Draft.setId(cursor.getString(0));
			Draft.setUserId(cursor.getString(1));
			Draft.setRecfilepath(cursor.getString(2));
			Draft.setRecfilesize(cursor.getString(3));
			Draft.setCreateTime(cursor.getString(4));
			Draft.setRecduration(cursor.getString(5));
			Draft.setBlogContent(cursor.getString(6));
			Draft.setBlogImagePath(cursor.getString(7));
			Draft.setLatitude(cursor.getString(8));
			Draft.setLongitude(cursor.getString(9));
			DraftList.add(Draft);
			cursor.moveToNext();
		}
		cursor.close();

		return DraftList;
	}

	// 获取语音消息
	public DraftInfo getDraftInfo(String ID) {
		// An unknown ID yields an empty DraftInfo rather than null.
		DraftInfo Draft = new DraftInfo();
		Cursor cursor = db.query("draftdata", null, "ID=?", new String[] { String.valueOf(ID) }, null, null, null);
		cursor.moveToFirst();
		if (!cursor.isAfterLast() && (cursor.getString(1) != null)) {

			Draft.setId(cursor.getString(0));
			Draft.setUserId(cursor.getString(1));
			Draft.setRecfilepath(cursor.getString(2));
			Draft.setRecfilesize(cursor.getString(3));
			Draft.setCreateTime(cursor.getString(4));
			Draft.setRecduration(cursor.getString(5));
			Draft.setBlogContent(cursor.getString(6));
			Draft.setBlogImagePath(cursor.getString(7));
			Draft.setLatitude(cursor.getString(8));
			Draft.setLongitude(cursor.getString(9));
		}
		cursor.close();
		
		return Draft;
	}

	// 判断语音消息是否存在
	public Boolean HaveDraftInfo(String ID) {
		Boolean result = false;
		Cursor cursor = db.query("draftdata", null, "ID=?", new String[] { String.valueOf(ID) }, null, null,
				null);
		result = cursor.moveToFirst();
		cursor.close();

		return result;
	}
	
	//用于短微博记录需要更新内容与图片
	public int UpdateDraftInfo(String BlogContent, String ImagePath,String latitude,
			String longitude,String ID) {
		int result = -1;
		ContentValues cv = new ContentValues();
		cv.put("BLOG_CONTENT", BlogContent);
		cv.put("BLOG_IMAGEPATH", ImagePath);
		cv.put("LATITUDE", latitude);
		cv.put("LONGITUDE", longitude);
		result = db.update("draftdata", cv, "ID=?", new String[] { String.valueOf(ID) });

		return result;
	}

	// 更新语音消息
	public int UpdateDraftInfo(DraftInfo Draft) {
		int result = -1;
		ContentValues cv = new ContentValues();
		// Every column, ID included, is rewritten from the DraftInfo, and the row is found by that
		// same ID.
		cv.put("ID", Draft.getId());
		cv.put("USERID", Draft.getUserId());
		cv.put("RECORD_DIR", Draft.getRecfilepath());
		cv.put("RECORD_SIZE", Draft.getRecfilesize());
		cv.put("CREATE_TIME", Draft.getCreateTime());
		cv.put("RECORD_TIME", Draft.getRecduration());
		cv.put("BLOG_CONTENT", Draft.getBlogContent());
		cv.put("BLOG_IMAGEPATH", Draft.getBlogImagePath());
		cv.put("LATITUDE", Draft.getLatitude());
		cv.put("LONGITUDE", Draft.getLongitude());
		
		result = db.update("draftdata", cv, "ID=?", new String[] { String.valueOf(Draft.getId()) });

		return result;
	}

	// 增加语音消息
	public Long SaveDraftInfo(DraftInfo Draft) {
		Long did = null;
		ContentValues cv = new ContentValues();
		// Only the recording columns are inserted; text, image and location can be set later
		// through UpdateDraftInfo by the returned ID.
		cv.put("USERID", Draft.getUserId());
		cv.put("RECORD_DIR", Draft.getRecfilepath());
		cv.put("RECORD_SIZE", Draft.getRecfilesize());
		cv.put("CREATE_TIME", Draft.getCreateTime());
		cv.put("RECORD_TIME", Draft.getRecduration());
		did = db.insert("draftdata", "ID", cv);
		return did;
	}

	// 删除语音消息
	public int DelDraftInfobyUserID(String UserId) {
		int result = -1;
		// Deletes every draft of one user and returns how many were removed.
		result = db.delete("draftdata", "USERID=?",
				new String[] { String.valueOf(UserId) });
		return result;
	}
	
	// 删除语音消息
	public int DelDraftInfobyID(String ID) {
		int result = -1;
		result = db.delete("draftdata", "ID=?",
				new String[] { String.valueOf(ID) });
		// Logs the deleted-row count at error level.
		Log.e(LOGTAG,"DelDraftInfobyID"+result);
		return result;
	}
	
	// 删除所有语音消息
	public int DelAllDraftInfo() {
		int result = -1;
		result = db.delete("draftdata", null, null);
		return result;

	}

}
