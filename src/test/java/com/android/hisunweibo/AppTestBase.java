package com.android.hisunweibo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import weibo4andriod.Server;

/** Drives the app as its host does: screens are started from the intents the app sends. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	protected Application app;
	/** Clip durations, read from the WAV headers, that the media player is told. */
	private final Map<DataSource, Integer> durations = new HashMap<DataSource, Integer>();

	@Before
	public void freshProcess() {
		app = RuntimeEnvironment.getApplication();
		// process-wide state of the app and of the stand-in servers, as on a new start
		Server.reset();
		ConnectivityReceiver.m_bNetworkStateChanged = 0;
		ConfigHelper.sinauser = null;
		ConfigHelper.nowUser = null;
		ShadowMediaPlayer.setMediaInfoProvider(
				ds -> new ShadowMediaPlayer.MediaInfo(durations.getOrDefault(ds, 500), 0));
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Lets the app's threads and the main looper run until the screen starts another one. */
	protected static Intent next(Activity activity) throws InterruptedException {
		for (int i = 0; i < 200; i++) {
			idle();
			Intent intent = shadowOf(activity).getNextStartedActivity();
			if (intent != null) {
				return intent;
			}
			Thread.sleep(50);
		}
		throw new AssertionError(activity.getClass().getSimpleName() + " started nothing");
	}

	/** Lets the app's threads and the main looper run until the condition holds. */
	protected static void until(java.util.concurrent.Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 200 && !done.call(); i++) {
			Thread.sleep(50);
			idle();
		}
	}

	protected static <T extends Activity> ActivityController<T> launch(Class<T> screen, Intent intent) {
		if (intent != null) {
			assertEquals(screen.getName(), intent.getComponent().getClassName());
		}
		return Robolectric.buildActivity(screen, intent).setup();
	}

	protected static <T extends Activity> T open(Class<T> screen, Intent intent) {
		return launch(screen, intent).get();
	}

	protected static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	protected static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		idle();
	}

	protected static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** The latest dialog's message. */
	protected static String message() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	/** Presses the latest dialog's positive button. */
	protected static void confirm() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}

	/** Sets the active network (null: offline) and returns the one before. */
	protected NetworkInfo network(NetworkInfo info) {
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo before = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(info);
		return before;
	}

	/** From the launcher activity through the sign-in screen to the tab screen. */
	protected MyTabActivity signIn(String account, String password) throws Exception {
		return signIn(next(open(mainActivity.class, null)), account, password);
	}

	/** Signs in on the sign-in screen the intent opens. */
	protected MyTabActivity signIn(Intent toAuth, String account, String password) throws Exception {
		ActivityController<sinaauthActivity> auth = launch(sinaauthActivity.class, toAuth);
		type(auth.get(), R.id.edit_account_auth, account);
		type(auth.get(), R.id.edit_password_auth, password);
		click(auth.get(), R.id.btnauth_auth);
		Intent tab = next(auth.get());
		auth.pause().stop();
		return open(MyTabActivity.class, tab);
	}

	/** A draft as the recorder saves it: a clip of the given samples, and its row. */
	protected Intent savedDraft(short... samples) {
		java.util.ArrayList<byte[]> chunks = new java.util.ArrayList<byte[]>();
		byte[] pcm = new byte[samples.length * 2];
		for (int i = 0; i < samples.length; i++) {
			pcm[2 * i] = (byte) samples[i];
			pcm[2 * i + 1] = (byte) (samples[i] >> 8);
		}
		chunks.add(pcm);
		File wav = new WriteFile().writeWav(chunks, new File(ConfigHelper.RECORD_PATH,
				"draft" + System.nanoTime() + ".wav"), pcm.length);
		DraftInfo draft = new DraftInfo();
		draft.setUserId(ConfigHelper.nowUser.getUserId());
		draft.setRecfilepath(wav.getAbsolutePath());
		draft.setRecfilesize(Integer.toString(pcm.length));
		draft.setCreateTime("2026-12-16 10:00:00");
		draft.setRecduration("(00:01)");
		Intent intent = new Intent(app, NewBlogActivity.class);
		intent.putExtra("RECID", ConfigHelper.dbhelper.SaveDraftInfo(draft).toString());
		intent.putExtra("RECFILEPATH", wav.getAbsolutePath());
		intent.putExtra("bhaverecfile", true);
		intent.putExtra("starttype", "record");
		return intent;
	}

	/** Tells the media player the clip's duration, from its WAV header. */
	protected int knowClip(String path) throws Exception {
		RandomAccessFile wav = new RandomAccessFile(new File(path), "r");
		wav.seek(40);
		int dataBytes = Integer.reverseBytes(wav.readInt());
		wav.seek(28);
		int bytesPerSecond = Integer.reverseBytes(wav.readInt());
		wav.close();
		int ms = (int) (dataBytes * 1000L / bytesPerSecond);
		durations.put(DataSource.toDataSource(path), ms);
		return ms;
	}
}
