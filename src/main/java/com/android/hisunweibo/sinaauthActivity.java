/*
 * Logs in with an account and password through xAuth, then stores the user and prepares the shared
 * Weibo instance before opening the tab screen. Pressing the button validates the inputs, shows a
 * progress dialog and starts a worker thread that runs the login steps and sets intent on success.
 * A second thread polls every 500 ms to start that intent, or stops once the worker has ended
 * without one. On failure the worker posts to messageHandle, which shows an error dialog. onStop
 * saves the user id, account and screen name to preferences only after a login has set userID, and
 * mainActivity reads them on the next start.
 */
package com.android.hisunweibo;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

import weibo4andriod.HisunUserInfo;
import weibo4andriod.User;
import weibo4andriod.Weibo;
import weibo4andriod.WeiboException;
import weibo4andriod.http.AccessToken;
import weibo4andriod.http.RequestToken;

public class sinaauthActivity extends Activity implements View.OnClickListener {
	private static String LOGTAG = "sinaauthActivity";
	ImageButton m_btnauth;
	EditText m_editAccount;
	EditText m_editPassword;
	private String strAccount = "";
	private String strPassword = "";
	/**
	 * Stays empty until InitxAuth gets an access token, and onStop treats a non-empty value as
	 * proof of a login.
	 */
	private String userID = "";
	public User weibouser;
	private List<StarsInfo> StarListData = null;
	/**
	 * Volatile because the login thread writes it and the polling thread reads it.
	 */
	volatile Intent intent = null;
	ProgressDialog dialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.sinaauth);

		m_btnauth = (ImageButton) findViewById(R.id.btnauth_auth);
		m_editAccount = (EditText) findViewById(R.id.edit_account_auth);
		m_editPassword = (EditText) findViewById(R.id.edit_password_auth);

		m_btnauth.setOnClickListener(this);

	}

	@Override
	protected void onStop() {
		super.onStop();
		Log.e(LOGTAG, "onStopbegin");
		if (userID.length() == 0) {	// 未登录成功，保留之前保存的用户
			return;
		}
		SharedPreferences uiState = getSharedPreferences(ConfigHelper.PREF_FILE_NAME,
				MODE_PRIVATE);

		SharedPreferences.Editor editor = uiState.edit();
		editor.putString("USERID", userID);
		editor.putString("USERACCOUNT", strAccount);
		editor.remove("USERPWD");	// 密码不保存
		if (ConfigHelper.nowUser != null) {
			editor.putString("USERNAME", ConfigHelper.nowUser.getUserName());
		}
		// commit writes synchronously, so the values are on disk before the activity stops.
		editor.commit();
	}

	// 处理常用事件
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnauth_auth:
			onBtnauth(v);
			break;
		default:
			break;
		}
	}

	// 登录失败时提示用户名或密码错误
	private Handler messageHandle = new Handler() {
		// The handler is created on the main thread when the activity is constructed, so this runs
		// on the UI thread. The message content is ignored: any message shows the same error.
		@Override
		public void handleMessage(Message msg) {
			AlertDialog.Builder ab = new AlertDialog.Builder(
					sinaauthActivity.this);
			ab.setMessage("用户名或密码错误")
					.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.cancel();
								}
							}).create().show();
		};
	};

	/**
	 * The account is checked before the password, so only one alert appears at a time. Without a
	 * network, a toast is shown and no thread is started.
	 */
	public void onBtnauth(View v) {
		// 判空
		strAccount = m_editAccount.getText().toString();
		strPassword = m_editPassword.getText().toString();
		String strTip;

		if (strAccount == null || strAccount.length() == 0) {
			strTip = getResources().getString(R.string.user_null);
			AlertDialog.Builder ab = new AlertDialog.Builder(this);
			ab.setMessage(strTip)
					.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.cancel();
								}
							}).create().show();
		} else if (strPassword == null || strPassword.length() == 0) {
			strTip = getResources().getString(R.string.pwd_null);
			AlertDialog.Builder ab = new AlertDialog.Builder(this);
			ab.setMessage(strTip)
					.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.cancel();
								}
							}).create().show();
		} else {
			// 判断网络连接情况
			if (!CommFunc.isNetConnect(this)) {
				CommFunc.DisplayToast(this, getResources().getString(
						R.string.networkerror));
				return;
			}

			// The dialog is indeterminate and cannot be cancelled. It is dismissed by the polling
			// thread on success or by the worker on failure.
			dialog = ProgressDialog.show(this, "", "登录中...", true, false);
			final Thread t = new Thread(new Runnable() {

				@Override
				public void run() {
					boolean bAuthRet = InitxAuth();
					// The order matters: InitxAuth sets ConfigHelper.nowUser, and
					// InitWeiboInstInfo then reads its tokens. The star images are downloaded
					// before intent is set, so the screen switch waits for them.
					if (bAuthRet) {
						InitHisunAuth();
						InitWeiboInstInfo();
						initDownGridStar();
						intent = new Intent();
						intent.setClass(sinaauthActivity.this,
								MyTabActivity.class);
					} else {
						dialog.dismiss();
						messageHandle.sendEmptyMessage(0);
					}
				}
			});

			// 等待登录完成后跳转
			final Thread th = new Thread(new Runnable() {

				@Override
				public void run() {
					while (true) {
						try {
							Thread.sleep(500);

							// The activity finishes after launching the tab screen, so pressing
							// back does not return to the login form.
							if (intent != null) {
								startActivity(intent);
								sinaauthActivity.this.finish();
								dialog.dismiss();
								break;
							}
							if (!t.isAlive() && intent == null) {	// 登录失败，不再等待
								break;
							}
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}

			});
			// The polling thread is started after the worker. Its first 500 ms sleep lets the
			// worker be alive before isAlive is checked.
			t.start();
			th.start();

		}
	}

	// 使台网用户登录并注册
	public boolean InitHisunAuth() {

		Weibo weiboInst = OAuthConstant.getInstance().getWeibo();
		try {
			HisunUserInfo hUserInfo = weiboInst.registerHisunMediaServer(
					strAccount, strPassword, "123456789");
			if (hUserInfo != null) {
				String msgId = hUserInfo.MsgID;
			}
		} catch (WeiboException e) {
			Log.e(LOGTAG, "InitHisunAuth-exception" + e.getMessage());
			e.printStackTrace();
		}
		return true;
	}

	// 实例化登录后的weibo属性
	public void InitWeiboInstInfo() {
		System.setProperty("weibo4j.debug", "true");
		ConfigHelper.weiboInst.setOAuthConsumer(Weibo.CONSUMER_KEY,
				Weibo.CONSUMER_SECRET);

		String token = ConfigHelper.nowUser.getToken();
		String tokensec = ConfigHelper.nowUser.getTokenSecret();
		ConfigHelper.weiboInst.setOAuthAccessToken(token, tokensec);
	}

	/**
	 * The shared Weibo instance is reset first, so no tokens from an earlier user carry over. A
	 * null request token or access token returns false. Any WeiboException also returns false,
	 * including one from getUserInfo; by then userID and nowUser are already set, so onStop still
	 * saves them.
	 */
	public boolean InitxAuth() {

		try {
			Weibo weiboInst = OAuthConstant.getInstance().resetWeibo();
			weiboInst.setOAuthConsumer(Weibo.CONSUMER_KEY,
					Weibo.CONSUMER_SECRET);

			String callbackurl = "Weibo://sinaauthActivity";

			Log.v(LOGTAG, "InitxAuth ---getOAuthRequestToken--before");
			RequestToken reqtoken = weiboInst
					.getOAuthRequestToken(callbackurl);
			if (reqtoken == null) {
				Log.e(LOGTAG, "getReqToken failed");
				return false;
			} else {
				Log.v(LOGTAG, "REQTOKEN received");

			}

			System.setProperty("weibo4j.user", strAccount);
			System.setProperty("weibo4j.password", strPassword);
			String source = "client_auth";

			AccessToken acctoken = weiboInst.getXAuthAccessToken(strAccount,
					strPassword, source);

			if (acctoken == null) {
				Log.v(LOGTAG, "getaccToken failed");
				return false;
			} else {
				Log.v(LOGTAG, "ACCTOKEN received");
			}

			int userId = acctoken.getUserId();
			// The numeric id becomes the decimal string key used in the database and preferences,
			// e.g. 12345 becomes "12345".
			String sUserId = Integer.toString(userId);
			String userKey = acctoken.getToken();
			String userSecret = acctoken.getTokenSecret();
			Log.e(LOGTAG, "userid:[" + sUserId + "]");

			UserInfo user = new UserInfo();
			user.setUserId(sUserId);
			user.setToken(userKey);
			user.setTokenSecret(userSecret);
			user.setUserAccount(strAccount);
			ConfigHelper.nowUser = user;
			userID = sUserId;
			Log.e(LOGTAG, "begin save userinfo");

			// Updates the row when the id is already stored and inserts it otherwise, so logging
			// in again never adds a second row for the same id.
			if (ConfigHelper.dbhelper.HaveUserInfo(sUserId)) {
				ConfigHelper.dbhelper.UpdateUserInfo(user);
			} else {
				ConfigHelper.dbhelper.SaveUserInfo(user);
			}

			Log.e(LOGTAG, "userid:" + sUserId);
			getUserInfo(sUserId);
			return true;
		} catch (WeiboException e) {
			Log.v(LOGTAG, "exception:" + e.getMessage() + "errcode:"
					+ e.getStatusCode());
		}
		return false;
	}

	// 保存用户的头像
	public void getUserInfo(String sUserID) throws WeiboException {
		Weibo weiboInst = OAuthConstant.getInstance().getWeibo();
		weibouser = weiboInst.showUser(sUserID);

		ConfigHelper.sinauser = weibouser;
		ConfigHelper.nowUser.setUserName(ConfigHelper.sinauser.getScreenName());
		URL usericonurl = weibouser.getProfileImageURL();

		Bitmap userIcon = CommFunc.DownloadImg(usericonurl);
		String userName = ConfigHelper.nowUser.getUserName();
		ConfigHelper.dbhelper.UpdateUserInfo(userName, userIcon,
				ConfigHelper.nowUser.getUserId());
	}

	public void initDownGridStar() {
		StarListData = ConfigHelper.dbhelper.GetStarsList(true, null);
		downstarGridImage();
	}

	// 下载前 9 个明星中尚未缓存的图片
	public void downstarGridImage() {
		// The count is capped at nine: a list of 20 stars gives 9 downloads at most, and a list of
		// 4 gives 4.
		int nlistSize = StarListData.size();
		if (nlistSize > 9) {
			nlistSize = 9;
		}
		for (int i = 0; i < nlistSize; i++) {
			StarsInfo starinfo = StarListData.get(i);
			if (starinfo != null) {
				String imageurl = starinfo.getPicurl();
				// Only URLs with no cached drawable are fetched, so a repeat login downloads
				// nothing new.
				if (ConfigHelper.dbhelper.getIconDrawable(imageurl) == null) {
					DownImageByStarURL(imageurl);
				}
			}
		}
	}

	/**
	 * A malformed URL prints the stack trace and returns null. A failed download also returns null
	 * and saves nothing. Otherwise the bitmap is stored with its URL and the current formatted
	 * date.
	 */
	public Bitmap DownImageByStarURL(String ImageURL) {
		URL url;
		Bitmap cachedImage = null;
		try {
			url = new URL(ImageURL);
			ImageInfo imageinfo = new ImageInfo();

			cachedImage = CommFunc.DownloadImg(url);
			if (cachedImage != null) {
				imageinfo.setURL(ImageURL);
				imageinfo.setImage(cachedImage);
				imageinfo.setUpdateTime(CommFunc.getFormatDate());
				ConfigHelper.dbhelper.SaveImageInfo(imageinfo);
			}

		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		return cachedImage;
	}

}
