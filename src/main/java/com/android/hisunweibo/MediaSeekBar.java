/*
 * Wraps MySeekBar with three labels: current time, total time and record size. It creates its own
 * RecordManager and hands it to the seek bar, and setRecordManager swaps in another. As the seek
 * bar's OnTrackingToChangeView, it turns playing, recording and idle callbacks into label text.
 */
package com.android.hisunweibo;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class MediaSeekBar extends LinearLayout implements MySeekBar.OnTrackingToChangeView{

	private Context context;
	private TextView record_size;
	private TextView time_now;
	private TextView time_all;
	
	private MySeekBar seekBar;
	
	private RecordManager recordManager;
	
	public MediaSeekBar(Context context ,AttributeSet attrs) {
		super(context,attrs);
		this.context = context;
		LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.media_seekbar, null);
		this.addView(view);
		
		record_size = (TextView) this.findViewById(R.id.record_size);
		time_now = (TextView) this.findViewById(R.id.time_now);
		time_all = (TextView) this.findViewById(R.id.time_all);
		seekBar = (MySeekBar) this.findViewById(R.id.mseekbar);
		seekBar.setOnTrackingToChangeView(this);
		
		recordManager = new RecordManager(context);
		// The seek bar must hold the same manager this view later detaches from its phone
		// listener.
		seekBar.setRcordManager(recordManager);
		
	}
	
	/** 界面销毁时不再监听电话 */
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Uses whichever manager was set last, since setRecordManager replaces the field.
		recordManager.teleManager.listen(recordManager, PhoneStateListener.LISTEN_NONE);
	}

	/**
	 * seekbar 置为0
	 */
	public void setZero() {
		seekBar.setZero();
	}
	
	/**
	 * @param recordManager
	 * 
	 */
	public void setRecordManager(RecordManager recordManager) {
		this.recordManager = recordManager;
		seekBar.setRcordManager(recordManager);
	}
	/**
	 * @return 返回RecordManager
	 * 
	 */
	public RecordManager getRecordManager() {
		return recordManager;
	}
	
	/**
	 * @param millis 时间毫秒
	 * @return 时间 转换成 00：00
	 */
	public String formatTime(long millis) {
		// Only minutes and seconds are formatted: 65,000 ms gives 01:05, and 3,725,000 ms (1 h 2
		// min 5 s) gives 02:05. A duration is no clock time, so no time zone offset is added.
		SimpleDateFormat formatter = new SimpleDateFormat("mm:ss");
		formatter.setTimeZone(TimeZone.getTimeZone("GMT"));
		String time = formatter.format(new Date(millis));
		return time;
	}
	
	/**
	 * @param position当前位置，allPlayTime 所有时间
	 */
	@Override
	public void onStatePlaying(int position, long allPlayTime) {
		// Both zero means nothing to play, so the labels are blanked and the total shows (00:00).
		if(position == 0 && allPlayTime == 0) {			
			time_now.setText("");
			time_all.setText("(00:00)");
		}else {
			record_size.setText("");
			// position is in thousandths of the total: 500 of a 60,000 ms clip gives 30,000 ms,
			// shown as 00:30.
			long now = (position*allPlayTime) /1000;
			time_now.setText(formatTime(now));
			time_all.setText("(" + formatTime(allPlayTime) + ")");
		}
	}

	/**
	 * @param position 当前位置
	 * @param length 录音长度
	 * @param allRecordTime 所有时间
	 */
	@Override
	public void onStateRecording(int position,long length,long allRecordTime) {
		// position counts percent of 90 s: position 49 gives 90*1000*50/100 = 45,000 ms, shown as
		// 00:45.
		time_now.setText(formatTime(  (90* 1000*(position + 1)) /100 ));
		// Integer division rounds down: length 5000 shows "4K".
		record_size.setText(length/1024 + "K");
		time_all.setText("(" + formatTime( allRecordTime) + ")");
	}
	
	@Override
	public void onStateIdle() {
		
		time_now.setText("");
		record_size.setText("");
		time_all.setText("(00:00)");
		
	}
	
}
