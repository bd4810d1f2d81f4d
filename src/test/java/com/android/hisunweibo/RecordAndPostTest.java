/*
 * Drives the recording, new-post, drafts and profile screens end to end with Robolectric, each
 * test signing in first and then checking the files, database rows and Server posts left behind.
 * microphone feeds the constant MIC sample at real-time pace, recordWithFace uses it to make a
 * take with one face sound mixed in, and samples decodes the result so the mix can be checked
 * sample by sample. pickPicture answers the gallery request with PictureProvider's picture, which
 * install must have written first. The microphone source is process-wide, so it is cleared after
 * every test.
 */
package com.android.hisunweibo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowEnvironment;

import weibo4andriod.Server;
import weibo4andriod.Status;

/** Recording, the new post, the drafts page and the profile edit. */
public class RecordAndPostTest extends AppTestBase {
	/**
	 * The mix check expects MIC plus each face sample unclipped, so every such sum must stay
	 * inside the 16-bit range.
	 */
	static final short MIC = 1000;

	@After
	public void quietMicrophone() {
		ShadowAudioRecord.clearSource();
	}

	/** The SD card is in, and the microphone hears a steady level, in real time. */
	static void microphone() {
		// CommFunc.IsHaveSDCard reports a card only when the state equals MEDIA_MOUNTED, so it is
		// set before any take.
		ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
		ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
			@Override
			public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
				for (int i = offset; i + 1 < offset + size; i += 2) {
					data[i] = (byte) MIC;
					data[i + 1] = (byte) (MIC >> 8);
				}
				try {
					// At 16000 Hz mono 16-bit, 32000 bytes a second, size/32 ms is the real time
					// the bytes cover: 3200 bytes wait 100 ms.
					Thread.sleep(size / 32);
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				}
				return size;
			}
		});
	}

	static RecordManager recorder(Activity screen) {
		return ((MediaSeekBar) screen.findViewById(R.id.seekbar)).getRecordManager();
	}

	/**
	 * An odd trailing byte is dropped by the integer division: a 49-byte file with skip 44 gives 2
	 * samples.
	 */
	static short[] samples(InputStream in, int skip) throws Exception {
		byte[] all = in.readAllBytes();
		in.close();
		short[] s = new short[(all.length - skip) / 2];
		for (int i = 0; i < s.length; i++) {
			// The low byte is masked so its sign does not spread, the high byte keeps it: bytes
			// 0x18, 0xFC give -1000.
			s[i] = (short) ((all[skip + 2 * i] & 0xff) | (all[skip + 2 * i + 1] << 8));
		}
		return s;
	}

	/** Records, taps a face, stops: waits until the take is written. */
	static String recordWithFace(VoiceRecordActivity rec) throws Exception {
		microphone();
		click(rec, R.id.btn_record_record);
		Thread.sleep(300);
		idle();
		assertTrue(text(rec, R.id.record_size).endsWith("K"));
		ImageView face = (ImageView) rec.findViewById(R.id.mscroll).findViewById(2);
		assertEquals(R.drawable.voice03, shadowOf(face.getDrawable()).getCreatedFromResId());
		face.performClick(); // the third face: gl
		Thread.sleep(300);
		click(rec, R.id.btn_record_record);
		// Waits up to 100 × 50 ms for the file path, which the recorder sets only once the take is
		// written.
		for (int i = 0; i < 100 && recorder(rec).getFilePath() == null; i++) {
			Thread.sleep(50);
		}
		Thread.sleep(200);
		idle();
		return recorder(rec).getFilePath();
	}

	@Test
	public void recordMixesFacePlaysBackAndAddsDraft() throws Exception {
		MyTabActivity tab = signIn("jane", "pw");
		click(tab, R.id.btn_record);
		click(tab, R.id.btn_record_localrecord);
		VoiceRecordActivity rec = open(VoiceRecordActivity.class, next(tab));
		String path = recordWithFace(rec);

		DataInputStream wav = new DataInputStream(new FileInputStream(path));
		byte[] header = new byte[44];
		wav.readFully(header);
		wav.close();
		assertEquals("RIFF", new String(header, 0, 4, "US-ASCII"));
		// The data-size field at offset 40 must equal everything after the 44-byte header.
		assertEquals(new File(path).length() - 44, Integer.reverseBytes(java.nio.ByteBuffer.wrap(header, 40, 4).getInt()));
		short[] clip = samples(new FileInputStream(path), 44);
		short[] face = samples(app.getResources().openRawResource(R.raw.gl), 44);
		// The first sample that is not plain MIC marks where the face sound shows.
		int first = 0;
		while (clip[first] == MIC) {
			first++;
		}
		assertTrue(first > 0);
		// 2000 samples is 125 ms at 16000 Hz; starting at first - 1 assumes the face begins one
		// sample earlier, which holds only if face[0] is 0.
		for (int j = 0; j < 2000; j++) {
			assertEquals(MIC + face[j], clip[first - 1 + j]);
		}

		// Reads the header: 64000 data bytes at 32000 bytes a second would give 2000 ms, which the
		// player is then told.
		int ms = knowClip(path);
		click(rec, R.id.btn_record_play);
		assertEquals(RecordManager.PLAYING_STATE, recorder(rec).state());
		Thread.sleep(250);
		idle();
		assertEquals("(" + ((MediaSeekBar) rec.findViewById(R.id.seekbar)).formatTime(ms) + ")",
				text(rec, R.id.time_all));
		click(rec, R.id.btn_record_play);

		// The right title button saves the take as a draft and starts NewBlogActivity with the
		// row's id in RECID.
		click(rec, R.id.btn_title_right);
		Intent post = next(rec);
		assertEquals(NewBlogActivity.class.getName(), post.getComponent().getClassName());
		DraftInfo draft = ConfigHelper.dbhelper.getDraftInfo(post.getStringExtra("RECID"));
		assertEquals(path, draft.getRecfilepath());
		assertEquals(ConfigHelper.nowUser.getUserId(), draft.getUserId());
	}

	@Test
	public void newPostWithEmotionLocationAndPictureIsSent() throws Exception {
		signIn("kim", "pw");
		NewBlogActivity blog = open(NewBlogActivity.class, savedDraft((short) 5, (short) 6));
		String draftId = blog.getIntent().getStringExtra("RECID");
		EditText edit = (EditText) blog.findViewById(R.id.et_mblog);
		edit.setText("你好");
		edit.setSelection(2);
		click(blog, R.id.face_keyboard);
		assertEquals(View.VISIBLE, blog.findViewById(R.id.image_test).getVisibility());
		GridView faces = (GridView) blog.findViewById(R.id.gridView);
		ImageView face = (ImageView) faces.getAdapter().getView(9, null, faces);
		assertEquals(R.drawable.face10, shadowOf(face.getDrawable()).getCreatedFromResId());
		faces.performItemClick(null, 9, 9);
		// The face goes in as its bracketed name, with one ImageSpan drawn over it.
		assertEquals("你好[哈哈]", edit.getText().toString());
		assertEquals(1, edit.getText().getSpans(0, 6, ImageSpan.class).length);
		assertEquals("114", text(blog, R.id.text_limit));

		// Every provider is enabled with the same fix, so whichever one the screen asks gives
		// 39.9, 116.4.
		LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(39.9);
		here.setLongitude(116.4);
		for (String provider : lm.getAllProviders()) {
			shadowOf(lm).setProviderEnabled(provider, true);
			shadowOf(lm).setLastKnownLocation(provider, here);
		}
		click(blog, R.id.btn_position);
		assertEquals(View.VISIBLE, blog.findViewById(R.id.iv_location).getVisibility());

		File picture = PictureProvider.install(app.getCacheDir());
		pickPicture(blog);
		assertEquals(View.VISIBLE, blog.findViewById(R.id.have_image).getVisibility());

		click(blog, R.id.btn_title_right);
		// Sending runs off the main thread: waits up to 5 s for the first post, then lets the
		// result dialog show.
		for (int i = 0; i < 100 && Server.posts().isEmpty(); i++) {
			Thread.sleep(50);
		}
		Thread.sleep(100);
		idle();
		assertEquals("发送成功!", message());
		Status sent = Server.posts().get(0);
		// The sent text is the typed text, a space and the URI of the clip Server received.
		assertEquals("你好[哈哈] " + Server.clips().get(0).toURI(), sent.getText());
		assertArrayEquals(Files.readAllBytes(picture.toPath()), sent.getPicture());
		assertEquals(39.9, sent.getLatitude(), 1e-9);
		assertEquals(116.4, sent.getLongitude(), 1e-9);
		assertFalse(ConfigHelper.dbhelper.HaveDraftInfo(draftId));
	}

	/** 添加图片 - 相册, answered with the test's gallery picture. */
	static void pickPicture(Activity screen) {
		// The camera button opens a choice; no_save leads to the gallery, whose GET_CONTENT
		// request is answered with the provider's URI.
		click(screen, R.id.btn_camera);
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.no_save).performClick();
		idle();
		Intent pick = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(PictureProvider.PICTURE));
	}

	@Test
	public void draftsPlayPreviewAndDelete() throws Exception {
		MyTabActivity tab = signIn("lena", "pw");
		// Only the first draft is played, so only its duration is supplied.
		String firstClip = savedDraft((short) 1, (short) 2, (short) 3).getStringExtra("RECFILEPATH");
		savedDraft((short) 4);
		knowClip(firstClip);
		click(tab, R.id.btn_draft);
		ListView list = (ListView) tab.findViewById(R.id.list_draft);
		assertEquals(2, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		list.performItemClick(row, 0, 0);
		CheckBox play = (CheckBox) row.findViewById(R.id.btn_itemplay);
		assertEquals(View.VISIBLE, play.getVisibility());
		play.performClick();
		// Playback uses the tab screen's play_seekbar recorder, not one in the row.
		RecordManager player = ((MediaSeekBar) tab.findViewById(R.id.play_seekbar)).getRecordManager();
		assertEquals(RecordManager.PLAYING_STATE, player.state());
		assertEquals(firstClip, player.getFilePath());
		row.findViewById(R.id.btn_itempreview).performClick();
		Intent preview = shadowOf(tab).getNextStartedActivity();
		assertEquals("draft", preview.getStringExtra("starttype"));
		assertEquals(RecordManager.IDLE_STATE, player.state());
		// text typed into the opened draft survives picking a picture, which pauses the screen
		ConfigHelper.dbhelper.UpdateDraftInfo("草稿", "", "", "", preview.getStringExtra("RECID"));
		ActivityController<NewBlogActivity> draft = launch(NewBlogActivity.class, preview);
		EditText editor = (EditText) draft.get().findViewById(R.id.et_mblog);
		editor.append("再说");
		PictureProvider.install(app.getCacheDir());
		// Picking a picture leaves the screen, so it is paused around the pick as the platform
		// would do.
		draft.pause();
		pickPicture(draft.get());
		draft.resume();
		assertEquals("草稿再说", editor.getText().toString());
		// the selection colour stays with the selected draft, not with its row view recycled
		int selected = ((ColorDrawable) row.getBackground()).getColor();
		// Passing row as convertView reuses that very view for the second draft; its colour must
		// change with the draft.
		View recycled = list.getAdapter().getView(1, row, list);
		assertTrue(selected != ((ColorDrawable) recycled.getBackground()).getColor());

		click(tab, R.id.btn_title_left); // 编辑
		row = list.getAdapter().getView(0, null, list);
		CheckBox edit = (CheckBox) row.findViewById(R.id.btn_draftitemEdit);
		assertEquals(View.VISIBLE, edit.getVisibility());
		edit.performClick();
		View delete = row.findViewById(R.id.btn_itemdel);
		assertEquals(View.VISIBLE, delete.getVisibility());
		delete.performClick();
		assertEquals(1, ConfigHelper.dbhelper.GetDraftList(ConfigHelper.nowUser.getUserId()).size());
		assertEquals(1, list.getAdapter().getCount());
	}

	@Test
	public void profileEditRenamesAndUploadsAlbumPicture() throws Exception {
		MyTabActivity tab = signIn("mona", "pw");
		click(tab, R.id.btn_persioninfo);
		click(tab, R.id.ProfileImage_imageBtn);
		PersionInfoEditActivity edit = open(PersionInfoEditActivity.class, next(tab));
		EditText nick = (EditText) edit.findViewById(R.id.nickname_edit);
		assertEquals("mona", nick.getText().toString());
		nick.setText("莫娜");
		click(edit, R.id.btn_title_left);
		assertEquals(MyTabActivity.class.getName(), next(edit).getComponent().getClassName());
		String me = ConfigHelper.nowUser.getUserId();
		assertEquals("莫娜", ConfigHelper.weiboInst.showUser(me).getScreenName());

		click(edit, R.id.EditBtn);
		PersionPhotoEditActivity photo = open(PersionPhotoEditActivity.class, next(edit));
		// no photo file can be made: the camera is not started
		File photos = new File(ConfigHelper.PHOTO_PATH);
		// With the folder emptied and removed, no file for a camera photo can be made.
		for (File f : photos.listFiles()) {
			f.delete();
		}
		photos.delete();
		click(photo, R.id.Btntakephoto);
		assertNull(shadowOf(photo).getNextStartedActivity());
		photos.mkdirs();
		File picture = PictureProvider.install(app.getCacheDir());
		click(photo, R.id.BtnPhotoalbum);
		shadowOf(photo).receiveResult(shadowOf(photo).getNextStartedActivity(), Activity.RESULT_OK,
				new Intent().setData(PictureProvider.PICTURE));
		click(photo, R.id.btn_title_left);
		assertEquals(PersionInfoEditActivity.class.getName(), next(photo).getComponent().getClassName());
		// The profile image URL names a local file holding exactly the picked picture's bytes.
		File kept = new File(ConfigHelper.weiboInst.showUser(me).getProfileImageURL().toURI());
		assertArrayEquals(Files.readAllBytes(picture.toPath()), Files.readAllBytes(kept.toPath()));
		assertNotNull(ConfigHelper.sinauser);
	}
}
