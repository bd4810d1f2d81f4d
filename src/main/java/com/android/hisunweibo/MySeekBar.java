/*
 * Seek bar that follows a RecordManager's position while it records or plays, and lets the user
 * seek during playback. setRcordManager registers it for state changes. Each non-idle state starts
 * a DelayThread, which posts the state to mHandle every 100 ms until stateID is idle again. The
 * handler reads the manager's position and updates the progress and the OnTrackingToChangeView
 * callbacks. While the user drags, isMove sends progress to the view and stops timer updates from
 * overwriting it.
 */
package com.android.hisunweibo;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class MySeekBar extends SeekBar implements SeekBar.OnSeekBarChangeListener,RecordManager.OnStateChangedListener {

	RecordManager recordManager;
	/**
	 * True from the start of a drag to its end.
	 */
	boolean isMove = false;
	final static int IDLE_STATE = 0;
	final static int TRACKING_STATE = 1;
	final static int MAX = 1000;
	static public interface OnTrackingToChangeView {
		public void onStatePlaying(int time,long alltime);

		public void onStateIdle();

		public void onStateRecording(int timeRecorded, long size, long alltime);
	}

	OnTrackingToChangeView onTrackingToChangeView;
	int stateID;
	long alltime;

	public MySeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnSeekBarChangeListener(this);
		// The bar stays disabled until the playing state enables it in onStateChanged.
		setEnabled(false);
	}

	public void setRcordManager(RecordManager recordManager) {
		this.recordManager = recordManager;
		recordManager.setOnStateChangedListener(this);
	}

	public void setZero() {
		setProgress(0);
		this.onTrackingToChangeView.onStateIdle();
	}

	public void setOnTrackingToChangeView(
			OnTrackingToChangeView onTrackingToChangeView) {
		this.onTrackingToChangeView = onTrackingToChangeView;
	}

	public void track() {
		// A fresh thread is made each time, since a Thread can be started only once.
		thread = new DelayThread(100);
		// The length is read once per tracking run and is used for seeking and for reports.
		alltime = recordManager.sampleLength();
		thread.start();
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// Progress set by the handler is ignored here, so only user drags reach the view.
		if (!isMove)
			return;
		// The view takes per mille of the length, as the timer's positions are.
		int position = seekBar.getProgress() * MAX / getMax();
		onTrackingToChangeView.onStatePlaying(position,alltime);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		isMove = true;
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		int dest = seekBar.getProgress();
		// seeking is only applied while playing
		if(stateID == RecordManager.PLAYING_STATE){
			// With alltime 60000 and progress 500 of max 1000, the manager seeks to 30000.
			recordManager.setPosition((int)alltime * dest / getMax());
		}
		isMove = false;
	}

	@Override
	public void onError(int error) {

	}
	
	public void statePlay(int second,long alltime){
		if(!isMove)
		onTrackingToChangeView.onStatePlaying(second,alltime);
	}



	// states: 0 idle, 1 recording, 2 playing
	@Override
	public void onStateChanged(int state) {
		// The DelayThread loop reads stateID, so an idle state here ends the running thread.
		stateID = state;
		switch (state) {
		case RecordManager.IDLE_STATE:
			setEnabled(false);
			setProgress(0);
			break;
		case RecordManager.RECORDING_STATE:
			track();
			setEnabled(false);
			break;
		case RecordManager.PLAYING_STATE:
			track();
			setEnabled(true);
			break;
		}
	}

	DelayThread thread = new DelayThread(100);

	public class DelayThread extends Thread {
		int milliseconds;

		DelayThread(int milliseconds) {
			this.milliseconds = milliseconds;
		}

		public void run() {
			// Polls until the state turns idle, sending one message per pause.
			while (stateID != IDLE_STATE) {
				try {
					sleep(milliseconds);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				// The state travels as the message's what field, so the handler branches on the
				// state at send time.
				mHandle.sendEmptyMessage(stateID);
			}
			// This last message after leaving the loop lets the handler reset the bar to zero.
			mHandle.sendEmptyMessage(stateID);
		}

	}

	private Handler mHandle = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			int position = recordManager.getPosition();
			switch (msg.what) {
			case RecordManager.IDLE_STATE:
				setProgress(0);
				statePlay(0, 0);
				break;
			case RecordManager.PLAYING_STATE:
				// Scales the manager's position down by ten; for example, 4500 becomes 450.
				setProgress(position / 10);
				statePlay(position, alltime);
				break;
			case RecordManager.RECORDING_STATE:
				setProgress(position / 10);
				long size = recordManager.getfileLength();
				onTrackingToChangeView.onStateRecording(position/10, size,alltime);
				break;
			default:
				break;
			}
		}
	};

}
