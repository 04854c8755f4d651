/*
 * Binds GridBean items into grid cells and decides what happens when a cell is tapped. getView
 * inflates or recycles a row, caches its image, title and tick views in a GridData holder, stores
 * the position as the row's view id and fills the views from the item at that position. The click
 * listener attached to each inflated row reads that id back. It then gates access on the network,
 * guest login, clicked position, module id, stored purchase flags and globals. The outcome is a
 * content screen plus finishing HalfCircleOuterActivity.activity, a login prompt, or a purchase
 * screen started for result; the SecurePreferences store and its single editor, opened in the
 * constructor, are shared by every listener and dialog.
 */
package com.vellanex.windowsprogram;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.securepreferences.SecurePreferences;

import java.util.ArrayList;

/**
 * Replaces ArrayAdapter's default binding, so layoutResourceId need not be a plain TextView
 * layout; it must contain grid_imageId, grid_textId and green_tick_image, since the holder
 * dereferences the title view right after lookup.
 */
public class CustomGridAdapter extends ArrayAdapter<GridBean> {

	/**
	 * The constructor replaces this initial empty list with the list passed in, the same reference
	 * given to the ArrayAdapter superclass, and getView reads items from it by position.
	 */
	ArrayList<GridBean> data = new ArrayList<GridBean>();
	private Context context;
	/**
	 * Application object cast in the constructor; the listener reads and writes click state on it:
	 * clicked tag id, module id, subject key, network status and the per-position labels.
	 */
	private GlobalApplicationClass gas;
	int layoutResourceId;
	/**
	 * Created once from sharedPreferences and reused by every click and Sign In handler; each
	 * write path ends with commit, which writes synchronously.
	 */
	SharedPreferences.Editor editor;
	/**
	 * Read by the listener for InappDoneornot, GuestLogin and the per-subject Inapp flags.
	 */
	private SharedPreferences sharedPreferences;
	/**
	 * Most recently built login dialog; the Cancel handlers cancel whatever this field holds when
	 * they run.
	 */
	AlertDialog loginPrompt;

	/**
	 * Expects an Activity context: getView casts it to Activity for the inflater, and the listener
	 * casts it again for startActivityForResult, so an application or service context fails with
	 * ClassCastException.
	 */
	public CustomGridAdapter(Context context, int layoutResourceId,
			ArrayList<GridBean> data) {
		super(context, layoutResourceId, data);
		this.layoutResourceId = layoutResourceId;
		this.context = context;
		this.data = data;
		// The cast requires the manifest's application class to be GlobalApplicationClass;
		// otherwise construction throws ClassCastException.
		gas = (GlobalApplicationClass) context.getApplicationContext();
		// The file name is derived from the package, e.g. a package named
		// com.vellanex.windowsprogram gives sharedPreferences_com.vellanex.windowsprogram.
		sharedPreferences = new SecurePreferences(context, "sharedPreferences_"
				+ context.getPackageName());
		editor = sharedPreferences.edit();
	}

	/**
	 * Holder pattern: only a freshly inflated row has its views looked up, a typeface loaded and a
	 * click listener attached. A recycled row keeps its listener and only has its id and contents
	 * refreshed, so the listener captures neither position nor item and reads v.getId() instead.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		GridData holder = null;

		if (row == null) {
			LayoutInflater inflater = ((Activity) context).getLayoutInflater();
			row = inflater.inflate(layoutResourceId, parent, false);
			holder = new GridData();
			holder.imageItem = row.findViewById(R.id.grid_imageId);
			holder.txtTitle = row.findViewById(R.id.grid_textId);
			holder.green_tick_image = row
					.findViewById(R.id.green_tick_image);
			
			// Loads the font from assets once per inflated row, not once per bind; recycled rows
			// keep the typeface already set.
			holder.txtTitle.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/forumregular.ttf"));

			row.setTag(holder);
			// The view id doubles as the item position: the listener uses v.getId() both to index
			// gas.getImagename() and, plus one, as the clicked tag id.
			row.setId(position);
			row.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(final View v) {
					// Once InappDoneornot is true, every tap stamps the purchase flag for the
					// current subject key (subject key 7 writes Inapp7 = true) before the gates
					// below read that same key. A completed purchase therefore unlocks every
					// position of whichever subject is current.
					if (sharedPreferences.getBoolean("InappDoneornot", false)) {
						editor.putBoolean(
								"Inapp" + gas.getSubjectkey(), true);
						editor.commit();
					}

					// When this global switch is off, the whole gating tree is skipped and the
					// final else branch opens the tapped item directly.
					if (Global.serversideornot) {
						NetworkStatus ns = new NetworkStatus();
						// The returned string is discarded; the connectivity test below reads the
						// status held by gas instead.
						ns.getConnectivityStatusString(context);

						// Case-insensitive match against the exact offline text; any other status
						// value, including different wording, counts as connected.
						if (!(gas.getNetworkStatus()
								.equalsIgnoreCase("Not connected to Internet"))) {

							// Stored one-based: position 0 becomes tag id 1 and position 2 becomes
							// 3. The free-access tests below compare against these numbers: < 3
							// lets the first two cells through, == 1 only the first.
							gas.setClickInnerCircleTagId(v.getId() + 1);
							Log.d("id", "id" + v.getId());
							// More than one entry in Global.winobj.appobj selects the rule set
							// that also consults the module id; with one entry or none, the module
							// id is ignored and guests get only the first cell.
							if (Global.winobj.appobj.size() > 1) {

								// Guest path: never reaches a purchase screen; it either opens
								// content or asks the user to sign in.
								if (sharedPreferences.getBoolean("GuestLogin",
										false)) {
									// Any module other than 0 is closed to guests whichever cell
									// was tapped; in module 0 the first two cells open and later
									// cells prompt.
									if(!(gas.getTagIdModule()==0)) {
										// Non-cancelable, so back presses and outside taps don't
										// dismiss it; only Sign In or Cancel close it.
										loginPrompt = new AlertDialog.Builder(context)
										.setMessage(
												"You need to login for further access!")
										.setCancelable(false)
										.setPositiveButton("Sign In",
												new DialogInterface.OnClickListener() {

													public void onClick(
															DialogInterface dialog,
															int id) {
														// Sign In drops guest mode and Google Plus state and
														// clears the stored user key in one commit. It then
														// sets the app-level state and Global.flag to 1
														// before opening the sign-in screen that matches the
														// device type.
														editor.putBoolean(
																"GuestLogin",
																false);
														editor.putString(
																"user_key", "");
														editor.putBoolean(
																"GooglePlusLogin",
																false);
														editor.commit();
														gas.setStatemanage(1);
														Global.flag = 1;
														if (gas.isTablet()) {
															context.startActivity(new Intent(
																	"com.vellanex.windowsprogram.createAccountAndSignInActivity"));
														} else {
															context.startActivity(new Intent(
																	"com.vellanex.windowsprogram.createAccountAndSignInActivity_slab"));
														}
														// Finishes the screen held in a static field of
														// HalfCircleOuterActivity; if that field is null
														// when this runs, the call throws
														// NullPointerException.
														HalfCircleOuterActivity.activity
																.finish();
													}
												})
										.setNegativeButton(
												"Cancel",
												new DialogInterface.OnClickListener() {
													public void onClick(
															DialogInterface dialog,
															int which) {
														// This cancels whichever dialog loginPrompt refers to
														// when Cancel is pressed. loginPrompt is overwritten
														// each time a prompt is built.
														loginPrompt.cancel();
													}
												}).show();
									}
									
									else if (gas.getClickInnerCircleTagId() < 3) {
										// Launch dispatch repeated throughout: tablets get the
										// plain action names and other devices the same names with
										// a _slab suffix, each started as an implicit intent by
										// action string.
										if (gas.isTablet()) {
											// Picks the screen from the label stored for this
											// position; comparisons ignore case, so video or QUIZ
											// match, and a label matching none of the four starts
											// nothing.
											if (gas.getImagename()
													.get(v.getId())
													.equalsIgnoreCase("Video")) {
												context.startActivity(new Intent(
														"com.vellanex.windowsprogram.videoViewActivity"));
											} else if (gas.getImagename()
													.get(v.getId())
													.equalsIgnoreCase("Quiz")) {
												context.startActivity(new Intent(
														"com.vellanex.windowsprogram.newQuiz"));
											} else if (gas.getImagename()
													.get(v.getId())
													.equalsIgnoreCase("Tutorial")) {
												// Only the Tutorial case writes Global.type; the
												// other three cases leave whatever value it already
												// had.
												Global.type = "tutorial";
												context.startActivity(new Intent(
														"com.vellanex.windowsprogram.tutorialActivity"));
											} else if (gas.getImagename()
													.get(v.getId())
													.equalsIgnoreCase(
															"FlashCard")) {

												context.startActivity(new Intent(
														"com.vellanex.windowsprogram.flashcard"));
											}
										} else {
											if (gas.getImagename()
													.get(v.getId())
													.equalsIgnoreCase("Video")) {
												context.startActivity(new Intent(
														"com.vellanex.windowsprogram.videoViewActivity_slab"));
											} else if (gas.getImagename()
													.get(v.getId())
													.equalsIgnoreCase("Quiz")) {
												context.startActivity(new Intent(
														"com.vellanex.windowsprogram.newQuiz_slab"));
											} else if (gas.getImagename()
													.get(v.getId())
													.equalsIgnoreCase("Tutorial")) {
												Global.type = "tutorial";
												context.startActivity(new Intent(
														"com.vellanex.windowsprogram.tutorialActivity_slab"));
											} else if (gas.getImagename()
													.get(v.getId())
													.equalsIgnoreCase(
															"FlashCard")) {

												context.startActivity(new Intent(
														"com.vellanex.windowsprogram.flashcard_slab"));
											}
										}

										// Runs even when no label matched, so an unrecognised
										// label closes the outer screen without opening anything.
										HalfCircleOuterActivity.activity
												.finish();
									} else {
										// Guest in module 0 tapping the third cell or later gets
										// the same prompt and Sign In handling as above.
										loginPrompt = new AlertDialog.Builder(context)
												.setMessage(
														"You need to login for further access!")
												.setCancelable(false)
												.setPositiveButton("Sign In",
														new DialogInterface.OnClickListener() {

															public void onClick(
																	DialogInterface dialog,
																	int id) {
																editor.putBoolean(
																		"GuestLogin",
																		false);
																editor.putString(
																		"user_key",
																		"");
																editor.putBoolean(
																		"GooglePlusLogin",
																		false);
																editor.commit();
																gas.setStatemanage(1);
																Global.flag = 1;
																if (gas.isTablet()) {
																	context.startActivity(new Intent(
																			"com.vellanex.windowsprogram.createAccountAndSignInActivity"));
																} else {
																	context.startActivity(new Intent(
																			"com.vellanex.windowsprogram.createAccountAndSignInActivity_slab"));
																}
																HalfCircleOuterActivity.activity
																		.finish();
															}
														})
												.setNegativeButton(
														"Cancel",
														new DialogInterface.OnClickListener() {
															public void onClick(
																	DialogInterface dialog,
																	int which) {
																loginPrompt.cancel();
															}
														}).show();
									}
								} else {

									// Signed-in user in module 0 or 1, or any negative module id:
									// the first two cells are free, and later cells need the
									// purchase flag or Global.mainsubject.
									if (gas.getTagIdModule() < 2) {
										if (gas.getClickInnerCircleTagId() < 3) {
											if (gas.isTablet()) {
												if (gas.getImagename()
														.get(v.getId())
														.equalsIgnoreCase(
																"Video")) {
													context.startActivity(new Intent(
															"com.vellanex.windowsprogram.videoViewActivity"));
												} else if (gas.getImagename()
														.get(v.getId())
														.equalsIgnoreCase(
																"Quiz")) {
													context.startActivity(new Intent(
															"com.vellanex.windowsprogram.newQuiz"));
												} else if (gas.getImagename()
														.get(v.getId())
														.equalsIgnoreCase(
																"Tutorial")) {
													Global.type = "tutorial";
													context.startActivity(new Intent(
															"com.vellanex.windowsprogram.tutorialActivity"));
												} else if (gas.getImagename()
														.get(v.getId())
														.equalsIgnoreCase(
																"FlashCard")) {
													context.startActivity(new Intent(
															"com.vellanex.windowsprogram.flashcard"));
												}
											} else {
												if (gas.getImagename()
														.get(v.getId())
														.equalsIgnoreCase(
																"Video")) {
													context.startActivity(new Intent(
															"com.vellanex.windowsprogram.videoViewActivity_slab"));
												} else if (gas.getImagename()
														.get(v.getId())
														.equalsIgnoreCase(
																"Quiz")) {
													context.startActivity(new Intent(
															"com.vellanex.windowsprogram.newQuiz_slab"));
												} else if (gas.getImagename()
														.get(v.getId())
														.equalsIgnoreCase(
																"Tutorial")) {
													Global.type = "tutorial";
													context.startActivity(new Intent(
															"com.vellanex.windowsprogram.tutorialActivity_slab"));
												} else if (gas.getImagename()
														.get(v.getId())
														.equalsIgnoreCase(
																"FlashCard")) {
													context.startActivity(new Intent(
															"com.vellanex.windowsprogram.flashcard_slab"));
												}
											}

											HalfCircleOuterActivity.activity
													.finish();
										} else {
											// Purchase flag for the current subject, possibly
											// written a moment earlier by the InappDoneornot step
											// at the top of this listener.
											if (sharedPreferences.getBoolean(
													"Inapp"
															+ gas.getSubjectkey(),
													false)) {
												if (gas.isTablet()) {
													if (gas.getImagename()
															.get(v.getId())
															.equalsIgnoreCase(
																	"Video")) {
														context.startActivity(new Intent(
																"com.vellanex.windowsprogram.videoViewActivity"));
													} else if (gas
															.getImagename()
															.get(v.getId())
															.equalsIgnoreCase(
																	"Quiz")) {
														context.startActivity(new Intent(
																"com.vellanex.windowsprogram.newQuiz"));
													} else if (gas
															.getImagename()
															.get(v.getId())
															.equalsIgnoreCase(
																	"Tutorial")) {
														Global.type = "tutorial";
														context.startActivity(new Intent(
																"com.vellanex.windowsprogram.tutorialActivity"));
													} else if (gas
															.getImagename()
															.get(v.getId())
															.equalsIgnoreCase(
																	"FlashCard")) {
														context.startActivity(new Intent(
																"com.vellanex.windowsprogram.flashcard"));
													}
												} else {
													if (gas.getImagename()
															.get(v.getId())
															.equalsIgnoreCase(
																	"Video")) {
														context.startActivity(new Intent(
																"com.vellanex.windowsprogram.videoViewActivity_slab"));
													} else if (gas
															.getImagename()
															.get(v.getId())
															.equalsIgnoreCase(
																	"Quiz")) {
														context.startActivity(new Intent(
																"com.vellanex.windowsprogram.newQuiz_slab"));
													} else if (gas
															.getImagename()
															.get(v.getId())
															.equalsIgnoreCase(
																	"Tutorial")) {
														Global.type = "tutorial";
														context.startActivity(new Intent(
																"com.vellanex.windowsprogram.tutorialActivity_slab"));
													} else if (gas
															.getImagename()
															.get(v.getId())
															.equalsIgnoreCase(
																	"FlashCard")) {
														context.startActivity(new Intent(
																"com.vellanex.windowsprogram.flashcard_slab"));
													}
												}

												HalfCircleOuterActivity.activity
														.finish();
											} else {
												// Global.mainsubject opens every cell without a
												// purchase flag.
												if (Global.mainsubject) {
													if (gas.isTablet()) {
														if (gas.getImagename()
																.get(v.getId())
																.equalsIgnoreCase(
																		"Video")) {
															context.startActivity(new Intent(
																	"com.vellanex.windowsprogram.videoViewActivity"));
														} else if (gas
																.getImagename()
																.get(v.getId())
																.equalsIgnoreCase(
																		"Quiz")) {
															context.startActivity(new Intent(
																	"com.vellanex.windowsprogram.newQuiz"));
														} else if (gas
																.getImagename()
																.get(v.getId())
																.equalsIgnoreCase(
																		"Tutorial")) {
															Global.type = "tutorial";
															context.startActivity(new Intent(
																	"com.vellanex.windowsprogram.tutorialActivity"));
														} else if (gas
																.getImagename()
																.get(v.getId())
																.equalsIgnoreCase(
																		"FlashCard")) {
															context.startActivity(new Intent(
																	"com.vellanex.windowsprogram.flashcard"));
														}
													} else {
														if (gas.getImagename()
																.get(v.getId())
																.equalsIgnoreCase(
																		"Video")) {
															context.startActivity(new Intent(
																	"com.vellanex.windowsprogram.videoViewActivity_slab"));
														} else if (gas
																.getImagename()
																.get(v.getId())
																.equalsIgnoreCase(
																		"Quiz")) {
															context.startActivity(new Intent(
																	"com.vellanex.windowsprogram.newQuiz_slab"));
														} else if (gas
																.getImagename()
																.get(v.getId())
																.equalsIgnoreCase(
																		"Tutorial")) {
															Global.type = "tutorial";
															context.startActivity(new Intent(
																	"com.vellanex.windowsprogram.tutorialActivity_slab"));
														} else if (gas
																.getImagename()
																.get(v.getId())
																.equalsIgnoreCase(
																		"FlashCard")) {
															context.startActivity(new Intent(
																	"com.vellanex.windowsprogram.flashcard_slab"));
														}
													}

													HalfCircleOuterActivity.activity
															.finish();
												} else {
													// Market kindle, in any case, starts InAppActivity
													// by class; any other market starts the
													// MasterInAppClass action. Both use request code 1,
													// so the result returns to the hosting activity, and
													// HalfCircleOuterActivity is not finished on this
													// path.
													if (Global.market
															.equalsIgnoreCase("kindle")) {
														((Activity) context)
																.startActivityForResult(
																		new Intent(
																				context,
																				InAppActivity.class),
																		1);
													} else {
														((Activity) context)
																.startActivityForResult(
																		new Intent(
																				"com.vellanex.windowsprogram.MasterInAppClass"),
																		1);
													}

												}
											}
										}
									} else {
										// Module id 2 or higher has no free cells: tapping the
										// first cell in module 3 without the purchase flag or
										// Global.mainsubject opens the purchase screen.
										if (sharedPreferences.getBoolean("Inapp"
												+ gas.getSubjectkey(), false)) {
											if (gas.isTablet()) {
												if (gas.getImagename()
														.get(v.getId())
														.equalsIgnoreCase(
																"Video")) {
													context.startActivity(new Intent(
															"com.vellanex.windowsprogram.videoViewActivity"));
												} else if (gas.getImagename()
														.get(v.getId())
														.equalsIgnoreCase(
																"Quiz")) {
													context.startActivity(new Intent(
															"com.vellanex.windowsprogram.newQuiz"));
												} else if (gas.getImagename()
														.get(v.getId())
														.equalsIgnoreCase(
																"Tutorial")) {
													Global.type = "tutorial";
													context.startActivity(new Intent(
															"com.vellanex.windowsprogram.tutorialActivity"));
												} else if (gas.getImagename()
														.get(v.getId())
														.equalsIgnoreCase(
																"FlashCard")) {
													context.startActivity(new Intent(
															"com.vellanex.windowsprogram.flashcard"));
												}
											} else {
												if (gas.getImagename()
														.get(v.getId())
														.equalsIgnoreCase(
																"Video")) {
													context.startActivity(new Intent(
															"com.vellanex.windowsprogram.videoViewActivity_slab"));
												} else if (gas.getImagename()
														.get(v.getId())
														.equalsIgnoreCase(
																"Quiz")) {
													context.startActivity(new Intent(
															"com.vellanex.windowsprogram.newQuiz_slab"));
												} else if (gas.getImagename()
														.get(v.getId())
														.equalsIgnoreCase(
																"Tutorial")) {
													Global.type = "tutorial";
													context.startActivity(new Intent(
															"com.vellanex.windowsprogram.tutorialActivity_slab"));
												} else if (gas.getImagename()
														.get(v.getId())
														.equalsIgnoreCase(
																"FlashCard")) {
													context.startActivity(new Intent(
															"com.vellanex.windowsprogram.flashcard_slab"));
												}
											}

											HalfCircleOuterActivity.activity
													.finish();
										} else {
											if (Global.mainsubject) {
												if (gas.isTablet()) {
													if (gas.getImagename()
															.get(v.getId())
															.equalsIgnoreCase(
																	"Video")) {
														context.startActivity(new Intent(
																"com.vellanex.windowsprogram.videoViewActivity"));
													} else if (gas
															.getImagename()
															.get(v.getId())
															.equalsIgnoreCase(
																	"Quiz")) {
														context.startActivity(new Intent(
																"com.vellanex.windowsprogram.newQuiz"));
													} else if (gas
															.getImagename()
															.get(v.getId())
															.equalsIgnoreCase(
																	"Tutorial")) {
														Global.type = "tutorial";
														context.startActivity(new Intent(
																"com.vellanex.windowsprogram.tutorialActivity"));
													} else if (gas
															.getImagename()
															.get(v.getId())
															.equalsIgnoreCase(
																	"FlashCard")) {
														context.startActivity(new Intent(
																"com.vellanex.windowsprogram.flashcard"));
													}
												} else {
													if (gas.getImagename()
															.get(v.getId())
															.equalsIgnoreCase(
																	"Video")) {
														context.startActivity(new Intent(
																"com.vellanex.windowsprogram.videoViewActivity_slab"));
													} else if (gas
															.getImagename()
															.get(v.getId())
															.equalsIgnoreCase(
																	"Quiz")) {
														context.startActivity(new Intent(
																"com.vellanex.windowsprogram.newQuiz_slab"));
													} else if (gas
															.getImagename()
															.get(v.getId())
															.equalsIgnoreCase(
																	"Tutorial")) {
														Global.type = "tutorial";
														context.startActivity(new Intent(
																"com.vellanex.windowsprogram.tutorialActivity_slab"));
													} else if (gas
															.getImagename()
															.get(v.getId())
															.equalsIgnoreCase(
																	"FlashCard")) {
														context.startActivity(new Intent(
																"com.vellanex.windowsprogram.flashcard_slab"));
													}
												}

												HalfCircleOuterActivity.activity
														.finish();
											} else {
												// Same store selection and request code 1 as in the
												// lower-module branch.
												if (Global.market
														.equalsIgnoreCase("kindle")) {
													((Activity) context)
															.startActivityForResult(
																	new Intent(
																			context,
																			InAppActivity.class),
																	1);
												} else {
													((Activity) context)
															.startActivityForResult(new Intent(
																	"com.vellanex.windowsprogram.MasterInAppClass"),
																	1);
												}

											}
										}
									}
								}
							} else {

								// Rule set for one entry or none: the module id plays no part in
								// any decision below.
								if (sharedPreferences.getBoolean("GuestLogin",
										false)) {
									// Only tag id 1, that is position 0, is open to guests here;
									// every other cell shows the login prompt.
									if (gas.getClickInnerCircleTagId() == 1) {
										if (gas.isTablet()) {
											if (gas.getImagename()
													.get(v.getId())
													.equalsIgnoreCase("Video")) {
												context.startActivity(new Intent(
														"com.vellanex.windowsprogram.videoViewActivity"));
											} else if (gas.getImagename()
													.get(v.getId())
													.equalsIgnoreCase("Quiz")) {
												context.startActivity(new Intent(
														"com.vellanex.windowsprogram.newQuiz"));
											} else if (gas.getImagename()
													.get(v.getId())
													.equalsIgnoreCase(
															"Tutorial")) {
												Global.type = "tutorial";
												context.startActivity(new Intent(
														"com.vellanex.windowsprogram.tutorialActivity"));
											} else if (gas.getImagename()
													.get(v.getId())
													.equalsIgnoreCase(
															"FlashCard")) {
												context.startActivity(new Intent(
														"com.vellanex.windowsprogram.flashcard"));
											}
										} else {
											if (gas.getImagename()
													.get(v.getId())
													.equalsIgnoreCase("Video")) {
												context.startActivity(new Intent(
														"com.vellanex.windowsprogram.videoViewActivity_slab"));
											} else if (gas.getImagename()
													.get(v.getId())
													.equalsIgnoreCase("Quiz")) {
												context.startActivity(new Intent(
														"com.vellanex.windowsprogram.newQuiz_slab"));
											} else if (gas.getImagename()
													.get(v.getId())
													.equalsIgnoreCase(
															"Tutorial")) {
												Global.type = "tutorial";
												context.startActivity(new Intent(
														"com.vellanex.windowsprogram.tutorialActivity_slab"));
											} else if (gas.getImagename()
													.get(v.getId())
													.equalsIgnoreCase(
															"FlashCard")) {
												context.startActivity(new Intent(
														"com.vellanex.windowsprogram.flashcard_slab"));
											}
										}

										HalfCircleOuterActivity.activity
												.finish();
									} else {
										// Same non-cancelable prompt; Sign In resets the guest and
										// Google Plus flags and the user key before opening the
										// sign-in screen.
										loginPrompt = new AlertDialog.Builder(context)
												.setMessage(
														"You need to login for further access!")
												.setCancelable(false)
												.setPositiveButton("Sign In",
														new DialogInterface.OnClickListener() {

															public void onClick(
																	DialogInterface dialog,
																	int id) {
																editor.putBoolean(
																		"GuestLogin",
																		false);
																editor.putString(
																		"user_key",
																		"");
																editor.putBoolean(
																		"GooglePlusLogin",
																		false);
																editor.commit();
																gas.setStatemanage(1);
																Global.flag = 1;
																if (gas.isTablet()) {
																	context.startActivity(new Intent(
																			"com.vellanex.windowsprogram.createAccountAndSignInActivity"));
																} else {
																	context.startActivity(new Intent(
																			"com.vellanex.windowsprogram.createAccountAndSignInActivity_slab"));
																}
																HalfCircleOuterActivity.activity
																		.finish();
															}
														})
												.setNegativeButton(
														"Cancel",
														new DialogInterface.OnClickListener() {
															public void onClick(
																	DialogInterface dialog,
																	int which) {
																loginPrompt.cancel();
															}
														}).show();
									}
								} else {
									// Signed-in user: the same rules as modules 0 and 1 in the
									// multi-entry case. The first two cells are free; later cells
									// need the purchase flag or Global.mainsubject, or else the
									// purchase screen opens.
									if (gas.getClickInnerCircleTagId() < 3) {
										if (gas.isTablet()) {
											if (gas.getImagename()
													.get(v.getId())
													.equalsIgnoreCase("Video")) {
												context.startActivity(new Intent(
														"com.vellanex.windowsprogram.videoViewActivity"));
											} else if (gas.getImagename()
													.get(v.getId())
													.equalsIgnoreCase("Quiz")) {
												context.startActivity(new Intent(
														"com.vellanex.windowsprogram.newQuiz"));
											} else if (gas.getImagename()
													.get(v.getId())
													.equalsIgnoreCase(
															"Tutorial")) {
												Global.type = "tutorial";
												context.startActivity(new Intent(
														"com.vellanex.windowsprogram.tutorialActivity"));
											} else if (gas.getImagename()
													.get(v.getId())
													.equalsIgnoreCase(
															"FlashCard")) {
												context.startActivity(new Intent(
														"com.vellanex.windowsprogram.flashcard"));
											}
										} else {
											if (gas.getImagename()
													.get(v.getId())
													.equalsIgnoreCase("Video")) {
												context.startActivity(new Intent(
														"com.vellanex.windowsprogram.videoViewActivity_slab"));
											} else if (gas.getImagename()
													.get(v.getId())
													.equalsIgnoreCase("Quiz")) {
												context.startActivity(new Intent(
														"com.vellanex.windowsprogram.newQuiz_slab"));
											} else if (gas.getImagename()
													.get(v.getId())
													.equalsIgnoreCase(
															"Tutorial")) {
												Global.type = "tutorial";
												context.startActivity(new Intent(
														"com.vellanex.windowsprogram.tutorialActivity_slab"));
											} else if (gas.getImagename()
													.get(v.getId())
													.equalsIgnoreCase(
															"FlashCard")) {
												context.startActivity(new Intent(
														"com.vellanex.windowsprogram.flashcard_slab"));
											}
										}

										HalfCircleOuterActivity.activity
												.finish();
									} else {
										// Tapping the fourth cell (tag id 4) with the Inapp flag
										// for the current subject set opens it and finishes the
										// outer screen.
										if (sharedPreferences.getBoolean(
												"Inapp"
														+ gas.getSubjectkey(),
												false)) {
											if (gas.isTablet()) {
												if (gas.getImagename()
														.get(v.getId())
														.equalsIgnoreCase(
																"Video")) {
													context.startActivity(new Intent(
															"com.vellanex.windowsprogram.videoViewActivity"));
												} else if (gas.getImagename()
														.get(v.getId())
														.equalsIgnoreCase(
																"Quiz")) {
													context.startActivity(new Intent(
															"com.vellanex.windowsprogram.newQuiz"));
												} else if (gas.getImagename()
														.get(v.getId())
														.equalsIgnoreCase(
																"Tutorial")) {
													Global.type = "tutorial";
													context.startActivity(new Intent(
															"com.vellanex.windowsprogram.tutorialActivity"));
												} else if (gas.getImagename()
														.get(v.getId())
														.equalsIgnoreCase(
																"FlashCard")) {
													context.startActivity(new Intent(
															"com.vellanex.windowsprogram.flashcard"));
												}
											} else {
												if (gas.getImagename()
														.get(v.getId())
														.equalsIgnoreCase(
																"Video")) {
													context.startActivity(new Intent(
															"com.vellanex.windowsprogram.videoViewActivity_slab"));
												} else if (gas.getImagename()
														.get(v.getId())
														.equalsIgnoreCase(
																"Quiz")) {
													context.startActivity(new Intent(
															"com.vellanex.windowsprogram.newQuiz_slab"));
												} else if (gas.getImagename()
														.get(v.getId())
														.equalsIgnoreCase(
																"Tutorial")) {
													Global.type = "tutorial";
													context.startActivity(new Intent(
															"com.vellanex.windowsprogram.tutorialActivity_slab"));
												} else if (gas.getImagename()
														.get(v.getId())
														.equalsIgnoreCase(
																"FlashCard")) {
													context.startActivity(new Intent(
															"com.vellanex.windowsprogram.flashcard_slab"));
												}
											}

											HalfCircleOuterActivity.activity
													.finish();
										} else {
											if (Global.mainsubject) {
												if (gas.isTablet()) {
													if (gas.getImagename()
															.get(v.getId())
															.equalsIgnoreCase(
																	"Video")) {
														context.startActivity(new Intent(
																"com.vellanex.windowsprogram.videoViewActivity"));
													} else if (gas
															.getImagename()
															.get(v.getId())
															.equalsIgnoreCase(
																	"Quiz")) {
														context.startActivity(new Intent(
																"com.vellanex.windowsprogram.newQuiz"));
													} else if (gas
															.getImagename()
															.get(v.getId())
															.equalsIgnoreCase(
																	"Tutorial")) {
														Global.type = "tutorial";
														context.startActivity(new Intent(
																"com.vellanex.windowsprogram.tutorialActivity"));
													} else if (gas
															.getImagename()
															.get(v.getId())
															.equalsIgnoreCase(
																	"FlashCard")) {
														context.startActivity(new Intent(
																"com.vellanex.windowsprogram.flashcard"));
													}
												} else {
													if (gas.getImagename()
															.get(v.getId())
															.equalsIgnoreCase(
																	"Video")) {
														context.startActivity(new Intent(
																"com.vellanex.windowsprogram.videoViewActivity_slab"));
													} else if (gas
															.getImagename()
															.get(v.getId())
															.equalsIgnoreCase(
																	"Quiz")) {
														context.startActivity(new Intent(
																"com.vellanex.windowsprogram.newQuiz_slab"));
													} else if (gas
															.getImagename()
															.get(v.getId())
															.equalsIgnoreCase(
																	"Tutorial")) {
														Global.type = "tutorial";
														context.startActivity(new Intent(
																"com.vellanex.windowsprogram.tutorialActivity_slab"));
													} else if (gas
															.getImagename()
															.get(v.getId())
															.equalsIgnoreCase(
																	"FlashCard")) {
														context.startActivity(new Intent(
																"com.vellanex.windowsprogram.flashcard_slab"));
													}
												}

												HalfCircleOuterActivity.activity
														.finish();
											} else {

												// With neither a purchase nor the main-subject
												// override, the purchase screen opens and the outer
												// screen stays.
												if (Global.market
														.equalsIgnoreCase("kindle")) {
													((Activity) context)
															.startActivityForResult(
																	new Intent(
																			context,
																			InAppActivity.class),
																	1);
												} else {
													((Activity) context)
															.startActivityForResult(
																	new Intent(
																			"com.vellanex.windowsprogram.MasterInAppClass"),
																	1);
												}
											}
										}
									}
								}
							}
						} else {

							// Nothing is launched and nothing is stored while offline.
							Toast.makeText(
									context,
									context.getString(R.string.network_error),
									Toast.LENGTH_LONG).show();
						}

					} else {
						// Server-side gating off: no network, login or purchase check, but the tag
						// id is still stored one-based, as in the gated path.
						gas.setClickInnerCircleTagId(v.getId() + 1);
						Log.d("id", "id" + v.getId());

						if (gas.isTablet()) {
							if (gas.getImagename().get(v.getId())
									.equalsIgnoreCase("Video")) {
								context.startActivity(new Intent(
										"com.vellanex.windowsprogram.videoViewActivity"));
							} else if (gas.getImagename().get(v.getId())
									.equalsIgnoreCase("Quiz")) {
								context.startActivity(new Intent(
										"com.vellanex.windowsprogram.newQuiz"));
							} else if (gas.getImagename().get(v.getId())
									.equalsIgnoreCase("Tutorial")) {
								Global.type = "tutorial";
								context.startActivity(new Intent(
										"com.vellanex.windowsprogram.tutorialActivity"));
							} else if (gas.getImagename().get(v.getId())
									.equalsIgnoreCase("FlashCard")) {

								context.startActivity(new Intent(
										"com.vellanex.windowsprogram.flashcard"));
							}
						} else {
							if (gas.getImagename().get(v.getId())
									.equalsIgnoreCase("Video")) {
								context.startActivity(new Intent(
										"com.vellanex.windowsprogram.videoViewActivity_slab"));
							} else if (gas.getImagename().get(v.getId())
									.equalsIgnoreCase("Quiz")) {
								context.startActivity(new Intent(
										"com.vellanex.windowsprogram.newQuiz_slab"));
							} else if (gas.getImagename().get(v.getId())
									.equalsIgnoreCase("Tutorial")) {
								Global.type = "tutorial";
								context.startActivity(new Intent(
										"com.vellanex.windowsprogram.tutorialActivity_slab"));
							} else if (gas.getImagename().get(v.getId())
									.equalsIgnoreCase("FlashCard")) {
								context.startActivity(new Intent(
										"com.vellanex.windowsprogram.flashcard_slab"));
							}
						}

						// Finishes the outer screen after every tap in this mode, including taps
						// on an unrecognised label.
						HalfCircleOuterActivity.activity.finish();
					}
				}
			});
		} else {
			// Recycled row: the holder from setTag is reused, and the listener attached at
			// inflation stays in place.
			holder = (GridData) row.getTag();
			// the click listener reads the item position from the view id
			row.setId(position);
		}

		// Binding runs for both new and recycled rows. It indexes data, while the listener indexes
		// gas.getImagename(), so the two lists must line up position by position.
		GridBean item = data.get(position);
		// The tick shows only when greenflag is exactly 1; INVISIBLE rather than GONE keeps the
		// tick's space, so the cell layout is the same either way.
		if (item.getGreenflag() == 1) {
			holder.green_tick_image.setVisibility(View.VISIBLE);
		} else {
			holder.green_tick_image.setVisibility(View.INVISIBLE);
		}
		// getImageId supplies a Bitmap, which is set on the ImageView again on every bind.
		holder.imageItem.setImageBitmap(item.getImageId());
		holder.txtTitle.setText(item.getImageText());
		// Logs the title on every bind, including each rebind caused by scrolling.
		Log.d("111111111", "" + item.getImageText());
		return row;

	}

	/**
	 * Per-row cache of the three child views, stored as the row's tag so findViewById runs only
	 * once per inflated row.
	 */
	static class GridData {
		ImageView imageItem;
		TextView txtTitle;
		ImageView green_tick_image;
	}
}
