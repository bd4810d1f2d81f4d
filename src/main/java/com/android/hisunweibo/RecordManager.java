/*
 * Records 16 kHz mono 16-bit microphone audio, can mix PCM from a raw resource into it, and plays
 * recordings back. It keeps one shared state (idle, recording or playing) and reports changes to
 * listeners through setState. startRecord runs two threads: Recording reads the microphone into
 * the synchronized bufferList until the state leaves RECORDING_STATE, then releases and nulls
 * audioRecord. Mixing drains that list in order into the wb file and, once audioRecord is null,
 * writes the whole list as a WAV. The handler shows a spinner when recording ends and hides it
 * when Mixing finishes, and an incoming ring stops everything.
 */
package com.android.hisunweibo;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Resources;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class RecordManager extends PhoneStateListener implements MediaPlayer.OnCompletionListener,
		MediaPlayer.OnErrorListener {
	public static final int IDLE_STATE = 0;
	public static final int RECORDING_STATE = 1;
	public static final int PLAYING_STATE = 2;

	public static final int NO_ERROR = 0;
	public static final int SDCARD_ACCESS_ERROR = 1;
	public static final int INTERNAL_ERROR = 2;
	public static final int IN_CALL_RECORD_ERROR = 3;

	/**
	 * Read by both worker threads and the UI thread; leaving RECORDING_STATE is what ends the
	 * Recording loop.
	 */
	volatile int nowState = IDLE_STATE;
	protected final String recordmanager = null;
	public String m_playfilepath = "";
	static final String SAMPLE_PREFIX = "recording";
	static final String SAMPLE_PATH_KEY = "sample_path";
	static final String SAMPLE_LENGTH_KEY = "sample_length";
	/**
	 * Raw resource last passed to startPlayFace; Recording opens this id when mixing.
	 */
	int resID = 0;
	Context context;
	private OnStartPlayFace onStartPlayFace;

	static final int frequency = 16000;
	static final int channelConfiguration = AudioFormat.CHANNEL_IN_MONO;
	static final int audioEncoding = AudioFormat.ENCODING_PCM_16BIT;
	int recBufSize;
	int bufSize;
	static File file = null;
	TelephonyManager teleManager = null; // 电话管理器
	volatile List<byte[]> bufferList = null; // 录音写入文件时的缓冲，两个线程共用
	WriteFile write = null;
	File playFile; // 播放的文件路径
	File faceFile;
	File wavFile; // 生成的WAV文件
	File wbFile; // 录音生成的文件
	ProgressDialog dialog = null;

	long mSampleStart = 0; // Time at which latest record or play operation
							// started

	long recorderTimeLength = 0; // 录音文件的时长 ，单位为 毫秒

	/**
	 * Sum of the byte counts the microphone returned this take, added by Recording and passed to
	 * writeWav as the PCM data length.
	 */
	int recorderFileLength = 0; // 用来校验文件长度的值
	/**
	 * Sum of writeWb return values, added up by Mixing and reported by getfileLength.
	 */
	int recorderWbLength = 0; // 录制的wb文件长度值
	/**
	 * Set on the UI thread by startPlayFace during recording, and cleared by Recording once the
	 * resource has no more data.
	 */
	volatile boolean haveMix = false; // 是否需要混音
	boolean isMixing = false; // 是否正在播放Mix
	MediaPlayer mPlayer = null;
	volatile AudioRecord audioRecord = null; // 录音线程结束时置为 null

	public interface OnStateChangedListener {
		void onStateChanged(int state);

		void onError(int error);
	}

	ArrayList<OnStateChangedListener> listenerList;
	/**
	 * Stream over the resource being mixed, opened lazily by Recording and closed when exhausted
	 * or when recording ends.
	 */
	InputStream fis = null;

	public interface OnStartPlayFace {
		void onStartFaceEnd();

		void onPlayingState(boolean bflag);
	}

	public RecordManager(Context context) {
		this.context = context;
		// Minimum buffer for 16000 Hz mono 16-bit input; the AudioRecord and each read use twice
		// this, as bufSize.
		recBufSize = AudioRecord.getMinBufferSize(frequency,
				channelConfiguration, audioEncoding);// 设置录音时最后点数据的缓冲区大小
		if (recBufSize == AudioRecord.ERROR
				|| recBufSize == AudioRecord.ERROR_BAD_VALUE) {
			Log.e("", "recBufSize = " + recBufSize);
			recBufSize = 3000; // 取得的值非法时使用固定的缓冲区大小
		}
		bufSize = recBufSize * 2;
		teleManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		// Registered for call-state changes, so onCallStateChanged can stop recording and playback
		// when the phone rings.
		teleManager.listen(this, PhoneStateListener.LISTEN_CALL_STATE);// 注册,监听接口电话事件
	}

	// 获得录制的文件长度
	public long getfileLength() {
		return recorderWbLength;
	}

	// 跳播
	public void setPosition(int sale) {
		if (nowState == PLAYING_STATE && mPlayer != null) {
			mPlayer.seekTo(sale);
		}
	}

	// 返回播放进度
	public int getPosition() {
		// Progress on a 0 to 1000 scale: while recording it is elapsed time against a 90000 ms cap
		// (45000 ms gives 500), while playing it is the current position over the duration.
		int position = 0;
		if (nowState == IDLE_STATE) {
			position = 0;
		} else {
			switch (nowState) {
			case RECORDING_STATE:
				// getSampleLength also overwrites recorderTimeLength with the elapsed time.
				position = (int) (1000 * getSampleLength() / 90000);
				break;
			case PLAYING_STATE:
				position = mPlayer.getCurrentPosition() * 1000
						/ mPlayer.getDuration();
				break;
			default:
				break;
			}
			// Above 1000 means recording passed 90 seconds or playback passed its duration, so
			// everything is stopped; the out-of-range value is still returned.
			if (position > 1000) {
				stop();
			}
		}
		return position;
	}

	// 状态改变监听器
	public void setOnStateChangedListener(OnStateChangedListener listener) {
		if (listenerList == null) {
			listenerList = new ArrayList<OnStateChangedListener>();
		}
		listenerList.add(listener);
	}

	// 状态值返回
	public int state() {
		return nowState;
	}

	// 取已进行的时间（秒）
	public int progress() {
		// Whole seconds since the current record or play began; 0 when idle.
		return (nowState == RECORDING_STATE || nowState == PLAYING_STATE) ? (int) ((System
				.currentTimeMillis() - mSampleStart) / 1000) : 0;
	}

	// 上次录音的长度
	public long sampleLength() {
		// While recording this reports the 90000 ms cap, not the elapsed time.
		return nowState == RECORDING_STATE ? 90000L : recorderTimeLength;
	}

	// 录音的长度
	public long getSampleLength() {
		recorderTimeLength = System.currentTimeMillis() - mSampleStart;
		// A negative difference is returned as 0, though recorderTimeLength keeps the raw value.
		return recorderTimeLength > 0 ? recorderTimeLength : 0;
	}

	// 取生成文件的时间
	public String getCreatTime() {
		SimpleDateFormat formatter = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		String strTime = formatter.format(new Date(mSampleStart));
		return strTime;
	}

	public File sampleFile() {
		return playFile;
	}

	// 未作录音按钮
	public void record() {

	}

	// 取播放文件路径
	public String getFilePath() {
		return playFile == null ? null : playFile.getAbsolutePath();
	}

	// 删除按钮
	public void delete() {
		stop();
		if (playFile != null) {
			playFile.delete();
		}
		if (wbFile != null) { // 只播放过已有文件时没有录音文件
			wbFile.delete();
		}
		wbFile = null;
		playFile = null;
		// Clearing wavFile makes the next startRecord create new temp files.
		wavFile = null;
		recorderTimeLength = 0;
		setState(IDLE_STATE);
	}

	// 清空属性值
	public void clear() {
		stop();
		recorderTimeLength = 0;
		setState(IDLE_STATE);
	}

	/**
	 * 开始录音 1、创建wav文件 2、根据录音初始化AudioRecord对象 3、WriteFile对象向文件写内容
	 * 4、开始录音线程里存入缓存的List对象 5、向List中添加 6、读取List对象内容写文件
	 */
	public void startRecord() {
		// Ends any current recording or playback before the new take starts.
		stop();
		recorderFileLength = 0;
		recorderWbLength = 0;
		// Temp files and the WriteFile are created only when wavFile is null, on first use or
		// after delete; otherwise the previous take's files are reused.
		if (wavFile == null) {
			File sampleDir = new File(ConfigHelper.RECORD_PATH);
			try {
				Log.e("", sampleDir.getAbsolutePath());
				wavFile = File.createTempFile(SAMPLE_PREFIX, // Prefix
						".wav", // Extension
						sampleDir // Directory
				);
				wbFile = File.createTempFile(SAMPLE_PREFIX, // Prefix
						".wb+", // Extension
						sampleDir // Directory
				);
				
				write = new WriteFile();
			} catch (IOException e) {
				// With no storage, listeners get SDCARD_ACCESS_ERROR and no recording starts.
				setError(SDCARD_ACCESS_ERROR);
				return;
			}
		}
		// The state must be RECORDING before the Recording thread starts, or its loop would exit
		// at once.
		setState(RECORDING_STATE);
		audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, frequency,
				channelConfiguration, audioEncoding, bufSize);// 创建AudioRecorder对象

		if (audioRecord != null) {
			// A new take's list, made before either thread runs: Mixing must not read the last one.
			bufferList = Collections.synchronizedList(new ArrayList<byte[]>());
			Recording recording = new Recording();
			Mixing mixing = new Mixing();
			recording.start();
			mixing.start();
			// Taken after the threads start; progress, getSampleLength and stopRecording measure
			// from it.
			mSampleStart = System.currentTimeMillis();
		}
	}

	// 录音
	private class Recording extends Thread {
		byte[] buffer = null;
		byte[] rbuffer = null;

		public void run() {

			// Each read may fill less than bufSize, so only the returned count is copied out
			// below.
			buffer = new byte[bufSize];

			if (audioRecord == null) {
				return;
			}
			try {
				audioRecord.startRecording();// 开始录音
			} catch (Exception e) {
				Log.e("RecordManager", "run---" + e.getMessage());
			}
			byte[] mixBuffer = null;
			Resources res = context.getResources();
			while (nowState == RECORDING_STATE) {
				int bufferReadResult = audioRecord.read(buffer, 0,
						bufSize);
				// A negative result is an AudioRecord error code; setState is posted to the
				// handler's thread because it calls listeners.
				if (bufferReadResult < 0) { // 录音设备不可用，结束本次录音
					messageHandle.post(new Runnable() {
						public void run() {
							setState(IDLE_STATE);
						}
					});
					break;
				}
				recorderFileLength += bufferReadResult;
				// A fresh array for each chunk, because buffer is reused by the next read while
				// Mixing may still hold the chunk.
				rbuffer = new byte[bufferReadResult];
				System.arraycopy(buffer, 0, rbuffer, 0, bufferReadResult);
				if (haveMix) {// 判断是否需要进行混音
					try {
						if (fis == null) {
							// Opened on the first mixed chunk; skipping the 44-byte standard WAV
							// header leaves raw PCM to mix.
							fis = res.openRawResource(resID);
							fis.read(new byte[44]); // 过掉wav文件头开始读取数据
							mixBuffer = new byte[bufSize]; // 按读取的pcm原始字节数组开辟bufSize空间
						}

						// Reads up to bufSize resource bytes; size tells pcmmix how many of them
						// are valid.
						int size = fis.read(mixBuffer);
						if (size > 0) {
							byte[] buff = write.pcmmix(rbuffer,
									mixBuffer, size);
							bufferList.add(buff);
						} else { // 混音播放文件的数据已读完，直接存入原始录音数据
							fis.close();
							fis = null;
							bufferList.add(rbuffer);
							haveMix = false;
						}
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
				} else { // 不需要混音，直接进缓冲区
					bufferList.add(rbuffer);
				}
			}

			if (fis != null) {
				try {
					fis.close();
					fis = null;
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			// Message 0 shows the progress dialog while Mixing finishes the files.
			messageHandle.sendEmptyMessage(0);
			
			if (fis != null) {
				try {
					fis.close();
					fis = null;
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			// Nulling audioRecord only after the last add is the end signal Mixing waits for.
			audioRecord.release();// 释放资源
			audioRecord = null;
		}

	}

	// 混音
	private class Mixing extends Thread {
		byte[] b = null;

		public void run() {
			boolean haveWav = false;
			int i = 1;
			// Busy-waits until the ith chunk (1-based) exists, consuming chunks in order. Once the
			// Recording thread has ended (audioRecord null), no chunk is added any more.
			while (true) { // 一个个的取出来进行处理
				if (bufferList == null) {
					continue;
				}
				// Read before the size check: since Recording nulls audioRecord only after its
				// last add, ended being true means the size seen next is final.
				boolean ended = audioRecord == null;

				if (bufferList.size() < i) {
					if (!ended) {
						continue;
					}
					b = new byte[0]; // 录音已结束，所有块都已取完：以空块收尾
				} else {
					b = bufferList.get(i - 1);
				}

				// Built once from the whole list, with recorderFileLength as the data length; the
				// result becomes playFile.
				if (!haveWav && ended) {// 录音结束后，第一次生成wav文件
					playFile = write.writeWav(bufferList, wavFile,
							recorderFileLength); // buffer队列中的总长度
					haveWav = true;
				}

				recorderWbLength += write.writeWb(b, wbFile); // 写入wb

				// 如果录音结束之后，需要close掉当前的WriteFile
				if (ended && i >= bufferList.size()) {
					write.finish();

					// Message 1 dismisses the dialog shown when recording ended.
					messageHandle.sendEmptyMessage(1);

					break;
				}
				i++;
			}

		}
	}

	// 停止录音
	public void stopRecording() {
		// Acts only while a recording thread holds audioRecord; the IDLE state ends its loop, and
		// the elapsed time becomes the take length.
		if (audioRecord != null) {
			setState(IDLE_STATE);
			recorderTimeLength = System.currentTimeMillis()
					- mSampleStart;
		}
	}

	// 播放
	public void startPlayback(String filePath) {
		stop();
		// A path that is not an existing file is ignored; playback falls back to the current
		// playFile, then to the last recording's wavFile.
		if (filePath != null) {
			File file = new File(filePath);
			if (file.isFile()) {
				playFile = file;
			}
		}
		if (playFile == null) {
			if (wavFile != null) {
				playFile = wavFile;
			}
		}

		if (playFile != null) {
			mPlayer = new MediaPlayer();
			try {
				mPlayer.setDataSource(playFile.getAbsolutePath());
				mPlayer.setOnCompletionListener(this);
				mPlayer.setOnErrorListener(this);
				mPlayer.prepare();
				mPlayer.start();
			} catch (IllegalArgumentException e) {
				setError(INTERNAL_ERROR);
				mPlayer.release();
				mPlayer = null;
				return;
			} catch (IOException e) {
				setError(SDCARD_ACCESS_ERROR);
				mPlayer.release();
				mPlayer = null;
				return;
			}

			// For playback, recorderTimeLength holds the media duration in ms.
			recorderTimeLength = mPlayer.getDuration();
			mSampleStart = System.currentTimeMillis();
			setState(PLAYING_STATE);
		}
	}

	// 播放明星语音，录音中时进行混音
	public void startPlayFace(int resid) {
		resID = resid;
		// Ignored while a face clip is already playing or during playback; while recording, the
		// clip plays muted and haveMix makes Recording mix the same resource into the take.
		if (!isMixing && nowState != PLAYING_STATE) {
			mPlayer = MediaPlayer.create(context, resid);
			try {
				mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					@Override
					public void onCompletion(MediaPlayer mp) {
						// Only this player is released here; no state is changed, since face
						// playback never enters PLAYING_STATE.
						isMixing = false;
						mPlayer.release();
						mPlayer = null;
						if (onStartPlayFace != null) {
							onStartPlayFace.onStartFaceEnd();
						}
					}
				});
				if (nowState == RECORDING_STATE) {
					mPlayer.setVolume(0f, 0f);
				}
				mPlayer.start();
				isMixing = true;
				if (nowState == RECORDING_STATE) {
					haveMix = true;
				}

			} catch (IllegalArgumentException e) {
				setError(INTERNAL_ERROR);
				mPlayer = null;
				return;
			}
		}

	}

	// 停止播放
	public void stopPlayback() {
		if (mPlayer != null) { // we were playing a sample
			mPlayer.stop();
			mPlayer.release();
			mPlayer = null;
			setState(IDLE_STATE);
		}
	}

	// 停止所有
	public void stop() {
		// stopPlayback also releases a face clip, which shares mPlayer; onStartFaceEnd is sent
		// when one was active.
		stopRecording();
		stopPlayback();
		if (isMixing) {
			isMixing = false;
			if (onStartPlayFace != null) {
				onStartPlayFace.onStartFaceEnd();
			}
		}
	}

	public boolean onError(MediaPlayer mp, int what, int extra) {
		stop();
		setError(SDCARD_ACCESS_ERROR);
		// Returning true marks the error as handled, so MediaPlayer does not also call
		// onCompletion.
		return true;
	}

	public void onCompletion(MediaPlayer mp) {
		stop();
	}

	private void setState(int state) {
		// Repeated states are dropped, so listeners hear each change once.
		if (state == nowState)
			return;
		nowState = state;
		signalStateChanged(nowState);
	}

	private void signalStateChanged(int state) {

		if (listenerList != null) {
			int size = listenerList.size();
			for (int i = 0; i < size; i++) {
				OnStateChangedListener listener = listenerList.get(i);
				listener.onStateChanged(state);
			}
		}
		if (onStartPlayFace != null) {
			// Going idle also tells the face callback that its clip ended.
			if (state == IDLE_STATE) {
				onStartPlayFace.onPlayingState(false);
				onStartPlayFace.onStartFaceEnd();
			} else if (state == PLAYING_STATE) {
				onStartPlayFace.onPlayingState(true);
			}
		}
	}

	private void setError(int error) {
		if (listenerList == null)
			return;
		int size = listenerList.size();
		for (int i = 0; i < size; i++) {
			OnStateChangedListener listener = listenerList.get(i);
			listener.onError(error);
		}
	}

	// 开始存储录音时显示旋转框
	public void showProgress() {
		dialog = new ProgressDialog(context);
		dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		dialog.setMessage("正在操作，请稍后... ");

		dialog.setIndeterminate(true); // 设置ProgressDialog 的进度条是否不明确 false 就是不设置为不明确
		dialog.setCancelable(true); // 设置ProgressDialog 是否可以按退回按键取消
		dialog.show();
	}

	/**
	 * Bound to the looper of the thread that constructs RecordManager; the worker threads send it
	 * 0 and 1 to show and hide the dialog.
	 */
	private Handler messageHandle = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				showProgress();
				break;
			case 1:
				if (dialog != null) {
					dialog.dismiss();
					dialog = null;
				}
				break;
			default:
				break;
			}
		};

	};

	public void setOnStartPlayFace(
			OnStartPlayFace onStartPlayFace) {
		this.onStartPlayFace = onStartPlayFace;
	}

	@Override
	public void onCallStateChanged(int state, String incomingNumber) {

		switch (state) {
		case TelephonyManager.CALL_STATE_RINGING: // 电话接入时
			stop();
			break;
		}

	}

}
