/*
 * Fills a fixed nine-cell grid with star entries loaded through the database helper, padding with
 * empty StarsInfo objects when fewer than nine exist. A background thread downloads pictures that
 * are not yet cached, stores them through the same helper, then refreshes the grid on the main
 * thread. getView shows a cached picture or a default face. Each real cell's button dials the
 * star's IVR number, and the first call by the current user shows a charges notice first.
 */
package com.android.hisunweibo;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

public class StarAdapter extends BaseAdapter {

	String strTag = "StarAdapter ";
	private Context context;
	private List<StarsInfo> StarListData = null;
	private int resource;
	private int nlistSize;

	public StarAdapter(Context context, int resource) {
		this.context = context;
		this.resource = resource;

		if (StarListData != null) {
			StarListData.clear();
		}
		// 获取数据
		StarListData = ConfigHelper.dbhelper.GetStarsList(true, null);

		// nlistSize counts real entries, capped at 9: 4 loaded entries get 5 padding items and
		// nlistSize 4, while 12 stay unpadded and nlistSize becomes 9.
		nlistSize = StarListData.size();
		for (int i = nlistSize; i < 9; i++) {
			StarsInfo starinfo = new StarsInfo();
			StarListData.add(starinfo);
		}
		if (nlistSize > 9) {
			nlistSize = 9;
		}

		// 图片在后台线程中下载，下载完后刷新网格
		new Thread(new Runnable() {
			public void run() {
				downstarGridImage();
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					public void run() {
						notifyDataSetChanged();
					}
				});
			}
		}).start();

	}

	public void downstarGridImage() {
		// Only real entries are scanned, and pictures already cached are skipped.
		for (int i = 0; i < nlistSize; i++) {
			StarsInfo starinfo = StarListData.get(i);
			if (starinfo != null) {
				String imageurl = starinfo.getPicurl();
				if (ConfigHelper.dbhelper.getIconDrawable(imageurl) == null) {
					DownImageByStarURL(imageurl);
				}
			}
		}
	}

	public int getCount() {
		// Always nine cells, matching the padding done in the constructor.
		return 9;
	}

	public Object getItem(int position) {
		// Returns the position itself, not the StarsInfo.
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		StarsGridHolder sh;

		if (convertView == null) {
			convertView = inflater.inflate(this.resource, null);
			sh = new StarsGridHolder();
			sh.ProfileImg = ((ImageView) convertView
					.findViewById(R.id.image_star_pic));
			sh.btnPlay = ((ImageButton) convertView
					.findViewById(R.id.btn_StarGridPlay));
			sh.starname = ((TextView) convertView
					.findViewById(R.id.text_star_name));
			// New views start with the default face; recycled ones are reset below.
			sh.ProfileImg.setImageResource(R.drawable.starface);
			convertView.setTag(sh);
		} else {
			sh = (StarsGridHolder) convertView.getTag();
		}

		StarsInfo starinfo = StarListData.get(position);
		// Padding cells show the default face, no name and no click handler, also on a recycled
		// view.
		if (position < nlistSize) {
			sh.starname.setText(starinfo.getName());

			// 显示加载的图片
			String imageurl = starinfo.getPicurl();
			Bitmap cachedImage = ConfigHelper.dbhelper.getIconDrawable(imageurl);

			if (cachedImage == null) {
				sh.ProfileImg.setImageResource(R.drawable.starface);
			} else {
				sh.ProfileImg.setImageBitmap(cachedImage);
			}

			// Stored on the button as a tel: URI, so the click handler reads the number back from
			// the tag.
			sh.btnPlay.setTag("tel:" + starinfo.getIVR());
			sh.btnPlay.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					final String callnum = (String) v.getTag();
					Log.e("StarAdapter", "callnum:" + callnum);
					// judgeFirst also records the call, so the notice appears only on the first
					// click, even if that dialog is dismissed without calling.
					boolean flag = judgeFirst();
					if (flag) {
						// 第一次拨打时先提示资费
						new AlertDialog.Builder(context)
		    					.setMessage("您即将通过电话呼叫的方式接通明星语音专区，拨打该专区仅需支"
		    							+ " 付由运营商收取的标准通信费")
		    					.setPositiveButton("确定",
		    							new DialogInterface.OnClickListener() {
		    								public void onClick(
		    										DialogInterface dialog,
		    										int which) {
		    									dialog.cancel();
		    									Uri uri = Uri.parse(callnum);
		    									// ACTION_CALL places the call directly, which needs
		    									// the CALL_PHONE permission.
		    									Intent itent = new Intent(Intent.ACTION_CALL, uri);
		    									context.startActivity(itent);
		    								}
		    							}).create().show();
					} else {
						Uri uri = Uri.parse(callnum);
						Intent itent = new Intent(Intent.ACTION_CALL, uri);
						context.startActivity(itent);
					}

				}
			});
		} else {
			sh.starname.setText("");
			sh.ProfileImg.setImageResource(R.drawable.starface);
			sh.btnPlay.setOnClickListener(null);
		}
		return convertView;
	}

	private boolean judgeFirst() {
		// The flag is kept per user under Call plus the user id: a missing or empty value means
		// never called, and it is set to 1 at once.
		String strUserId = ConfigHelper.nowUser.getUserId();
		SharedPreferences settings = context.getSharedPreferences(
				ConfigHelper.PREF_FILE_NAME, Context.MODE_PRIVATE);
		String telvalue = settings.getString("Call" + strUserId, "");
		boolean bflag = false;
		if (telvalue.equals("")) {
			SharedPreferences.Editor sEdit = settings.edit();
			sEdit.putString("Call" + strUserId, "1").commit();
			bflag = true;
		}
		return bflag;
	}

	private boolean writeFirst(String strId) {
		SharedPreferences settings = context.getSharedPreferences(
				ConfigHelper.PREF_FILE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor sEdit = settings.edit();
		return sEdit.putString("Call" + strId, "1").commit();
	}

	/**
	 * Downloads one picture and saves it with its URL and time through the database helper;
	 * nothing is saved if DownloadImg returns null, and a malformed URL returns null.
	 */
	public Bitmap DownImageByStarURL(String ImageURL) {
		URL picUrl = null;
		Bitmap cachedImage = null;
		try {
			picUrl = new URL(ImageURL);
			ImageInfo imageinfo = new ImageInfo();
			cachedImage = CommFunc.DownloadImg(picUrl);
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
