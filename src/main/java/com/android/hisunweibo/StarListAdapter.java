/*
 * Builds a list of stars split into lettered sections and lets the user call a star's voice line.
 * initListData loads records from the shared database helper and puts a one-letter header string
 * before each run of records whose English name starts with a new letter. It records each header's
 * index in a sorted set. getItemViewType reads that set, so ListView recycles header rows and star
 * rows separately. getView fills a header row with its letter, or a star row with name, cached
 * picture and a call button, and judgeFirst tracks in shared preferences whether a user has
 * already seen the call notice.
 */
package com.android.hisunweibo;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

public class StarListAdapter extends BaseAdapter {
	private Context context;
	private int resource;
	private int sepRESID;
	private List<StarsInfo> StarListData = null;
	/**
	 * Indexes into mData that hold header strings rather than StarsInfo records; getItemViewType
	 * looks positions up here.
	 */
	private TreeSet<Integer> mSeparatorsSet = new TreeSet<Integer>();
	/**
	 * Mixed list of String headers and StarsInfo records in display order; getCount and getView
	 * index it directly, so a position means the same row in both.
	 */
	private ArrayList<Object> mData = new ArrayList<Object>();
	private static final String LOGTAG = "StarAdapter";

	/** 表示条目为正常条目 */
	private static final int TYPE_ITEM = 0;
	/** 表示条目为分割条目 */
	private static final int TYPE_SEPARATOR = 1;
	/**
	 * ListView expects view types in the range 0 to count minus 1, so the count is one more than
	 * the highest type.
	 */
	private static final int TYPE_MAX_COUNT = TYPE_SEPARATOR + 1;
	private List<StarsInfo> strListInfo = null;
	private static final char CHAR_NULL = ' ';

	public StarListAdapter(Context context, int resource, int sepresid) {
		this.context = context;
		sepRESID = sepresid;
		this.resource = resource;
	}

	/**
	 * A non-null key always takes the keyed query GetStarsList(true, key); with a null key,
	 * bsearch picks GetStarsList(null) or the full list GetStarsList(false, null). Rows are
	 * appended to mData and mSeparatorsSet, so each load is meant for a newly built adapter.
	 */
	public void initListData(boolean bsearch, String key) {
		if (key != null) {
			StarListData = ConfigHelper.dbhelper.GetStarsList(true, key);
		} else {
			if (bsearch)
				StarListData = ConfigHelper.dbhelper.GetStarsList(key);
			else
				StarListData = ConfigHelper.dbhelper.GetStarsList(false, null);
		}
		int nCount = StarListData.size();
		String lastsubname = "";
		for (int i = 0; i < nCount; i++) {
			StarsInfo info = StarListData.get(i);
			// Each English name needs at least one character. For example, the names "andy",
			// "Amy", "Bob" give mData = ["A", andy, Amy, "B", Bob] and separators {0, 3}; a header
			// appears only on a change of letter, so records out of order repeat a letter.
			String subenname = info.getEnName().substring(0, 1).toUpperCase();
			if (!subenname.equals(lastsubname)) {
				mData.add(subenname);
				// The header was just appended, so its index is the new size minus one.
				mSeparatorsSet.add(mData.size() - 1);
				lastsubname = subenname;
			}
			mData.add(info);
		}
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the record; getView reads mData itself.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public int getItemViewType(int position) {
		return mSeparatorsSet.contains(position) ? TYPE_SEPARATOR : TYPE_ITEM;
	}

	public int getViewTypeCount() {
		return TYPE_MAX_COUNT;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		StarsGridHolder sh = null;

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		int type = getItemViewType(position);
		// Only new views are inflated per type. The holder goes in the view tag so recycled views
		// skip findViewById, and a recycled view always matches the row's type because of
		// getItemViewType and getViewTypeCount.
		if (convertView == null) {
			if (type == TYPE_ITEM) {
				convertView = inflater.inflate(resource, null);
				sh = new StarsGridHolder();
				sh.ProfileImg = (ImageView) convertView.findViewById(R.id.imgview_starlist);
				sh.btnPlay = (ImageButton) convertView.findViewById(R.id.Btn_listplay);
				sh.starname = (TextView) convertView.findViewById(R.id.tv_liststarname);
			} else if (type == TYPE_SEPARATOR) {
				convertView = inflater.inflate(sepRESID, null);
				sh = new StarsGridHolder();
				sh.sepeatorText = (TextView) convertView.findViewById(R.id.starlistSeparator);

			}
			convertView.setTag(sh);
		} else {
			sh = (StarsGridHolder) convertView.getTag();
		}
		if (type == TYPE_SEPARATOR) {
			String name = (String) mData.get(position);
			sh.sepeatorText.setText(name);
		} else if (type == TYPE_ITEM) {
			StarsInfo starinfo = (StarsInfo) mData.get(position);
			if (starinfo != null) {
				String starname = starinfo.getName();
				sh.starname.setText(starname);
				String imageurl = starinfo.getPicurl();
				String IVR = starinfo.getIVR();
				// The dial URI is kept on the button's tag, so the click handler reads the number
				// of the row the button currently shows, even after recycling.
				final String callIVR = "tel:" + IVR;
				sh.btnPlay.setTag(callIVR);
				// Pictures come from the database helper's cache by URL; a miss shows the starface
				// placeholder instead.
				Bitmap cachedImage = ConfigHelper.dbhelper.getIconDrawable(imageurl);
				if (cachedImage == null) {
					sh.ProfileImg.setImageResource(R.drawable.starface);
				} else
					sh.ProfileImg.setImageBitmap(cachedImage);

				// A new listener is set on every bind, replacing the one left on a recycled
				// button.
				sh.btnPlay.setOnClickListener(new View.OnClickListener() {

					public void onClick(View v) {

						String IVR = (String) v.getTag();
						Log.e(LOGTAG, "callnum:" + IVR);
						// On the first call per user, a notice dialog is shown, and the call starts
						// once it is confirmed. Later calls start right away.
						if (judgeFirst("Call")) {
							new AlertDialog.Builder(context)
									.setMessage("您即将通过电话呼叫的方式接通明星语音专区，拨打该专区仅需支 付由运营商收取的标准通信费")
									.setPositiveButton("确定", new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int which) {
											dialog.cancel();
											Uri uri = Uri.parse(IVR);
											Intent itent = new Intent(Intent.ACTION_CALL, uri);
											context.startActivity(itent);
										}
									}).create().show();
						} else {
							Uri uri = Uri.parse(IVR);
							Intent itent = new Intent(Intent.ACTION_CALL, uri);
							context.startActivity(itent);
						}

					}
				});

			}
		}

		return convertView;
	}

	/**
	 * The key joins kind and user id, e.g. "Call" and user "u1" give "Callu1". A missing or empty
	 * value means first time; "1" is committed at once, so it returns true once per kind and user,
	 * even if the dialog is then dismissed.
	 */
	public boolean judgeFirst(String strKind) {
		boolean bfirst = false;
		String strUserId = ConfigHelper.nowUser.getUserId();
		SharedPreferences settings = context.getSharedPreferences(ConfigHelper.PREF_FILE_NAME, Context.MODE_PRIVATE);
		if (settings.getString(strKind + strUserId, "").equals("")) {
			bfirst = true;
			SharedPreferences.Editor sEdit = settings.edit();
			sEdit.putString(strKind + strUserId, "1").commit();
		}
		return bfirst;
	}

}
