/*
 * Exercises the tab screen and the screens it leads to, after a sign-in, through the base class
 * helpers. The tests click tab buttons and check which frame and title texts show, dial stars and
 * the record line through a fee notice, filter and jump in the full star list, refresh and edit
 * the profile, follow the official account and react to a dropped connection. State shared with
 * the app goes through ConfigHelper's static database helper, user and client, and through the
 * in-process Server, which lets a test post a status that the app then reads back.
 */
package com.android.hisunweibo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import weibo4andriod.Server;

/** The tab screen's pages and the screens they open. */
public class TabScreensTest extends AppTestBase {

	@Test
	public void tabsSwitchPagesAndTitleAndBackAsks() throws Exception {
		MyTabActivity tab = signIn("carol", "pw");
		// Each tab button shows its own frame, hides the others and relabels the title bar; the
		// record page hides the title bar altogether.
		click(tab, R.id.btn_draft);
		assertEquals(View.VISIBLE, tab.findViewById(R.id.frame_draft).getVisibility());
		assertEquals(View.GONE, tab.findViewById(R.id.frame_GridStar).getVisibility());
		assertEquals("草稿箱", text(tab, R.id.text_title));
		assertEquals("编辑", text(tab, R.id.btn_title_left));
		click(tab, R.id.btn_record);
		assertEquals(View.VISIBLE, tab.findViewById(R.id.frame_RecordMain).getVisibility());
		assertEquals(View.GONE, tab.findViewById(R.id.title_bar).getVisibility());
		click(tab, R.id.btn_persioninfo);
		assertEquals(View.VISIBLE, tab.findViewById(R.id.frame_PersionInfo).getVisibility());
		assertEquals("注销", text(tab, R.id.btn_title_left));
		assertEquals("刷新", text(tab, R.id.btn_title_right));
		click(tab, R.id.btn_star);
		assertEquals("更多", text(tab, R.id.btn_title_right));

		// The back key is consumed, returning true, and asks for confirmation instead of closing
		// the tab screen.
		assertTrue(tab.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals("您确认要退出吗？", message());
	}

	@Test
	public void starGridDialsAndMoreCachesAllPictures() throws Exception {
		MyTabActivity tab = signIn("dave", "pw");
		GridView grid = (GridView) tab.findViewById(R.id.stargridview);
		// The grid shows nine cells although twelve stars are stored.
		assertEquals(9, grid.getAdapter().getCount());
		View cell = grid.getAdapter().getView(0, null, grid);
		assertEquals("安雅", ((TextView) cell.findViewById(R.id.text_star_name)).getText().toString());
		cell.findViewById(R.id.btn_StarGridPlay).performClick();
		// The first press shows the fee notice and dials only once it is confirmed; the second
		// press dials at once with ACTION_CALL, so the notice is not shown again.
		confirm();
		assertEquals("tel:12590886601", shadowOf(tab).getNextStartedActivity().getDataString());
		cell.findViewById(R.id.btn_StarGridPlay).performClick();
		Intent call = shadowOf(tab).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:12590886601", call.getDataString());

		click(tab, R.id.btn_title_right);
		assertEquals(MoreStarActivity.class.getName(), next(tab).getComponent().getClassName());
		// Opening the full list caches the picture of every stored star, not only the nine in the
		// grid; each star's name serves as the failure message.
		for (StarsInfo star : ConfigHelper.dbhelper.GetStarsList(false, null)) {
			assertNotNull(star.getEnName(), ConfigHelper.dbhelper.getIconDrawable(star.getPicurl()));
		}

		// with one star stored, a cell recycled into a padding cell shows and dials nobody
		StarsInfo first = ConfigHelper.dbhelper.GetStarsList(true, null).get(0);
		// With a single star, positions 1 to 8 are padding: getView(8), given the recycled view of
		// cell 0, must clear its name and leave its play button starting nothing.
		ConfigHelper.dbhelper.DelAllStarsInfo();
		ConfigHelper.dbhelper.SaveStarsInfo(first);
		StarAdapter one = new StarAdapter(tab, R.layout.star_item);
		View padding = one.getView(8, one.getView(0, null, grid), grid);
		assertEquals("", ((TextView) padding.findViewById(R.id.text_star_name)).getText().toString());
		padding.findViewById(R.id.btn_StarGridPlay).performClick();
		assertNull(shadowOf(tab).getNextStartedActivity());
	}

	@Test
	public void moreStarsGroupsJumpsFiltersAndClears() throws Exception {
		signIn("erin", "pw");
		MoreStarActivity more = open(MoreStarActivity.class, null);
		ListView list = (ListView) more.findViewById(R.id.list_star);
		// There are 22 rows: the 12 stars plus one header row for each of the 10 initials listed.
		assertEquals(12 + 10, list.getAdapter().getCount()); // stars under letters A B C D E F G H J K
		View allen = list.getAdapter().getView(1, null, list);
		assertEquals("艾伦", ((TextView) allen.findViewById(R.id.tv_liststarname)).getText().toString());

		// releasing on the strip's second letter, B, shows B's group (row 3: A, Allen, Anya, B)
		int cell = (more.getResources().getDisplayMetrics().heightPixels - 75) / 10;
		long now = SystemClock.uptimeMillis();
		// The letter strip splits the screen height less 75 pixels into ten equal cells, and y = 5
		// + 1.5 cells falls inside the second cell. For example, 800 pixels gives 72-pixel cells
		// and y = 113, which lies between 72 and 144.
		more.clv.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 5 + cell * 3 / 2, 0));
		// The jump may set either the selection or the first visible row, so whichever one is set
		// must be 3: the A header, Allen, Anya, then the B header.
		assertEquals(3, list.getSelectedItemPosition() < 0 ? list.getFirstVisiblePosition() : list.getSelectedItemPosition());

		// the first call waits for the fee notice to be confirmed
		allen.findViewById(R.id.Btn_listplay).performClick();
		// No call starts before the notice is confirmed.
		assertNull(shadowOf(more).getNextStartedActivity());
		confirm();
		assertEquals(Intent.ACTION_CALL, shadowOf(more).getNextStartedActivity().getAction());

		EditText search = (EditText) more.findViewById(R.id.title_search);
		search.setText("an");
		// Typing filters the list at once: "an" leaves four rows, the A header with Anya and the F
		// header with Fangfei, and it hides the letter strip.
		assertEquals(4, list.getAdapter().getCount()); // A Anya, F Fangfei
		assertEquals(View.GONE, more.clv.getVisibility());
		// The clear button empties the field, which brings back all 22 rows and the strip.
		click(more, R.id.btnToNull);
		assertEquals("", search.getText().toString());
		assertEquals(22, list.getAdapter().getCount());
		assertEquals(View.VISIBLE, more.clv.getVisibility());
		click(more, R.id.title_search_back);
		assertTrue(more.isFinishing());
	}

	@Test
	public void recordPageOpensRecorderAndDialsTheCallLine() throws Exception {
		MyTabActivity tab = signIn("fay", "pw");
		click(tab, R.id.btn_record);
		// Local recording opens the recorder, while the call-record button dials the record line,
		// with the fee notice only on its first press.
		click(tab, R.id.btn_record_localrecord);
		assertEquals(VoiceRecordActivity.class.getName(), next(tab).getComponent().getClassName());
		click(tab, R.id.btn_record_callrecord);
		confirm();
		assertEquals("tel:12590886600", shadowOf(tab).getNextStartedActivity().getDataString());
		click(tab, R.id.btn_record_callrecord);
		assertEquals("tel:12590886600", shadowOf(tab).getNextStartedActivity().getDataString());
	}

	@Test
	public void personalInfoShowsRefreshesEditsAndSignsOut() throws Exception {
		MyTabActivity tab = signIn("gina", "pw");
		click(tab, R.id.btn_persioninfo);
		assertEquals("昵称:gina", text(tab, R.id.ScreenName_tv));
		assertEquals("0", text(tab, R.id.statuses_count_tv));
		ConfigHelper.weiboInst.updateStatus("hello");
		click(tab, R.id.btn_title_right);
		// Refresh fetches the profile off the main thread, so the test waits until the count shows
		// the status posted directly through the shared client.
		until(() -> text(tab, R.id.statuses_count_tv).equals("1"));
		assertEquals("1", text(tab, R.id.statuses_count_tv));

		click(tab, R.id.ProfileImage_imageBtn);
		assertEquals(PersionInfoEditActivity.class.getName(), next(tab).getComponent().getClassName());
		// Both the profile picture and the info row open the edit screen.
		click(tab, R.id.LinearLy_persioninfo);
		assertEquals(PersionInfoEditActivity.class.getName(), next(tab).getComponent().getClassName());
		click(tab, R.id.btn_help);
		assertEquals(HelpActivity.class.getName(), next(tab).getComponent().getClassName());
		click(tab, R.id.btn_about);
		assertEquals(AboutActivity.class.getName(), next(tab).getComponent().getClassName());

		// Signing out returns to sign-in, removes the saved account from the preferences and
		// finishes the tab screen.
		click(tab, R.id.btn_title_left);
		assertEquals(sinaauthActivity.class.getName(), next(tab).getComponent().getClassName());
		SharedPreferences prefs = app.getSharedPreferences(ConfigHelper.PREF_FILE_NAME, 0);
		assertFalse(prefs.contains("USERACCOUNT"));
		assertTrue(tab.isFinishing());
	}

	@Test
	public void helpSwipesToTheBindingPage() throws Exception {
		HelpActivity help = open(HelpActivity.class, null);
		// The binding button stays hidden until the pager reaches the page that shows it.
		View binding = help.findViewById(R.id.btn_help);
		assertEquals(View.GONE, binding.getVisibility());
		View pages = help.findViewById(R.id.hv);
		int width = help.getResources().getDisplayMetrics().widthPixels;
		long now = SystemClock.uptimeMillis();
		// A down near the right edge and an up near the left edge, the screen width apart less ten
		// pixels, swipe one page forward.
		pages.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, width - 5, 50, 0));
		pages.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 50, 0));
		assertEquals(View.VISIBLE, binding.getVisibility());
		binding.performClick();
		Intent browser = shadowOf(help).getNextStartedActivity();
		// The button opens the binding page in a browser through ACTION_VIEW.
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("http://t.sina.cn/dpool/ttt/bonding.php", browser.getDataString());
	}

	@Test
	public void aboutFollowsOnceThenSaysFollowed() throws Exception {
		signIn("hank", "pw");
		AboutActivity about = open(AboutActivity.class, null);
		// The latest dialog before the click may still be one left from sign-in, so the wait is
		// for a different dialog, not for any dialog.
		Object signingIn = ShadowAlertDialog.getLatestAlertDialog();
		click(about, R.id.btn_guanzhu);
		until(() -> ShadowAlertDialog.getLatestAlertDialog() != signingIn);
		assertEquals("关注小嘴巴官方微博成功", message());
		// The follow reaches the service: the signed-in user now follows the official account's
		// id.
		assertTrue(ConfigHelper.weiboInst.existsFriendship(ConfigHelper.nowUser.getUserId(), "2135399952"));
		Object followed = ShadowAlertDialog.getLatestAlertDialog();
		// A second press reports the existing follow instead of success.
		click(about, R.id.btn_guanzhu);
		until(() -> ShadowAlertDialog.getLatestAlertDialog() != followed);
		assertEquals("您已经关注了小嘴巴官方微博", message());
	}

	@Test
	public void droppedNetworkIsToldOnTheNextScreens() throws Exception {
		signIn("ivan", "pw");
		// The first broadcast, sent while the network is up, settles the receiver before the flag
		// is reset.
		app.sendBroadcast(new Intent(android.net.ConnectivityManager.CONNECTIVITY_ACTION));
		idle();
		ConnectivityReceiver.m_bNetworkStateChanged = 0; // the state as the app starts it
		// Dropping the network and broadcasting marks the change. The next screen opened shows the
		// disconnect toast and clears the mark, so Help, opened after it, shows none.
		network(null);
		app.sendBroadcast(new Intent(android.net.ConnectivityManager.CONNECTIVITY_ACTION));
		idle();
		ShadowToast.reset();
		open(AboutActivity.class, null);
		idle();
		assertEquals("网络连接已经断开", ShadowToast.getTextOfLatestToast());
		ShadowToast.reset();
		open(HelpActivity.class, null);
		idle();
		assertEquals(0, ShadowToast.shownToastCount());
	}
}
