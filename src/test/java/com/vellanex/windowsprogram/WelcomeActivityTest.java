/*
 * Launches Welcome_Activity from the manifest's launch intent and checks its page, its
 * don't-show-again toggle, where Next leads for a guest or a stored user, and the page script that
 * starts the welcome clip. Global.serversideornot is reset before each test because some tests
 * change it.
 */
package com.vellanex.windowsprogram;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.VideoView;

import com.securepreferences.SecurePreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {
	private final GlobalApplicationClass app = (GlobalApplicationClass) RuntimeEnvironment.getApplication();
	private final SharedPreferences prefs = new SecurePreferences(app, "sharedPreferences_" + app.getPackageName());

	@Before
	public void setUp() {
		Global.serversideornot = true;
	}

	private Welcome_Activity launch() {
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// Builds the activity with the real launch intent, as the launcher would start it.
		return (Welcome_Activity) Robolectric.buildActivity(Welcome_Activity.class, intent).setup().get();
	}

	private static int drawableOf(ImageView view) {
		// Reads which drawable resource a view's background was created from, because the toggle
		// shows its state through its background.
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}

	@Test
	public void launcherOpensWithThePageOnPhoneAndTablet() {
		for (String qualifiers : new String[] {"normal", "xlarge"}) {
			RuntimeEnvironment.setQualifiers(qualifiers);
			Welcome_Activity activity = launch();
			// isTablet follows the qualifiers, false for normal and true for xlarge, while the
			// page and controls are the same on both.
			assertEquals(qualifiers.equals("xlarge"), app.isTablet());
			WebView page = activity.findViewById(R.id.webview);
			assertEquals("file:///android_asset/welcome00message_1.html", shadowOf(page).getLastLoadedUrl());
			assertNotNull(((ImageView) activity.findViewById(R.id.next_imageView)).getDrawable());
			assertEquals(R.drawable.donotshow_uncheck, drawableOf(activity.findViewById(R.id.dontshowagain)));
		}
	}

	@Test
	public void dontShowAgainStartsFromTheStoredFlagAndEachTapFlipsIt() {
		// The toggle's starting image follows the stored flag, and each tap flips both the stored
		// flag and the image.
		prefs.edit().putBoolean("DontShowAgainHTU", true).commit();
		ImageView dontShowAgain = launch().findViewById(R.id.dontshowagain);
		assertEquals(R.drawable.donotshow_check, drawableOf(dontShowAgain));

		dontShowAgain.performClick();
		assertFalse(prefs.getBoolean("DontShowAgainHTU", true));
		assertEquals(R.drawable.donotshow_uncheck, drawableOf(dontShowAgain));

		dontShowAgain.performClick();
		assertTrue(prefs.getBoolean("DontShowAgainHTU", false));
		assertEquals(R.drawable.donotshow_check, drawableOf(dontShowAgain));
	}

	@Test
	public void nextWithoutUserSignsInAsGuestAndOpensHowToUse() {
		Welcome_Activity activity = launch();
		activity.findViewById(R.id.next_imageView).performClick();

		// With no user key stored, Next signs in as a guest: both guest flags are set, a guest
		// user key is stored, and Guest is saved as that key's user name, before the how-to-use
		// screen replaces this one.
		assertTrue(prefs.getBoolean("GuestLogin", false));
		assertTrue(prefs.getBoolean("GuestLoginonetime", false));
		assertEquals("guest@gmail.com", prefs.getString("user_key", ""));
		assertEquals("Guest", prefs.getString("user_name_guest@gmail.com", ""));
		assertEquals("com.vellanex.windowsprogram.howToUseActivity_slab", shadowOf(activity).getNextStartedActivity().getAction());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void nextWithStoredUserOpensModuleOrSalesTrain() {
		prefs.edit().putString("user_key", "learner@example.com").commit();
		// A stored user with gating off on a phone goes to the module screen.
		Global.serversideornot = false;
		Welcome_Activity phone = launch();
		phone.findViewById(R.id.next_imageView).performClick();
		assertEquals("com.vellanex.windowsprogram.module_slab", shadowOf(phone).getNextStartedActivity().getAction());
		assertTrue(phone.isFinishing());

		// With gating on and an xlarge screen, the same user goes to goSalesTrainActivity, and no
		// guest flag is set.
		Global.serversideornot = true;
		RuntimeEnvironment.setQualifiers("xlarge");
		Welcome_Activity tablet = launch();
		tablet.findViewById(R.id.next_imageView).performClick();
		assertEquals("com.vellanex.windowsprogram.goSalesTrainActivity", shadowOf(tablet).getNextStartedActivity().getAction());
		assertFalse(prefs.getBoolean("GuestLogin", false));
	}

	@Test
	public void pageScriptPlaysTheWelcomeClip() throws Exception {
		Welcome_Activity activity = launch();
		// The page's JavaScript interface is registered as aa; the test calls its performClick by
		// reflection, as the page script would.
		Object aa = shadowOf((WebView) activity.findViewById(R.id.webview)).getJavascriptInterface("aa");
		aa.getClass().getMethod("performClick").invoke(aa);

		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(WelcomeVideoViewActivity.class.getName(), started.getComponent().getClassName());
		WelcomeVideoViewActivity player = Robolectric.buildActivity(WelcomeVideoViewActivity.class, started).setup().get();
		// The player's VideoView is the only child of the content frame, since the activity sets
		// it as its whole content.
		ShadowVideoView video = shadowOf((VideoView) ((ViewGroup) player.findViewById(android.R.id.content)).getChildAt(0));
		// The clip has been started, from the raw welcome resource addressed through the package
		// name.
		assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
		assertEquals("android.resource://com.vellanex.windowsprogram/" + R.raw.welcome, video.getVideoURIString());
	}
}
