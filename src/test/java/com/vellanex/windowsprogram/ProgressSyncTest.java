/*
 * Runs UpdatedSynkString against the webService object, which is seeded with one user and token,
 * checking update, reset and fetch, how the stored token changes after each call, and what follows
 * a rejected token. AsyncTasks go to a paused executor, so each call runs only when finish drains
 * the background queue and then the main looper.
 */
package com.vellanex.windowsprogram;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Looper;

import com.securepreferences.SecurePreferences;
import com.vellanex.windowsprogram.webservice.WebServiceStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ProgressSyncTest {
	private static final String USER = "learner@example.com";
	/**
	 * Expected stored progress: appkey from the subject key, percent from the
	 * toatalModulePercentage_sub1_ value 40, task_id from task id 7, and spent_time 90000 because
	 * the item's start and end times, keyed by app 5, module 1 and item 2, are 90 seconds apart.
	 */
	private static final String PROGRESS = "[{\"appkey\":\"sub1\",\"percent\":40,"
			+ "\"progress\":{\"progress\":[{\"task_id\":\"7\",\"status\":1,\"spent_time\":\"90000\"}]}}]";
	private final GlobalApplicationClass app = (GlobalApplicationClass) RuntimeEnvironment.getApplication();
	private final SharedPreferences prefs = new SecurePreferences(app, "sharedPreferences_" + app.getPackageName());
	private final PausedExecutorService tasks = new PausedExecutorService();
	private WebServiceStandIn webService;
	private Activity screen;

	@Before
	public void setUp() throws IOException {
		webService = new WebServiceStandIn(Map.of(USER, "first-token"));
		// Queued AsyncTasks wait on this executor until runAll, so a test can check whether a call
		// queued anything at all.
		ShadowPausedAsyncTask.overrideExecutor(tasks);
		// A plain Activity serves as the context whose started screens and toasts the tests read.
		screen = Robolectric.buildActivity(Activity.class).setup().get();
		Global.appid = "5";
		app.setSubjectkey("sub1");
		app.setTagIdModule(0);
		app.setClickInnerCircleTagId(2);
		app.setTaskid("7");
		prefs.edit().putString("user_key", USER).putString("token", "first-token")
				.putString("startTime_5_1_2_" + USER, "2026-12-01 10:00:00")
				.putString("endTime_5_1_2_" + USER, "2026-12-01 10:01:30")
				.putInt("toatalModulePercentage_sub1_" + USER, 40).commit();
	}

	@After
	public void tearDown() {
		webService.stop();
	}

	/** Starts an update or a reset as a lesson screen does, and lets it finish. */
	private UpdatedSynkString sync(String updateOrReset) {
		app.setUpdateOrReset(updateOrReset);
		UpdatedSynkString sync = new UpdatedSynkString(screen);
		sync.UpdatedSynkStringCall();
		finish();
		return sync;
	}

	private void finish() {
		tasks.runAll();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private String token() {
		return prefs.getString("token", "");
	}

	@Test
	public void updatePostsTheTasksProgressAndStoresTheNewTokenButGuestsSendNothing() {
		prefs.edit().putBoolean("GuestLogin", true).commit();
		app.setUpdateOrReset("update");
		new UpdatedSynkString(screen).UpdatedSynkStringCall();
		// A guest's update queues no task, so nothing reaches the service.
		assertFalse(tasks.hasQueuedTasks());

		prefs.edit().putBoolean("GuestLogin", false).commit();
		sync("update");
		assertEquals(PROGRESS, webService.getProgress(USER));
		// A successful update replaces the stored token.
		assertNotEquals("first-token", token());
	}

	@Test
	public void updateWithReplacedTokenShowsSessionMessageAndOpensSignIn() {
		RuntimeEnvironment.setQualifiers("xlarge");
		sync("update");
		// Putting back the token that the first sync used gets the second sync rejected, which
		// shows the session message and opens the login screen on xlarge.
		prefs.edit().putString("token", "first-token").commit();
		sync("update");
		assertEquals(app.getString(R.string.session_expire_message), ShadowToast.getTextOfLatestToast());
		assertEquals("com.vellanex.windowsprogram.loginActivity", shadowOf(screen).getNextStartedActivity().getAction());
	}

	@Test
	public void resetClearsProgressAndAnUnknownTokenOpensSignIn() {
		sync("update");
		String updated = token();
		sync("reset");
		// A reset leaves an empty progress list and again replaces the token.
		assertEquals("[]", webService.getProgress(USER));
		assertNotEquals(updated, token());

		// A token that the service never issued gets the same session message, sets statemanage to
		// 1 and opens the create-account screen.
		prefs.edit().putString("token", "never-issued").commit();
		sync("reset");
		assertEquals(app.getString(R.string.session_expire_message), ShadowToast.getTextOfLatestToast());
		assertEquals(1, app.getStatemanage());
		assertEquals("com.vellanex.windowsprogram.createAccountAndSignInActivity_slab",
				shadowOf(screen).getNextStartedActivity().getAction());
	}

	@Test
	public void fetchLeavesTheStoredProgressInResponseText() {
		sync("update");
		UpdatedSynkString fetch = new UpdatedSynkString(screen);
		fetch.getuserProgressCall();
		finish();
		// getuserProgressCall keeps the raw body it receives in responseText.
		assertEquals(PROGRESS, fetch.responseText);
	}
}
