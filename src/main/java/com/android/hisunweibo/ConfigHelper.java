/*
 * Process-wide static state: the Weibo client, user objects, database helper, current user, and
 * external-storage folders for recordings and photos. Every field without an initializer stays
 * null until other code assigns it.
 */
package com.android.hisunweibo;

import android.os.Environment;

import weibo4andriod.User;
import weibo4andriod.Weibo;

public class ConfigHelper {

	public final static String PREF_FILE_NAME = "HisunWeiBoUser";
	
	public static Weibo weiboInst;
	public static User sinauser;
	public static User tmpSinaUser;

	// 存储路径
	public final static String RECORD_PATH = Environment
			.getExternalStorageDirectory() + "/XiaoZB/Record/";
	public final static String PHOTO_PATH = Environment
			.getExternalStorageDirectory() + "/XiaoZB/Photo/";

	public static DataHelper dbhelper;
	public static UserInfo nowUser;

}
