/*
 * Checks single rules apart from whole journeys: WriteFile's 16-bit mix and WAV header,
 * DataHelper's ordering, search and per-user drafts, MediaSeekBar's time and size text,
 * ShowBitmapChange's swipe and BaseLayout's title-bar types, then error paths of the recorder, the
 * new-post screen, camera photos and the call-fee notice. Tests needing an account sign in through
 * AppTestBase and reuse RecordAndPostTest's microphone, recordWithFace and pickPicture helpers.
 */
package com.android.hisunweibo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioRecord;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import weibo4andriod.Server;

/** The rules, branches and error paths the screens rest on. */
public class RulesTest extends AppTestBase {

	@Test
	public void mixAddsSamplesClippedAndWavHeaderDescribesTheTake() throws Exception {
		// 30000 + 10000 clips to 32767, -30000 - 10000 to -32768, 100 - 50 gives 50; size 6 covers
		// three samples, so the fourth keeps 7 though mix has 9.
		byte[] record = le(30000, -30000, 100, 7);
		byte[] mix = le(10000, -10000, -50, 9);
		assertArrayEquals(le(32767, -32768, 50, 7), new WriteFile().pcmmix(record, mix, 6));

		// Chunks of 4 and 2 bytes with totalLength 6 make a 50-byte file, and the RIFF size is 36
		// + 6 = 42.
		ArrayList<byte[]> chunks = new ArrayList<byte[]>();
		chunks.add(le(1, 2));
		chunks.add(le(3));
		File wav = new WriteFile().writeWav(chunks, File.createTempFile("take", ".wav"), 6);
		ByteBuffer b = ByteBuffer.wrap(Files.readAllBytes(wav.toPath())).order(ByteOrder.LITTLE_ENDIAN);
		assertEquals(50, b.capacity());
		assertEquals(42, b.getInt(4)); // RIFF size
		assertEquals(1, b.getShort(20)); // PCM
		assertEquals(1, b.getShort(22)); // mono
		assertEquals(16000, b.getInt(24));
		// Byte rate is 16000 Hz × block align 2, where block align is 1 channel × 16 bits / 8.
		assertEquals(32000, b.getInt(28));
		assertEquals(2, b.getShort(32));
		assertEquals(16, b.getShort(34));
		assertEquals(6, b.getInt(40));
		// Offset 48 is 44 plus the first chunk's 4 bytes, so the chunks are written in list order.
		assertEquals(3, b.getShort(48));
	}

	/**
	 * Values are cast to short, so inputs past the 16-bit range wrap; little-endian order matches
	 * WriteFile.
	 */
	static byte[] le(int... samples) {
		ByteBuffer b = ByteBuffer.allocate(samples.length * 2).order(ByteOrder.LITTLE_ENDIAN);
		for (int s : samples) {
			b.putShort((short) s);
		}
		return b.array();
	}

	@Test
	public void databaseOrdersFiltersAndKeepsDraftsPerUser() throws Exception {
		signIn("olga", "pw");
		DataHelper db = ConfigHelper.dbhelper;
		List<StarsInfo> grid = db.GetStarsList(true, null);
		// Sorted as text, "10" would sit right after "1" rather than at index 9.
		assertEquals("10", grid.get(9).getId()); // numeric order: 10 after 9
		List<StarsInfo> found = db.GetStarsList(false, "an");
		assertEquals("Anya", found.get(0).getEnName());
		assertEquals("Fangfei", found.get(1).getEnName());
		assertEquals(2, found.size());
		assertEquals("Bella", db.GetStarsList("贝拉").get(0).getEnName());
		assertEquals(2, db.GetStarsPattern("an").size());
		// An unknown user yields a UserInfo with a null userId, not null itself.
		assertNull(db.getUserInfo("no such user").getUserId());
		UserInfo iconless = new UserInfo(); // saved, its icon not yet fetched
		iconless.setUserId("77");
		iconless.setUserAccount("new");
		db.SaveUserInfo(iconless);
		assertEquals("new", db.getUserInfo("77").getUserAccount());
		assertEquals(2, db.GetUserList(false).size());

		String me = ConfigHelper.nowUser.getUserId();
		String id = savedDraft((short) 1).getStringExtra("RECID");
		DraftInfo saved = db.getDraftInfo(id);
		// Takes content, picture path, latitude, longitude, then the row id; clip path and
		// duration stay as saved.
		db.UpdateDraftInfo("text", "/pic.png", "1.5", "2.5", id);
		DraftInfo updated = db.getDraftInfo(id);
		assertEquals("text", updated.getBlogContent());
		assertEquals("2.5", updated.getLongitude());
		assertEquals(saved.getRecfilepath(), updated.getRecfilepath());
		assertEquals(saved.getRecduration(), updated.getRecduration());
		// savedDraft tags drafts with nowUser's id, so this one belongs to another user.
		ConfigHelper.nowUser.setUserId("someone else");
		savedDraft((short) 2);
		assertEquals(1, db.GetDraftList(me).size());
	}

	@Test
	public void seekBarTextAndTitleBarTypes() throws Exception {
		AboutActivity about = open(AboutActivity.class, null);
		// The layout is inflated only to get a MediaSeekBar with its child views.
		MediaSeekBar bar = (MediaSeekBar) View.inflate(about, R.layout.draft_list, null).findViewById(R.id.play_seekbar);
		// 500 with a 60000 ms total shows half way, 00:30.
		bar.onStatePlaying(500, 60000);
		assertEquals("00:30", text(bar, R.id.time_now));
		assertEquals("(01:00)", text(bar, R.id.time_all));
		bar.onStateRecording(49, 2048, 0);
		assertEquals("00:45", text(bar, R.id.time_now));
		// 2048 bytes show as "2K".
		assertEquals("2K", text(bar, R.id.record_size));
		// A zero total leaves the current-time text empty.
		bar.onStatePlaying(0, 0);
		assertEquals("", text(bar, R.id.time_now));
		MySeekBar seek = (MySeekBar) bar.findViewById(R.id.mseekbar);
		seek.alltime = 60000;
		seek.onStartTrackingTouch(seek);
		// With alltime 60000, half the bar's max shows 00:30, as playback does.
		seek.setProgress(seek.getMax() / 2); // dragged halfway
		assertEquals("00:30", text(bar, R.id.time_now));
		TimeZone zone = TimeZone.getDefault();
		// Under +05:30, 65000 ms must still read 01:05, so formatTime must not shift with the
		// zone; the default is restored for later tests.
		TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata")); // +05:30
		try {
			assertEquals("01:05", bar.formatTime(65000));
		} finally {
			TimeZone.setDefault(zone);
		}

		ShowBitmapChange pictures = new ShowBitmapChange(about, new int[] { R.drawable.backhelp1, R.drawable.backhelp2 });
		long now = android.os.SystemClock.uptimeMillis();
		// A down at x = 10 and a move to x = 60, 50 pixels to the right, bring the second picture
		// into the next draw.
		pictures.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
		pictures.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 60, 10, 0));
		Canvas canvas = new Canvas();
		pictures.draw(canvas);
		assertTrue(shadowOf(canvas).getDescription(), shadowOf(canvas).getDescription().contains("backhelp2"));

		BaseLayout ly = about.ly;
		// TYPE_NORMAL shows the search bar, hides the default one and makes its back button the
		// left button.
		ly.setButtonTypeAndInfo(BaseLayout.TYPE_NORMAL, null, null, null);
		assertEquals(View.VISIBLE, ly.titlebar_search.getVisibility());
		assertEquals(View.GONE, ly.titlebar_default.getVisibility());
		assertEquals(R.id.title_search_back, ly.leftButton.getId());
		ly.setButtonTypeAndInfo(BaseLayout.TYPE_BUTTON_GROUP, "a", "b", "c");
		assertEquals(View.GONE, ly.titlebar.getVisibility());
		ly.setButtonTypeAndInfo(BaseLayout.TITLE_DEFAULT, null, "标题", "右");
		assertEquals(View.VISIBLE, ly.titlebar.getVisibility());
		assertEquals(View.VISIBLE, ly.titlebar_default.getVisibility());
		assertEquals(View.GONE, ly.titlebar_search.getVisibility());
		assertEquals("标题", ly.tvInfo.getText().toString());
		assertEquals(View.GONE, ly.leftButton.getVisibility()); // the search bar's back button, since type 1
	}

	@Test
	public void microphoneFailureEndsTheTakeAndLeavingReleasesThePhoneListener() throws Exception {
		signIn("una", "pw");
		ActivityController<VoiceRecordActivity> screen = launch(VoiceRecordActivity.class, null);
		VoiceRecordActivity rec = screen.get();
		ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
		// Every read fails, so the recorder must end the take itself.
		ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
			@Override
			public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
				return AudioRecord.ERROR_INVALID_OPERATION;
			}
		});
		click(rec, R.id.btn_record_record);
		RecordManager recorder = RecordAndPostTest.recorder(rec);
		// The file path turning non-null marks the take as ended.
		until(() -> recorder.getFilePath() != null);
		assertEquals(RecordManager.IDLE_STATE, recorder.state());
		assertFalse(((CheckBox) rec.findViewById(R.id.btn_record_record)).isChecked());
		ShadowAudioRecord.clearSource();

		// a player that only played a stored clip deletes it
		RecordManager player = new RecordManager(app);
		player.startPlayback(savedDraft((short) 1).getStringExtra("RECFILEPATH"));
		player.delete();
		assertNull(player.getFilePath());

		// Destroying the screen must unregister the recorder: the last listen call carries it with
		// LISTEN_NONE.
		screen.pause().stop().destroy();
		TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		assertEquals(recorder, shadowOf(phone).getListener());
		assertEquals(PhoneStateListener.LISTEN_NONE, shadowOf(phone).getEventFlags());
	}

	static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	@Test
	public void recorderRefusesWithoutClipThenResetDeletesAndBackOffersSave() throws Exception {
		signIn("pia", "pw");
		VoiceRecordActivity rec = open(VoiceRecordActivity.class, null);
		// With no take yet, the right title button only shows a dialog.
		click(rec, R.id.btn_title_right);
		assertEquals("您还没有录音！", message());

		File first = new File(RecordAndPostTest.recordWithFace(rec));
		// Reset asks first; after confirm the file is deleted, the path cleared, record enabled
		// and play disabled.
		click(rec, R.id.btn_record_reset);
		confirm();
		assertFalse(first.exists());
		assertNull(RecordAndPostTest.recorder(rec).getFilePath());
		assertTrue(rec.findViewById(R.id.btn_record_record).isEnabled());
		assertFalse(rec.findViewById(R.id.btn_record_play).isEnabled());

		String second = RecordAndPostTest.recordWithFace(rec);
		// Back is consumed and a dialog with a save button shows instead of closing.
		assertTrue(rec.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.save).performClick();
		idle();
		assertTrue(rec.isFinishing());
		List<DraftInfo> drafts = ConfigHelper.dbhelper.GetDraftList(ConfigHelper.nowUser.getUserId());
		// The saved draft points at the second take, the first having been deleted.
		assertEquals(second, drafts.get(0).getRecfilepath());
	}

	@Test
	public void newPostEmptyOfflineBackAndPictureBranches() throws Exception {
		signIn("quinn", "pw");
		NewBlogActivity blog = open(NewBlogActivity.class, savedDraft((short) 3));
		String id = blog.getIntent().getStringExtra("RECID");
		click(blog, R.id.btn_title_right);
		assertEquals("文本内容为空不能发送", message());

		((EditText) blog.findViewById(R.id.et_mblog)).setText("离线");
		// With no active network, sending toasts the network error and keeps the typed text in the
		// draft row.
		network(null);
		click(blog, R.id.btn_title_right);
		assertEquals(blog.getString(R.string.networkerror), ShadowToast.getTextOfLatestToast());
		assertEquals("离线", ConfigHelper.dbhelper.getDraftInfo(id).getBlogContent());

		// No provider has a location here, so the request fails and its checkbox unchecks again.
		click(blog, R.id.btn_position); // no location to be had
		assertEquals("获取信息失败，请检查网络设置或稍后再次尝试！", message());
		assertFalse(((android.widget.CheckBox) blog.findViewById(R.id.btn_position)).isChecked());

		// a screen opened without a draft: offline send and save keep it whole
		NewBlogActivity bare = open(NewBlogActivity.class, null);
		((EditText) bare.findViewById(R.id.et_mblog)).setText("无草稿");
		// A screen with no draft row is sent offline and saved by Back without failing.
		click(bare, R.id.btn_title_right);
		assertTrue(bare.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.save).performClick();
		idle();
		assertTrue(bare.isFinishing());

		PictureProvider.install(app.getCacheDir());
		RecordAndPostTest.pickPicture(blog);
		ImageView picture = (ImageView) blog.findViewById(R.id.have_image);
		// Tapping the attached picture opens a dialog whose btn_clear hides it.
		picture.performClick();
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btn_clear).performClick();
		idle();
		assertEquals(View.INVISIBLE, picture.getVisibility());

		((EditText) blog.findViewById(R.id.et_mblog)).setText("改过");
		// Back saves changed text into the same draft row.
		assertTrue(blog.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.save).performClick();
		idle();
		assertEquals("改过", ConfigHelper.dbhelper.getDraftInfo(id).getBlogContent());
		assertTrue(blog.isFinishing());
	}

	@Test
	public void newPostSendsTextWithoutClipAndTellsALostClip() throws Exception {
		signIn("vera", "pw");
		// With bhaverecfile false no clip is attached, so the text is posted alone.
		Intent textOnly = savedDraft((short) 1).putExtra("bhaverecfile", false);
		NewBlogActivity blog = open(NewBlogActivity.class, textOnly);
		((EditText) blog.findViewById(R.id.et_mblog)).setText("只有文字");
		click(blog, R.id.btn_title_right);
		until(() -> !Server.posts().isEmpty());
		assertEquals("只有文字", Server.posts().get(0).getText());

		Intent lost = savedDraft((short) 2);
		// The clip is removed before the screen opens, so sending fails and Server gets no second
		// post.
		new File(lost.getStringExtra("RECFILEPATH")).delete();
		blog = open(NewBlogActivity.class, lost);
		((EditText) blog.findViewById(R.id.et_mblog)).setText("丢了");
		click(blog, R.id.btn_title_right);
		until(() -> message().startsWith("发送失败"));
		assertEquals("发送失败,请检查网络.", message());
		assertEquals(1, Server.posts().size());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void cameraPhotosAreScaledIntoBothScreens() throws Exception {
		signIn("rita", "pw");
		PictureProvider.installMediaStore();
		NewBlogActivity blog = open(NewBlogActivity.class, savedDraft((short) 3));
		click(blog, R.id.btn_camera);
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.save).performClick();
		idle();
		takePhoto(blog);
		// A 160 × 120 photo shows 80 pixels wide in each screen.
		assertEquals(80, ((BitmapDrawable) ((ImageView) blog.findViewById(R.id.have_image)).getDrawable()).getBitmap().getWidth());

		PersionPhotoEditActivity photo = open(PersionPhotoEditActivity.class, null);
		click(photo, R.id.Btntakephoto);
		takePhoto(photo);
		assertEquals(80, ((BitmapDrawable) ((ImageView) photo.findViewById(R.id.UploadImg_iv)).getDrawable()).getBitmap().getWidth());
	}

	/** The camera writes a picture into the newest file of the photo folder. */
	private static void takePhoto(Activity screen) throws Exception {
		Intent capture = shadowOf(screen).getNextStartedActivity();
		assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
		File newest = null;
		for (File f : new File(ConfigHelper.PHOTO_PATH).listFiles()) {
			// >= lets a later-listed file with the same time win ties.
			if (newest == null || f.lastModified() >= newest.lastModified()) {
				newest = f;
			}
		}
		FileOutputStream out = new FileOutputStream(newest);
		Bitmap.createBitmap(160, 120, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		// The result carries no data; the screen must read the photo from the file it named.
		shadowOf(screen).receiveResult(capture, Activity.RESULT_OK, new Intent());
	}

	@Test
	public void callFeeNoticeIsShownOncePerUser() throws Exception {
		MyTabActivity tab = signIn("sam", "pw");
		click(tab, R.id.btn_record);
		click(tab, R.id.btn_record_callrecord);
		Object notice = ShadowAlertDialog.getLatestAlertDialog();
		confirm();
		click(tab, R.id.btn_record_callrecord);
		// The second tap shows no new dialog and calls at once, so two ACTION_CALL intents were
		// started.
		assertEquals(notice, ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(Intent.ACTION_CALL, shadowOf(tab).getNextStartedActivity().getAction());
		assertEquals(Intent.ACTION_CALL, shadowOf(tab).getNextStartedActivity().getAction());

		click(tab, R.id.btn_persioninfo);
		click(tab, R.id.btn_title_left); // 注销
		// Signing out leads to the sign-in screen; a different account then gets a fresh notice.
		tab = signIn(next(tab), "tom", "pw");
		click(tab, R.id.btn_record);
		Object signingIn = ShadowAlertDialog.getLatestAlertDialog();
		click(tab, R.id.btn_record_callrecord);
		assertTrue(signingIn != ShadowAlertDialog.getLatestAlertDialog());
	}
}
