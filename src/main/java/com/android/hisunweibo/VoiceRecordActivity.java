/*
 * Screen for recording a short voice clip and passing it on as a draft. The record and play check
 * boxes drive a RecordManager owned by the seek bar. Its state callbacks update nowState and the
 * title buttons, and onStop or the back key act on that state. Add saves a DraftInfo through the
 * database helper and opens NewBlogActivity with its id. Leaving with a recording shows MenuBlog
 * to save or discard, and tapping a face in the scroll layout plays one of five sounds.
 */
package com.android.hisunweibo;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

public class VoiceRecordActivity extends BaseActivity implements
		CompoundButton.OnCheckedChangeListener, RecordManager.OnStateChangedListener,
		MyHorizontalScrollView.OnClickFaceListener, MenuBlog.OnMenuButtonClick {
	private final String LOGTAG = "VoiceRecordActivity";
	public static final String recordFormat = ".amr";
	private RecordManager recordManager;
	private Button btnLeft, btnRight, btnReset;
	public int stateId = 0;
	private CheckBox btnRecord, btnPlay;
	MediaSeekBar seekBar;
	HorizontalScrollLayout scroll;
	boolean haveRecord = false;
	/**
	 * Last state reported by onStateChanged; stop and onStop call recordManager.stop only when it
	 * is not IDLE_STATE.
	 */
	int nowState = 0;
	public String recordSize;
	public static final int TIME_LIMIT = 60;
	/**
	 * Passed to MenuBlog as its kind when leaving with a recording.
	 */
	private static final int RECORD_EDIT = 0;
	
	@Override
	protected void onStop() {
		super.onStop();
		if(nowState != RecordManager.IDLE_STATE)
			recordManager.stop();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = false;
		// While recording or playing, back is swallowed; with a recording file it opens the save
		// menu; otherwise default handling.
		if (nowState != RecordManager.IDLE_STATE && keyCode == KeyEvent.KEYCODE_BACK){
			ret = true;
		}else if (keyCode == KeyEvent.KEYCODE_BACK && recordManager.getFilePath() != null) {
			showAlertDialog(RECORD_EDIT);
			ret = true;
		} else {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setView(R.layout.record);
		setTitleBar(
				BaseLayout.TITLE_DEFAULT,
				"返回", "语音录制", "添加");
		btnLeft = (Button) findViewById(R.id.btn_title_left);
		btnRight = (Button) findViewById(R.id.btn_title_right);
		btnRecord = (CheckBox) findViewById(R.id.btn_record_record);
		btnPlay = (CheckBox) findViewById(R.id.btn_record_play);
		btnReset = (Button) findViewById(R.id.btn_record_reset);

		seekBar = (MediaSeekBar) findViewById(R.id.seekbar);
		scroll = (HorizontalScrollLayout) findViewById(R.id.scroll_layout);
		scroll.setOnClickFaceListener(this);

		// The seek bar and this activity share one RecordManager, so the bar follows what this
		// screen starts and stops.
		recordManager = seekBar.getRecordManager();

		recordManager.setOnStateChangedListener(this);
		recordManager.setOnStartPlayFace(scroll);

		btnLeft.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(recordManager.getFilePath() != null){
					showAlertDialog(RECORD_EDIT);
				}else {
					finish();
				}
			}
		});

		btnRight.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String strPath = recordManager.getFilePath();
				if ( strPath == null)
				{
					// Without a recording only a notice is shown and the screen stays open.
					dialogFinish();
				}
				else
				{
					DraftInfo info = new DraftInfo();			
					Intent intent = new Intent();
					intent.setClass(VoiceRecordActivity.this,
							NewBlogActivity.class);
					Bundle bundle = new Bundle();
					// Creation time, length and file size come from the manager for the current
					// file.
					String creattime = recordManager.getCreatTime();
					Long Duration = recordManager.sampleLength();
					Long filesize = recordManager.getfileLength();
					info.setCreateTime(creattime);
					// Formats the length in milliseconds as minutes and seconds. For example, 75000 ms
					// gives "(01:15)".
					String time = "(" + seekBar.formatTime(Duration.longValue()) + ")";
					info.setRecduration(time);
					info.setRecfilepath(strPath);
					info.setRecfilesize(filesize.toString());
					
					bundle.putString("RECFILEPATH", strPath);
					bundle.putBoolean("bhaverecfile", true);
					Log.e(LOGTAG, "bhaveRecFile --true");
					info.setUserId(ConfigHelper.nowUser.getUserId());
					// SaveDraftInfo's return value, as a string, becomes RECID, so NewBlogActivity
					// gets the draft id along with the path, the flag and starttype "record".
					bundle.putString("RECID", ConfigHelper.dbhelper
							.SaveDraftInfo(info).toString());
					bundle.putString("starttype", "record");
					intent.putExtras(bundle);
					intent.setClass(VoiceRecordActivity.this, NewBlogActivity.class);
					startActivity(intent);
					// Closing here means back from the editor does not return to the recorder.
					finish();
				}
			}
		});

		btnRecord.setOnCheckedChangeListener(this);
		btnPlay.setOnCheckedChangeListener(this);
		btnReset.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialogReset();
			}

		});
	}
	/**
	 * Saves the draft the same way as the add button, but closes without opening the editor. It
	 * runs from the menu's SAVE.
	 */
	public void returnSave(){		
		String strPath = recordManager.getFilePath();
		if ( strPath == null)
		{
			dialogFinish();
		}
		else
		{
			DraftInfo info = new DraftInfo();
			String creattime = recordManager.getCreatTime();
			Long Duration = recordManager.sampleLength();
			Long filesize = recordManager.getfileLength();
			info.setCreateTime(creattime);
			String time = "(" + seekBar.formatTime(Duration.longValue()) + ")";
			info.setRecduration(time);
			info.setRecfilepath(strPath);
			info.setRecfilesize(filesize.toString());
			info.setUserId(ConfigHelper.nowUser.getUserId());
			// Unlike the add button, the returned draft id is not needed here.
			ConfigHelper.dbhelper.SaveDraftInfo(info);
			finish();
		}
	}
	/** 显示选项菜单 */
	public void showAlertDialog(int kind) {
		// This activity is the menu's callback, so the user's choice comes back through
		// onMenuClick.
		MenuBlog menu = new MenuBlog(this, kind);
		menu.setOnMenuButtonClick(this);
		menu.show();
	}
	protected void dialogReset() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("重新录制将删除已录制的声音！");
		builder.setTitle("提示");
		builder.setPositiveButton("确认",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Confirming deletes the file, re-enables record (which disables play and
						// reset through relation) and zeroes the seek bar.
						recordManager.delete();
						recorderState(true);
						seekBar.setZero();
					}

				});

		builder.setNegativeButton("取消",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		builder.create().show();
		return;
	}

	protected void dialogFinish() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("您还没有录音！");
		builder.setTitle("提示");
		builder.setNegativeButton("确定",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});

		builder.create().show();
		return;
	}

	/**
	 * Play and reset are enabled exactly when record is disabled, so a clip is either being
	 * captured or ready to play and reset, never both.
	 */
	private void relation() {
		if (btnRecord.isEnabled()) {
			btnPlay.setEnabled(false);
			btnReset.setEnabled(false);
		} else {
			btnPlay.setEnabled(true);
			btnReset.setEnabled(true);
		}
	}

	private void recorderState(boolean haveRecord) {
		btnRecord.setEnabled(haveRecord);
		relation();
	}

	private void startPlay() {
		if (null != recordManager) {
			recordManager.startPlayback(null);
		}
	}

	private void startRecord() {
		if (null != recordManager) {
			recordManager.startRecord();
		}
	}

	private void stop() {
		if(nowState != RecordManager.IDLE_STATE)
			recordManager.stop();

	}

	/**
	 * Checking record first stops any playback. Unchecking record ends the take, so the record
	 * button is disabled and play and reset enabled until a reset.
	 */
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (buttonView == btnRecord) {
			if (isChecked) {
				stop();
				if (!CommFunc.IsHaveSDCard()) {
					// Unchecking fires this listener again with false, which stops and calls
					// recorderState(false); the next line then enables record again, so order
					// matters.
					btnRecord.setChecked(false);
					recorderState(true);	// 没有录音：仍可录音，不能播放和重录
					CommFunc.DisplayToast(getApplicationContext(), getString(R.string.sdcardnotexists));
				} else {
					Log.v("DECWANGTEST", "CHECKSD EXISTS");
					// Play is unchecked before recording starts so both boxes are never checked
					// together.
					btnPlay.setChecked(false);
					startRecord();
				}
			} else {
				stop();
				recorderState(false);
			}
		} else if (buttonView == btnPlay) {
			if (isChecked) {
				// Play is only clickable while record is disabled, so record is normally already
				// unchecked here and no listener call follows.
				btnRecord.setChecked(false);
				startPlay();
			} else {
				stop();
			}
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	public void onError(int error) {
	}

	/**
	 * On IDLE_STATE both boxes are unchecked, so a finished recording runs the record-unchecked
	 * branch and a finished playback runs stop(). nowState is only updated after the switch, so
	 * those listener calls still see the previous state.
	 */
	public void onStateChanged(int state) {
		switch (state) {
		case RecordManager.IDLE_STATE:
			btnPlay.setChecked(false);
			btnRecord.setChecked(false);
			btnLeft.setEnabled(true);
			btnRight.setEnabled(true);
			break;
		case RecordManager.RECORDING_STATE:
		case RecordManager.PLAYING_STATE:
			btnLeft.setEnabled(false);
			btnRight.setEnabled(false);
			break;
		}
		nowState = state;
	}

	public void onClickFace(int id) {
		int resid = 0;
		Log.e("", "face click ------------>id = "+id);
		// The face id is reduced mod 5 to pick a sound, e.g. id 7 gives 2 and plays gl. A negative
		// id gives a negative remainder, matches no case, and resid stays 0.
		switch (id % 5) {
		case 0:
			resid = R.raw.smile;
			break;
		case 1:
			resid = R.raw.ai;
			break;
		case 2:
			resid = R.raw.gl;
			break;
		case 3:
			resid = R.raw.pi;
			break;
		case 4:
			resid = R.raw.ymy;
			break;

		}
		recordManager.startPlayFace(resid);
	}
	
	@Override
	public void onMenuClick(int menu) {

		// SAVE saves a draft and closes. NO_SAVE deletes the recording and closes.
		switch (menu) {
		case MenuBlog.SAVE:
			returnSave();
			break;
		case MenuBlog.NO_SAVE:
			recordManager.delete();
			finish();
			break;
		}

	}
}
