package com.android.hisunweibo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 公共函数
 */
public class CommFunc {

	// 创建录音和照片目录
	public static void createFile(Context context) {
		new File(ConfigHelper.RECORD_PATH).mkdirs();
		new File(ConfigHelper.PHOTO_PATH).mkdirs();
	}

	// 判断网络是否连接
	public static boolean isNetConnect(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * Shows the text as a toast; a call from another thread is handed to the main thread.
	 */
	public static void DisplayToast(final Context context, final String text) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * Null when the url is null, can't be read or isn't a picture.
	 */
	public static Bitmap DownloadImg(URL url) {
		if (url == null) {
			return null;
		}
		try {
			InputStream in = url.openStream();
			try {
				return BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			return null;
		}
	}

	/**
	 * Downloads the picture off the main thread, then shows it in the view on the main thread.
	 */
	public static void ShowImg(final ImageView view, final URL url) {
		new Thread(new Runnable() {
			public void run() {
				final Bitmap bitmap = DownloadImg(url);
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					public void run() {
						view.setImageBitmap(bitmap);
					}
				});
			}
		}).start();
	}

	public static String getFormatDate() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	// 判断SD卡是否存在
	public static boolean IsHaveSDCard() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}
}
