/*
 * Shows a splash screen while it loads the saved login and refreshes the cached star list, then
 * opens either the login screen or the tab screen. onCreate sets up the shared ConfigHelper Weibo
 * instance and database helper, then starts two threads. The loader thread runs InitShow, and the
 * timer thread ticks every 500 ms and starts whatever intent has been set once the splash count
 * runs out. The volatile intent, isEnd and bintent fields are the only link between the two
 * threads.
 */
package com.android.hisunweibo;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;

import java.util.List;

import weibo4andriod.Weibo;
import weibo4andriod.WeiboException;

public class mainActivity extends Activity {

	/**
	 * Counted in 500 ms ticks, so 3 keeps the splash up for at least 1.5 s even when loading
	 * finishes at once.
	 */
	int SPLASH_DISPLAY_LENGHT = 3;
	public static String LOGTAG = "MainActivity";
	volatile Intent intent = null;
	volatile boolean isEnd = false;
	volatile boolean bintent = false;

	/**
	 * Also counted in ticks: 10 ticks is 5 s, after which the timer builds the intent itself
	 * instead of waiting for the loader.
	 */
	int MaxTime = 10;
	private String sUserID;
	private String sUserName;
	private String sScreenName;
	private UserInfo user;
	private List<UserInfo> userList;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		// 设置网络监听
		ConnectivityReceiver.registerReceiver(getApplicationContext());
		ConfigHelper.weiboInst = OAuthConstant.getInstance().getWeibo();
		ConfigHelper.dbhelper = new DataHelper(this);

		// 启动画面计时，到时后跳转到下一个界面
		final Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				while (true) {
					try {
						Thread.sleep(500);
						SPLASH_DISPLAY_LENGHT--;
						MaxTime--;
						if (SPLASH_DISPLAY_LENGHT <= 0) {

							// MaxTime is compared with exactly 0, so this fires only on the tenth
							// tick. Setting isEnd first makes the still-running loader skip its
							// star database rewrite and its own setIntent. The intent is then
							// chosen from whatever bintent holds at that moment.
							if (MaxTime == 0 && intent == null) {
								isEnd = true;
								setIntent();
							}
							Log.e(LOGTAG, "startActivity before");
							// Until some thread sets intent, the loop keeps polling every 500 ms.
							if (intent != null) {
								startActivity(intent);
								Log.e(LOGTAG, "startActivity before");
								mainActivity.this.finish();
								break;
							}

						}
					} catch (InterruptedException e) {
						e.printStackTrace();
						Log.e(LOGTAG, e.getMessage());
					}
				}
			}
		});

		final Thread t = new Thread(new Runnable() {
			@Override
			public void run() {
				InitShow();
			}
		});
		t.start();
		thread.start();
		CommFunc.createFile(this);
	}

	/**
	 * For the tab screen it also loads the stored tokens into the Weibo instance, which may make a
	 * network call on whichever thread calls it. This relies on user having been set by
	 * InitUserInfo.
	 */
	public void setIntent() {
		if (!bintent) {
			intent = new Intent();
			intent.setClass(mainActivity.this, sinaauthActivity.class);
		} else {
			intent = new Intent();
			intent.setClass(mainActivity.this, MyTabActivity.class);
			InitWeiboInstInfo();
		}
	}

	public void InitShow() {
		// bintent is set before the possibly slow star download, so a timeout during that download
		// still picks the right screen.
		bintent = InitUserInfo();
		getStarInfo();
		if (!isEnd) {
			setIntent();
		}

	}

	// 读取用户信息到内存
	public boolean InitUserInfo() {

		// A non-empty user table is not enough on its own. The preferences must also hold an
		// account name, and the saved USERID must have a row. Only then are user and
		// ConfigHelper.nowUser set and true returned.
		userList = ConfigHelper.dbhelper.GetUserList(true);
		if (userList.isEmpty()) {
			return false;
		}

		SharedPreferences settings = getSharedPreferences(ConfigHelper.PREF_FILE_NAME,
				MODE_PRIVATE);

		sUserID = settings.getString("USERID", "");
		sUserName = settings.getString("USERACCOUNT", "");
		sScreenName = settings.getString("USERNAME", "");

		Log.e(LOGTAG, "getPrefs userid:" + sUserID + "username:" + sUserName);

		// 判断SharedPreferences 内是否有内容
		if (sUserName.length() == 0) {
			// 如果评估内容为空 ，清空用户表
			ConfigHelper.dbhelper.DelAlluserInfo();
			Log.e(LOGTAG, "SharedPreferences sUserName is empty");
			return false;
		}
		if (ConfigHelper.dbhelper.HaveUserInfo(sUserID)) {
			user = ConfigHelper.dbhelper.getUserInfo(sUserID);
			Log.e(LOGTAG, "userid:" + user.getUserId());
			ConfigHelper.nowUser = user;
			return true;
		}
		return false;
	}

	public void InitWeiboInstInfo() {
		System.setProperty("weibo4j.debug", "true");
		ConfigHelper.weiboInst.setOAuthConsumer(Weibo.CONSUMER_KEY,
				Weibo.CONSUMER_SECRET);

		String token = user.getToken();
		String tokensec = user.getTokenSecret();
		ConfigHelper.weiboInst.setOAuthAccessToken(token, tokensec);
		// 与登录时一样取得微博用户信息
		if (CommFunc.isNetConnect(getApplicationContext())) {
			try {
				ConfigHelper.sinauser = ConfigHelper.weiboInst.showUser(user.getUserId());
			} catch (WeiboException e) {
				Log.e(LOGTAG, "showUser" + e.getMessage());
			}
		}
	}

	/**
	 * Has no effect without a network. Otherwise it fetches the star list and, unless the timer
	 * has already ended the splash, replaces every cached star row, skipping null entries. Any
	 * exception is only logged.
	 */
	public void getStarInfo() {
		if (!CommFunc.isNetConnect(getApplicationContext())) {
			Log.e(LOGTAG, "getStarInfo --newworkerror");
			return;
		}

		try {
			long startTime = System.currentTimeMillis();
			List<StarsInfo> starlist = ConfigHelper.weiboInst
					.getHisunWeiboStarList();
			long fetchTime = System.currentTimeMillis();
			if (!isEnd) {
				ConfigHelper.dbhelper.DelAllStarsInfo();

				long deleteTime = System.currentTimeMillis();
				int nListCount = starlist.size();
				for (int i = 0; i < nListCount; ++i) {
					StarsInfo starinfo = starlist.get(i);
					if (starinfo != null) {
						ConfigHelper.dbhelper.SaveStarsInfo(starinfo);
					}
				}
				long saveTime = System.currentTimeMillis();
				Log.e(LOGTAG, "time1 = " + (fetchTime - startTime)
						+ "   time2 = " + (deleteTime - fetchTime)
						+ "  time3 = " + (saveTime - deleteTime));
			}

		} catch (Exception e) {
			Log.e(LOGTAG, "getStarInfo" + e.getMessage());
		}
	}
}
