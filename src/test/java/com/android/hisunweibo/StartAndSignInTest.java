/*
 * Drives the app's first screens under Robolectric against the in-process service state. Each test
 * opens an activity with the base class helpers, clicks or types into its views, and then checks
 * the next started activity, the database helper and the shared preferences. ConfigHelper holds
 * the signed-in user, the service user and the client as static fields that live between screens,
 * so a simulated restart clears those fields and lets the start screen rebuild them.
 */
package com.android.hisunweibo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.NetworkInfo;
import android.widget.TextView;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The start, the sign-in and the login and register screens. */
public class StartAndSignInTest extends AppTestBase {

	@Test
	public void freshStartLoadsStarsAndOpensSignIn() throws Exception {
		// A first start with no saved user goes to the sign-in screen, after seeding the star
		// table with 12 entries and creating the record and photo folders.
		Intent intent = next(open(mainActivity.class, null));
		assertEquals(sinaauthActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(12, ConfigHelper.dbhelper.GetStarsList(false, null).size());
		assertTrue(new File(ConfigHelper.RECORD_PATH).isDirectory());
		assertTrue(new File(ConfigHelper.PHOTO_PATH).isDirectory());
	}

	@Test
	public void signInStoresUserAndNextStartRestoresIt() throws Exception {
		MyTabActivity tab = signIn("alice", "secret");
		UserInfo user = ConfigHelper.dbhelper.getUserInfo(ConfigHelper.nowUser.getUserId());
		assertEquals("alice", user.getUserAccount());
		assertEquals("alice", user.getUserName());
		assertNotNull(user.getUserIcon());
		List<StarsInfo> grid = ConfigHelper.dbhelper.GetStarsList(true, null);
		// Sign-in caches the pictures of the grid's stars: entry 8, the last of the nine grid
		// cells, has one, while entry 9 does not.
		assertNotNull(ConfigHelper.dbhelper.getIconDrawable(grid.get(8).getPicurl()));
		assertNull(ConfigHelper.dbhelper.getIconDrawable(grid.get(9).getPicurl()));
		assertEquals("微博ID:alice", ((TextView) tab.findViewById(R.id.UserID_tv)).getText().toString());
		// The password is not written to the preferences.
		assertFalse(app.getSharedPreferences(ConfigHelper.PREF_FILE_NAME, 0).contains("USERPWD"));

		// the next start restores the saved user and its token
		ConfigHelper.nowUser = null;
		// Clearing both static users stands for a restart, so the start screen must rebuild them
		// from the database and the saved token.
		ConfigHelper.sinauser = null;
		Intent intent = next(open(mainActivity.class, null));
		assertEquals(MyTabActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(user.getUserId(), ConfigHelper.nowUser.getUserId());
		assertEquals("alice", ConfigHelper.sinauser.getScreenName());
		// This call succeeds only if the restored client's token is one the service granted; the
		// followed user then has exactly one follower, the signed-in user.
		assertEquals(1, ConfigHelper.weiboInst.createFriendship("42").getFollowersCount());
	}

	@Test
	public void signInRefusesEmptyFieldsOfflineAndWrongPassword() throws Exception {
		// Signing in first registers bob with the right password, so a later wrong password is
		// refused by the service instead of creating a new account.
		signIn("bob", "right");
		sinaauthActivity auth = open(sinaauthActivity.class, null);
		// An empty account is reported before an empty password, and both are reported before the
		// network is checked.
		click(auth, R.id.btnauth_auth);
		assertEquals(auth.getString(R.string.user_null), message());
		type(auth, R.id.edit_account_auth, "bob");
		click(auth, R.id.btnauth_auth);
		assertEquals(auth.getString(R.string.pwd_null), message());

		type(auth, R.id.edit_password_auth, "wrong");
		// network(null) takes the device offline and returns the previous state so it can be
		// restored below.
		NetworkInfo online = network(null);
		click(auth, R.id.btnauth_auth);
		assertEquals(auth.getString(R.string.networkerror), ShadowToast.getTextOfLatestToast());

		network(online);
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		click(auth, R.id.btnauth_auth);
		// Sign-in answers off the main thread, so this loop polls for a new dialog at most 100
		// times 50 ms, about five seconds, and runs pending main-looper tasks each time.
		for (int i = 0; i < 100 && ShadowAlertDialog.getLatestAlertDialog() == before; i++) {
			Thread.sleep(50);
			idle();
		}
		assertEquals("用户名或密码错误", message());
		// A refused password keeps the sign-in screen open for another try.
		assertFalse(auth.isFinishing());

		// the right password, typed a moment later, then starts exactly one tab screen
		Thread.sleep(1000);
		// After the pause, the right password must start the tab screen once.
		type(auth, R.id.edit_password_auth, "right");
		click(auth, R.id.btnauth_auth);
		assertEquals(MyTabActivity.class.getName(), next(auth).getComponent().getClassName());
		// The wait and idle let any delayed work from either attempt run, so a second start would
		// have been recorded by now.
		Thread.sleep(1200);
		idle();
		assertNull(shadowOf(auth).getNextStartedActivity());
	}

	@Test
	public void loginAndRegisterScreensLeadOn() throws Exception {
		// The login and register screens need no sign-in; each button is checked by the activity
		// it asks to start.
		loginActivity login = open(loginActivity.class, null);
		click(login, R.id.btnregister_login);
		// The register screen is opened with the intent that login asked for, as it would be from
		// that button.
		RegisterActivity register = open(RegisterActivity.class, shadowOf(login).getNextStartedActivity());
		click(register, R.id.btnCommit_reg);
		assertEquals(sinaauthActivity.class.getName(),
				shadowOf(register).getNextStartedActivity().getComponent().getClassName());
		click(register, R.id.btnback_reg);
		assertEquals(loginActivity.class.getName(),
				shadowOf(register).getNextStartedActivity().getComponent().getClassName());
		click(login, R.id.btnLogin_login);
		assertEquals(MyTabActivity.class.getName(),
				shadowOf(login).getNextStartedActivity().getComponent().getClassName());
	}
}
