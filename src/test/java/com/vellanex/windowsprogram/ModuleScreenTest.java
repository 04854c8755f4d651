/*
 * Drives HalfCircleOuterActivity under Robolectric and checks what its rows and tiles show and
 * where a tap leads, under combinations of gating, network, guest or signed-in user, bundle size,
 * subscription, purchase and store. Each test opens a fresh screen with open or tap, builds views
 * straight from the adapters, and names the next screen by its action or class.
 */
package com.vellanex.windowsprogram;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.securepreferences.SecurePreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ModuleScreenTest {
	private static final String USER = "learner@example.com";
	private static final String APP = "com.vellanex.windowsprogram.";
	private final GlobalApplicationClass app = (GlobalApplicationClass) RuntimeEnvironment.getApplication();
	private final SharedPreferences prefs = new SecurePreferences(app, "sharedPreferences_" + app.getPackageName());
	/**
	 * Expected ring colours on a row's icon: green for a done item, grey otherwise.
	 */
	private static final int GREEN = Color.parseColor("#008000");
	private static final int GREY = Color.parseColor("#787374");

	@Before
	public void setUp() {
		// Global's fields are static and several tests change them, so each test first puts back
		// gating on, app id 5, an empty bundle, no main subject and the Google store.
		Global.serversideornot = true;
		Global.appid = "5";
		Global.winobj.appobj.clear();
		Global.mainsubject = false;
		Global.market = "google";
		app.setSubjectkey("sub1");
		app.setTagIdModule(0);
		prefs.edit().putString("user_key", USER).commit();
		module("Video:video", "Quiz:quiz", "Tutorial:tutorial", "FlashCard:flashcard");
	}

	private void module(String... items) {
		Start.fillModule(app, items);
	}

	private static HalfCircleOuterActivity open() {
		return Robolectric.buildActivity(HalfCircleOuterActivity.class).setup().get();
	}

	private static MyView row(HalfCircleOuterActivity activity, int position) {
		ListView list = activity.findViewById(R.id.item_list);
		return (MyView) list.getAdapter().getView(position, null, list);
	}

	private static View tile(HalfCircleOuterActivity activity, int position) {
		GridView grid = activity.findViewById(R.id.tile_grid);
		return grid.getAdapter().getView(position, null, grid);
	}

	/** Taps a row (or a tile) of a newly opened module screen; returns the screen. */
	private static HalfCircleOuterActivity tap(boolean onRow, int position) {
		HalfCircleOuterActivity activity = open();
		(onRow ? row(activity, position) : tile(activity, position)).performClick();
		// Idles the main looper so that work posted by the click handler, such as a dialog or a
		// started screen, has happened before the caller checks.
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	private static String started(HalfCircleOuterActivity activity) {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		return intent.getAction() != null ? intent.getAction() : intent.getComponent().getClassName();
	}

	private static int ringColour(MyView row) {
		Bitmap icon = ((BitmapDrawable) row.getCompoundDrawables()[1]).getBitmap();
		// Samples the top middle of the round icon, where
		// roundedCornerBitmapIsCroppedAndRingedInTheColour shows the ring colour at (36, 4).
		return icon.getPixel(icon.getWidth() / 2, 4);
	}

	private void offline() {
		// With no active network, NetworkStatus reports no connection, and the taps then show the
		// network error.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
	}

	@Test
	public void rowsShowEachItemRingedGreenOnlyWhenDone() {
		// Row done keys join app id 5, module 1 (tagIdModule 0 plus one) and the one-based item 2,
		// so only the second row, at position 1, rings green.
		prefs.edit().putBoolean("InnerCircleKnowtoStandardsDoneOrNot_5_1_2_" + USER, true).commit();
		HalfCircleOuterActivity activity = open();
		ListView list = activity.findViewById(R.id.item_list);
		assertEquals(4, list.getAdapter().getCount());
		String[] labels = {"Video", "Quiz", "Tutorial", "FlashCard"};
		for (int i = 0; i < 4; i++) {
			assertEquals(labels[i], row(activity, i).getText().toString());
			assertEquals(i == 1 ? GREEN : GREY, ringColour(row(activity, i)));
		}
	}

	@Test
	public void rowLayoutsFollowDeviceClassAndCount() {
		// Expected row text size and minimum height by device class and item count: a phone with
		// three items gets 14 and 140, with one item height 220; large with five items gets 18 and
		// no minimum height; xlarge with two items gets 22 and 180.
		module("Video:video", "Quiz:quiz", "Tutorial:tutorial");
		MyView phoneThree = row(open(), 0);
		assertEquals(14f, phoneThree.getTextSize(), 0.01);
		assertEquals(140, phoneThree.getMinHeight());

		module("Video:video");
		MyView phoneOne = row(open(), 0);
		assertEquals(220, phoneOne.getMinHeight());
		assertEquals("Video", phoneOne.getText().toString());

		RuntimeEnvironment.setQualifiers("large");
		module("Video:video", "Quiz:quiz", "Tutorial:tutorial", "FlashCard:flashcard", "Quiz:quiz");
		MyView smallTablet = row(open(), 4);
		assertEquals(18f, smallTablet.getTextSize(), 0.01);
		assertTrue(smallTablet.getMinHeight() <= 0);

		RuntimeEnvironment.setQualifiers("w1280dp-h800dp-xlarge");
		module("Video:video", "Quiz:quiz");
		MyView tablet = row(open(), 1);
		assertEquals(22f, tablet.getTextSize(), 0.01);
		assertEquals(180, tablet.getMinHeight());
	}

	@Test
	public void rowTapOpensTheFirstLessonSendsOthersToPurchaseAndNeedsNetwork() {
		HalfCircleOuterActivity first = tap(true, 0);
		// The first item opens without a purchase; the click id is stored one-based, so position 0
		// becomes 1.
		assertEquals(APP + "videoViewActivity_slab", started(first));
		assertTrue(first.isFinishing());
		assertEquals(1, app.getClickInnerCircleTagId());

		HalfCircleOuterActivity second = tap(true, 1);
		// Without a subscription, the second item goes to the purchase screen, started by class,
		// and this screen closes.
		assertEquals(MasterInAppClass.class.getName(), started(second));
		assertTrue(second.isFinishing());

		offline();
		HalfCircleOuterActivity offline = tap(true, 0);
		// Offline, a tap only shows the network error toast: nothing starts and the screen stays
		// open.
		assertEquals(app.getString(R.string.network_error), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(offline).getNextStartedActivity());
		assertFalse(offline.isFinishing());
	}

	@Test
	public void rowTapWithSubscriptionOpensTheLessonOfTheItemsType() {
		// The subscription flag lives in a plain preferences file named subscription, not in the
		// secure one.
		app.getSharedPreferences("subscription", Context.MODE_PRIVATE).edit().putBoolean("goslaes_subcription", true).commit();
		assertEquals(APP + "newQuiz_slab", started(tap(true, 1)));

		RuntimeEnvironment.setQualifiers("xlarge");
		// The image name doubles as the item type: on xlarge, knowstatnder opens tutorialActivity
		// and sets Global.type to knowstanderd.
		module("Video:video", "Standards:knowstatnder");
		assertEquals(APP + "tutorialActivity", started(tap(true, 1)));
		assertEquals("knowstanderd", Global.type);
	}

	@Test
	public void finishRowPastTheItemsOpensCongratulationOnlyWhenTheModuleIsComplete() {
		app.getSharedPreferences("subscription", Context.MODE_PRIVATE).edit().putBoolean("goslaes_subcription", true).commit();
		module("Video:video", "Quiz:quiz");
		HalfCircleOuterActivity activity = open();
		ArrayList<MyBean> rows = new ArrayList<MyBean>();
		for (int i = 0; i < 4; i++) {
			rows.add(new MyBean());
		}
		// Four rows for a two-item module puts a row past the items at position 3, which acts as
		// the finish row.
		ScrollAdapter adapter = new ScrollAdapter(rows, activity);
		ListView list = activity.findViewById(R.id.item_list);

		adapter.getView(3, null, list).performClick();
		assertEquals("Please complete all the levels", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());

		// The module percentage key uses the one-based module number; only at 100 does the finish
		// row open the congratulation screen and close this one.
		prefs.edit().putFloat("modulePercentage_1_" + USER, 100f).commit();
		adapter.getView(3, null, list).performClick();
		assertEquals(APP + "congratulation_slab", started(activity));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void tilesShowTitleAndTickOnlyForDoneItems() {
		// Tile done keys use module 1 and the zero-based item index, so ModuleDone_1_0 marks only
		// the first tile.
		prefs.edit().putBoolean("ModuleDone_1_0_" + USER, true).commit();
		HalfCircleOuterActivity activity = open();
		assertEquals(4, ((GridView) activity.findViewById(R.id.tile_grid)).getAdapter().getCount());
		View done = tile(activity, 0);
		View notDone = tile(activity, 2);
		assertEquals("Video", ((TextView) done.findViewById(R.id.grid_textId)).getText().toString());
		assertEquals("Tutorial", ((TextView) notDone.findViewById(R.id.grid_textId)).getText().toString());
		assertEquals(View.VISIBLE, done.findViewById(R.id.green_tick_image).getVisibility());
		assertEquals(View.INVISIBLE, notDone.findViewById(R.id.green_tick_image).getVisibility());
	}

	@Test
	public void tileTapWithoutGatingOpensAndOfflineGivesToast() {
		// With gating off, a tile opens directly; position 2 is the Tutorial item, stored as click
		// id 3 with type tutorial.
		Global.serversideornot = false;
		HalfCircleOuterActivity activity = tap(false, 2);
		assertEquals(APP + "tutorialActivity_slab", started(activity));
		assertEquals("tutorial", Global.type);
		assertEquals(3, app.getClickInnerCircleTagId());
		assertTrue(activity.isFinishing());

		Global.serversideornot = true;
		offline();
		HalfCircleOuterActivity offline = tap(false, 0);
		assertEquals(app.getString(R.string.network_error), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(offline).getNextStartedActivity());
	}

	@Test
	public void guestInBundleOutsideFirstModuleGetsSignInPrompt() {
		// Two apps select the multi-app rules, and a guest outside the first module (index 1) gets
		// a sign-in prompt instead of the lesson; cancelling it only dismisses it.
		Global.winobj.appobj.add("first");
		Global.winobj.appobj.add("second");
		prefs.edit().putBoolean("GuestLogin", true).commit();
		app.setTagIdModule(1);

		HalfCircleOuterActivity cancelled = tap(false, 0);
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(prompt.isShowing());
		prompt.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(prompt.isShowing());
		assertNull(shadowOf(cancelled).getNextStartedActivity());

		HalfCircleOuterActivity signIn = tap(false, 0);
		// Accepting ends the guest session: GuestLogin becomes false, the user key is cleared,
		// statemanage and Global.flag are set to 1, and the sign-in screen replaces this one.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(APP + "createAccountAndSignInActivity_slab", started(signIn));
		assertFalse(prefs.getBoolean("GuestLogin", true));
		assertEquals("", prefs.getString("user_key", null));
		assertEquals(1, app.getStatemanage());
		assertEquals(1, Global.flag);
		assertTrue(signIn.isFinishing());
	}

	@Test
	public void singleAppGuestOpensOnlyTheFirstTile() {
		prefs.edit().putBoolean("GuestLogin", true).commit();
		// In a one-app bundle a guest may open the first tile, but any other tile shows the
		// prompt.
		assertEquals(APP + "videoViewActivity_slab", started(tap(false, 0)));

		HalfCircleOuterActivity second = tap(false, 1);
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertNull(shadowOf(second).getNextStartedActivity());
	}

	@Test
	public void signedInUserOpensFreePurchasedOrMainSubjectTilesElseBuys() {
		assertEquals(APP + "videoViewActivity_slab", started(tap(false, 0)));

		HalfCircleOuterActivity unpaid = tap(false, 3);
		// An unpaid tile starts the purchase for a result with request code 1 and leaves this
		// screen open to receive that result.
		ShadowActivity.IntentForResult purchase = shadowOf(unpaid).getNextStartedActivityForResult();
		assertEquals(APP + "MasterInAppClass", purchase.intent.getAction());
		assertEquals(1, purchase.requestCode);
		assertFalse(unpaid.isFinishing());

		// The kindle market buys through InAppActivity instead; the market is put back so that
		// later taps take the Google path.
		Global.market = "kindle";
		assertEquals(InAppActivity.class.getName(),
				shadowOf(tap(false, 3)).getNextStartedActivityForResult().intent.getComponent().getClassName());
		Global.market = "google";

		// A main subject opens the unpaid tile.
		Global.mainsubject = true;
		assertEquals(APP + "flashcard_slab", started(tap(false, 3)));
		Global.mainsubject = false;

		// A recorded purchase opens the tile and stores a per-subject flag: Inapp plus the subject
		// key sub1.
		prefs.edit().putBoolean("InappDoneornot", true).commit();
		assertEquals(APP + "flashcard_slab", started(tap(false, 3)));
		assertTrue(prefs.getBoolean("Inappsub1", false));

		// In a two-app bundle at module index 2, even the first tile goes to purchase once both
		// purchase flags are cleared.
		Global.winobj.appobj.add("first");
		Global.winobj.appobj.add("second");
		app.setTagIdModule(2);
		prefs.edit().putBoolean("InappDoneornot", false).putBoolean("Inappsub1", false).commit();
		assertEquals(APP + "MasterInAppClass", shadowOf(tap(false, 0)).getNextStartedActivityForResult().intent.getAction());
	}

	@Test
	public void roundedCornerBitmapIsCroppedAndRingedInTheColour() {
		Bitmap icon = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
		icon.eraseColor(Color.RED);
		Bitmap round = ScrollAdapter.getRoundedCornerBitmap(icon, Color.BLUE);
		// The result is 8 pixels wider and taller than the 64-pixel input, with the ring colour at
		// the top middle, the image in the centre and transparent corners.
		assertEquals(72, round.getWidth());
		assertEquals(72, round.getHeight());
		assertEquals(Color.BLUE, round.getPixel(36, 4));
		assertEquals(Color.RED, round.getPixel(36, 36));
		assertEquals(Color.TRANSPARENT, round.getPixel(0, 0));
	}
}
