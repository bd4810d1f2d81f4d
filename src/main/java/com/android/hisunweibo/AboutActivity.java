/*
 * Shows the about screen: a title bar with a back button, plus a follow button. The follow button
 * first checks the network. It then starts a worker thread that uses the shared Weibo client in
 * ConfigHelper to test whether the current user already follows a fixed account id, and creates
 * the friendship if not. The outcome message is posted back to the UI thread and shown in a
 * one-button dialog. ConfigHelper.nowUser and ConfigHelper.weiboInst must already be set before
 * the button is pressed.
 */
package com.android.hisunweibo;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;

import weibo4andriod.User;
import weibo4andriod.WeiboException;

public class AboutActivity extends BaseActivity {

	private Button btnBack;
	private ImageButton btn_guanzhu;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 设置无标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// setView must run before init: setTitleBar does nothing while the layout field is still
		// null, and findViewById searches the layout that setView installs.
		setView(R.layout.about);
		init();
	}

	private void init() {
		this.setTitleBar(BaseLayout.TITLE_DEFAULT, "返回", null, null);
		btnBack = (Button) findViewById(R.id.btn_title_left);
		btn_guanzhu = (ImageButton) this.findViewById(R.id.btn_guanzhu);
		btn_guanzhu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				OnBtnGuanzhu();
			}
		});
		btnBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	public void OnBtnGuanzhu() {

		if (!CommFunc.isNetConnect(this)) {

			CommFunc.DisplayToast(this, this.getResources().getString(
					R.string.networkerror));

		} else {
			// 网络请求在后台线程中进行，结果回到界面线程显示
			new Thread(new Runnable() {
				public void run() {
					String str = "";
					try {
						String userid = ConfigHelper.nowUser.getUserId();
						Log.e("AboutActiviy", "1--userid" + userid);
						if(ConfigHelper.weiboInst.existsFriendship(userid, "2135399952")){
							str = "您已经关注了小嘴巴官方微博";
						}else{
							User weibouser = ConfigHelper.weiboInst
							.createFriendship("2135399952");
							// Only a non-null user whose id is 0 counts as failure, so a null
							// return falls through to the success message.
							if (null != weibouser
									&& weibouser.getId() == 0) {
								str = "关注小嘴巴官方微博失败";
							} else {
								// 关注成功
								str = "关注小嘴巴官方微博成功";
							}
						}
				
					} catch (WeiboException e) {
						// A WeiboException from either existsFriendship or createFriendship ends
						// here and yields the failure message.
						str = "关注小嘴巴官方微博失败";
						Log.e("aboutactivity", e.getStatusCode() + "str:" + e.getMessage());
						e.printStackTrace();
					}
					// Copied into a final local so the UI-thread Runnable can read it.
					final String message = str;
					runOnUiThread(new Runnable() {
						public void run() {
							AlertDialog.Builder ab = new AlertDialog.Builder(AboutActivity.this);
							DialogInterface.OnClickListener okbtnevent = new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									dialog.cancel();
								}
							};
							ab.setMessage(message).setPositiveButton("确定", okbtnevent).create()
									.show();
						}
					});
				}
			}).start();
		}

	}
}
