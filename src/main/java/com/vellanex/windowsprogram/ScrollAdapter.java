/*
 * Builds the rows of one module's level list. getView picks a row layout from the device class,
 * the screen size and the level count held by the application object. It labels each row below
 * that count and rings its icon in a done or not-done colour read from encrypted preferences. Each
 * row's click handler checks the network, then does one of three things: it opens the
 * congratulation screen from the finish row, it launches the level's activity chosen by the row's
 * text and image name, or it sends the user to the purchase screen when the subscription flag is
 * off. The first level of the first module skips that subscription check. Progress keys join the
 * module number, the level number and the stored user key, so anything that writes them must build
 * the same strings.
 */
package com.vellanex.windowsprogram;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Toast;

import com.securepreferences.SecurePreferences;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter whose rows are MyView level buttons. It also declares the spinner and list listener
 * interfaces, but the tap behaviour lives in the listener that getView attaches to each row.
 */
public class ScrollAdapter extends BaseAdapter implements AdapterView.OnItemSelectedListener,
        AdapterView.OnItemClickListener {
    private static final String TAG = ScrollAdapter.class.getSimpleName();
    /**
     * Backing list. Only its size and get are used, so it fixes the number of rows, while labels
     * and icons come from the lists taken from gas.
     */
    private List<MyBean> scrollViews;
    /**
     * Context used to inflate rows, resolve drawables and strings, show toasts and start every
     * activity below.
     */
    Context cont;
    int imageId;
    /**
     * Level labels taken from gas at construction and indexed by row position. Click dispatch
     * compares them, ignoring case, with Quiz, Tutorial and FlashCard.
     */
    private ArrayList<String> TextArrayforOuterHalfCircleLocal;
    /**
     * Drawable names indexed by row position, used to look up row icons and, in click dispatch, to
     * spot the Video and knowstatnder rows.
     */
    private ArrayList<String> imagenamelocal;
    /**
     * Application object cast from the context. It supplies the level count, module tag, device
     * class, screen size and network status read throughout.
     */
    private GlobalApplicationClass gas;
    int requestCode = 1001;
    private SharedPreferences sharedPreferences;
    /**
     * Static, so every adapter instance and the static getRoundedCornerBitmap share the value set
     * by the most recent constructor.
     */
    private static boolean istablet;
    SharedPreferences.Editor editor;
    /**
     * User key read once here. It ends every progress key, so done flags and percentages are kept
     * apart per user.
     */
    private String userKey;
    /**
     * Plain private preferences file named subscription. Its goslaes_subcription flag gates every
     * level except the first level of the first module.
     */
    private SharedPreferences subscriptionPreferences;
    SharedPreferences.Editor subscriptionEditor;


    /**
     * Pulls the device class, level labels and image names from the application object and opens
     * both preference stores before any row is built. The application context must be a
     * GlobalApplicationClass or the cast throws ClassCastException.
     */
    public ScrollAdapter(List<MyBean> scrollViews, Context ctx) {
        this.scrollViews = scrollViews;
        cont = ctx;
        gas = (GlobalApplicationClass) cont.getApplicationContext();
        // Sets the shared static flag that getRoundedCornerBitmap reads to choose its ring stroke
        // width.
        istablet = gas.isTablet();
        Log.e("Tag..", "gas.getInnerlengthOfTextArrayforOuterHalfCircle() scrollViews " + gas.getInnerlengthOfTextArrayforOuterHalfCircle() + " " + scrollViews.size());
        TextArrayforOuterHalfCircleLocal = gas.getInnerTextArrayforOuterHalfCircle();
        imagenamelocal = gas.getImagename();
        // Encrypted store named sharedPreferences_ plus the package name. Done flags, module
        // percentages and per-module level counts are all read from it.
        sharedPreferences = new SecurePreferences(cont, "sharedPreferences_" + cont.getPackageName());
        editor = sharedPreferences.edit();
        userKey = sharedPreferences.getString("user_key", "");
        // Opened separately from the encrypted store, so the subscription flag lives in an
        // ordinary private file.
        subscriptionPreferences = cont.getSharedPreferences("subscription",
                Context.MODE_PRIVATE);
        subscriptionEditor = subscriptionPreferences.edit();
    }

    @Override
    public int getCount() {
        // Row count is the backing list size, which can differ from the level count. In getView,
        // rows at positions equal to or above the level count get no label or icon.
        return scrollViews.size();
    }

    @Override
    public MyBean getItem(int i) {
        return scrollViews.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Position doubles as the item id, matching the view id that getView gives each row.
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        final MyView currentView;
        LayoutInflater inflater = (LayoutInflater) cont.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Tablets under 9 inches use the _smalltab layouts and larger tablets the plain ones;
        // phones use the _slab layouts further down. For example, a 7-inch tablet with 3 levels
        // inflates customforthree_smalltab and looks up myv3.
        if (gas.isTablet()) {
            if (gas.getScreenInches() < 9) {
                // More than 3 levels, and any count not matched by the branches below, fall to the
                // general layout with id myv. Exactly 3 or 2 levels use dedicated layouts with ids
                // myv3 and myv2.
                if ((gas.getInnerlengthOfTextArrayforOuterHalfCircle()) > 3) {
                    currentView = inflater.inflate(R.layout.custom_smalltab, viewGroup, false)
                            .findViewById(R.id.myv);

                } else if ((gas.getInnerlengthOfTextArrayforOuterHalfCircle()) == 3) {
                    currentView = inflater.inflate(R.layout.customforthree_smalltab, viewGroup, false)
                            .findViewById(R.id.myv3);

                } else if ((gas.getInnerlengthOfTextArrayforOuterHalfCircle()) == 2) {
                    currentView = inflater.inflate(R.layout.customfortwo_smalltab, viewGroup, false)
                            .findViewById(R.id.myv2);

                } else {
                    currentView = inflater.inflate(R.layout.custom_smalltab, viewGroup, false)
                            .findViewById(R.id.myv);

                }
            } else {//tab
                if ((gas.getInnerlengthOfTextArrayforOuterHalfCircle()) > 3) {
                    currentView = inflater.inflate(R.layout.custom, viewGroup, false)
                            .findViewById(R.id.myv);

                } else if ((gas.getInnerlengthOfTextArrayforOuterHalfCircle()) == 3) {
                    currentView = inflater.inflate(R.layout.customforthree, viewGroup, false)
                            .findViewById(R.id.myv3);

                } else if ((gas.getInnerlengthOfTextArrayforOuterHalfCircle()) == 2) {
                    currentView = inflater.inflate(R.layout.customfortwo, viewGroup, false)
                            .findViewById(R.id.myv2);

                } else {
                    currentView = inflater.inflate(R.layout.custom, viewGroup, false)
                            .findViewById(R.id.myv);

                }
            }
        } else { //mobile
            // Phone layouts follow the same count rules as tablets, plus a dedicated one-level
            // layout.
            if ((gas.getInnerlengthOfTextArrayforOuterHalfCircle()) > 3) {
                currentView = inflater.inflate(R.layout.custom_slab, viewGroup, false)
                        .findViewById(R.id.myv);

            } else if ((gas.getInnerlengthOfTextArrayforOuterHalfCircle()) == 3) {
                currentView = inflater.inflate(R.layout.customforthree_slab, viewGroup, false)
                        .findViewById(R.id.myv3);

            } else if ((gas.getInnerlengthOfTextArrayforOuterHalfCircle()) == 2) {
                currentView = inflater.inflate(R.layout.customfortwo_slab, viewGroup, false)
                        .findViewById(R.id.myv2);

            } else if ((gas.getInnerlengthOfTextArrayforOuterHalfCircle()) == 1) {
                // The one-level phone layout is looked up by the myv2 id, so it must contain a
                // view with that id. Otherwise findViewById returns null and setting the listener
                // below throws.
                currentView = inflater.inflate(R.layout.customforone_slab, viewGroup, false)
                        .findViewById(R.id.myv2);
            } else {
                currentView = inflater.inflate(R.layout.custom_slab, viewGroup, false)
                        .findViewById(R.id.myv);

            }
        }

        Log.e("jdoe", "userKey set " + (userKey != null && userKey.length() > 0));

        // Decides what a tap does from v.getId(), which is the row position set below before the
        // view is returned.
        currentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                final NetworkStatus m_NetworkStatus = new NetworkStatus();
                m_NetworkStatus.getConnectivityStatusString(cont);
                // Compares a status string held by gas, ignoring case. Any value other than the
                // disconnected text lets the tap go on; that text shows the network_error toast
                // instead.
                if (!(gas.getNetworkStatus()).equalsIgnoreCase("Not connected to Internet")) {
                    int icTagId = 0;
                    // Stores the tapped level as a 1-based number, so row 0 becomes 1.
                    gas.setClickInnerCircleTagId(v.getId() + 1);
                    // Logs the ModuleDone flag for this row and the module percentage that the
                    // finish checks below read.
                    Log.e("gas.getTagIdModule() ", "currentView " + gas.getTagIdModule() + " " + v.getId() + " " + gas.getInnerlengthOfTextArrayforOuterHalfCircle() + " " + sharedPreferences.getBoolean("ModuleDone_" + (gas.getTagIdModule() + 1) + "_" + v.getId() + "_" + userKey, false) + "Per " + sharedPreferences.getFloat("modulePercentage_" + (gas.getTagIdModule() + 1) + "_" + userKey, 0.0f));
                    if (gas.getTagIdModule() == 0) {//if moudle is 1st
                        Log.e("", "v.getId() : " + v.getId());
                    } else {
                        // For modules after the first, icTagId becomes a running level number: the
                        // stored level counts of modules 0 through the current tag are summed,
                        // then the row id is added. For example, tag 2 with stored counts 4, 3 and
                        // 5 and row 1 gives 4 + 3 + 5 + 1 = 13.
                        for (int x = 0; x <= gas.getTagIdModule(); x++) {
                            Log.e("", "Each module has : " + sharedPreferences.getInt("TextArrayforOuterHalfCircleLength_" + x, 0));
                            icTagId = icTagId + sharedPreferences.getInt("TextArrayforOuterHalfCircleLength_" + x, 0);
                        }
                        icTagId = icTagId + v.getId();
                        Log.e("", "currentTagId has : " + icTagId);
                    }

                    // Only the first level of the first module reaches this branch, and it opens
                    // without the subscription check. Inside it the id is 0, so the nested id
                    // tests lead to the level launch in the inner else.
                    if (v.getId() == 0 && gas.getTagIdModule() == 0) {//first module first level will always be done
                        if (v.getId() != 0) {
                            // The row whose id equals the level count plus one acts as the finish
                            // row; with 4 levels that is id 5. It opens the congratulation screen
                            // when the module percentage is at least 99; otherwise a toast asks
                            // the user to complete all the levels.
                            if (v.getId() == gas.getInnerlengthOfTextArrayforOuterHalfCircle() + 1) {
                                Log.e("", "if");
                                // The key is modulePercentage_, the 1-based module number and the
                                // user key, so tag 0 reads modulePercentage_1 followed by the key.
                                // An absent key reads 0.0, which stays below 99.
                                if (sharedPreferences.getFloat("modulePercentage_" + (gas.getTagIdModule() + 1) + "_" + userKey, 0.0f) >= 99) {
                                    if (gas.isTablet()) {
                                        // Tablets use the plain action string and phones the same
                                        // action with a _slab suffix. This split repeats for every
                                        // launch below.
                                        cont.startActivity(new Intent("com.vellanex.windowsprogram.congratulation"));
                                    } else {
                                        cont.startActivity(new Intent("com.vellanex.windowsprogram.congratulation_slab"));
                                    }
                                    // HalfCircleOuterActivity.activity is a static handle to the
                                    // host screen. It is finished after the launch, so that screen
                                    // leaves the back stack.
                                    HalfCircleOuterActivity.activity.finish();
                                } else {
                                    Toast.makeText(cont, "Please complete all the levels", Toast.LENGTH_LONG).show();
                                }
                            } else {
                                Log.e("", "else ");
                                // With a single level, row 1 also serves as a finish row, gated by
                                // the same 99 percent check.
                                if (v.getId() == 1 && gas.getInnerlengthOfTextArrayforOuterHalfCircle() == 1) {
                                    if (sharedPreferences.getFloat("modulePercentage_" + (gas.getTagIdModule() + 1) + "_" + userKey, 0.0f) >= 99) {
                                        if (gas.isTablet()) {
                                            cont.startActivity(new Intent("com.vellanex.windowsprogram.congratulation"));
                                        } else {
                                            cont.startActivity(new Intent("com.vellanex.windowsprogram.congratulation_slab"));
                                        }
                                        HalfCircleOuterActivity.activity.finish();
                                    }
                                } else {
                                    if (gas.isTablet()) {
                                        // Order matters: the image name Video is tested first,
                                        // then the labels Quiz, Tutorial and FlashCard, then the
                                        // image name knowstatnder, and the first match wins. Both
                                        // lists are indexed by v.getId(), so the id must be a
                                        // valid index into each or get throws
                                        // IndexOutOfBoundsException.
                                        if((gas.getImagename().get(v.getId())).equalsIgnoreCase("Video")){
                                            cont.startActivity(new Intent("com.vellanex.windowsprogram.videoViewActivity"));
                                        }
                                        else if ((TextArrayforOuterHalfCircleLocal.get(v.getId())).equalsIgnoreCase("Quiz")) {
                                            cont.startActivity(new Intent("com.vellanex.windowsprogram.newQuiz"));
                                        } else if ((TextArrayforOuterHalfCircleLocal.get(v.getId())).equalsIgnoreCase("Tutorial")) {
                                            // The same tutorial action is started for Tutorial
                                            // rows and knowstatnder rows, which differ only in the
                                            // Global.type value set just before the launch.
                                            Global.type ="tutorial";
                                            cont.startActivity(new Intent("com.vellanex.windowsprogram.tutorialActivity"));
                                        } else if ((TextArrayforOuterHalfCircleLocal.get(v.getId())).equalsIgnoreCase("FlashCard")) {
                                            cont.startActivity(new Intent("com.vellanex.windowsprogram.flashcard"));
                                        } else if ((gas.getImagename().get(v.getId())).equalsIgnoreCase("knowstatnder")) {
                                            Global.type = "knowstanderd";
                                            cont.startActivity(new Intent("com.vellanex.windowsprogram.tutorialActivity"));
                                        }
                                    } else {
                                        if((gas.getImagename().get(v.getId())).equalsIgnoreCase("Video")){
                                        cont.startActivity(new Intent("com.vellanex.windowsprogram.videoViewActivity_slab"));
                                       }
                                        else if ((TextArrayforOuterHalfCircleLocal.get(v.getId())).equalsIgnoreCase("Quiz")) {
                                            cont.startActivity(new Intent("com.vellanex.windowsprogram.newQuiz_slab"));
                                        } else if ((TextArrayforOuterHalfCircleLocal.get(v.getId())).equalsIgnoreCase("Tutorial")) {
                                            Global.type ="tutorial";
                                            cont.startActivity(new Intent("com.vellanex.windowsprogram.tutorialActivity_slab"));
                                        } else if ((TextArrayforOuterHalfCircleLocal.get(v.getId())).equalsIgnoreCase("FlashCard")) {
                                            cont.startActivity(new Intent("com.vellanex.windowsprogram.flashcard_slab"));
                                        } else if ((gas.getImagename().get(v.getId())).equalsIgnoreCase("knowstatnder")) {
                                            Global.type = "knowstanderd";
                                            cont.startActivity(new Intent("com.vellanex.windowsprogram.tutorialActivity_slab"));
                                        }
                                    }
                                    // The host screen is closed after the dispatch, on both device
                                    // classes.
                                    HalfCircleOuterActivity.activity.finish();
                                }
                            }
                        } else {
                            // Same dispatch as above, reached by row 0 of the first module with no
                            // finish checks and no subscription check.
                            if (gas.isTablet()) {
                                if((gas.getImagename().get(v.getId())).equalsIgnoreCase("Video")){
                                    cont.startActivity(new Intent("com.vellanex.windowsprogram.videoViewActivity"));
                                }
                               else if ((TextArrayforOuterHalfCircleLocal.get(v.getId())).equalsIgnoreCase("Quiz")) {
                                    cont.startActivity(new Intent("com.vellanex.windowsprogram.newQuiz"));
                                } else if ((TextArrayforOuterHalfCircleLocal.get(v.getId())).equalsIgnoreCase("Tutorial")) {
                                    Global.type = "tutorial";
                                    cont.startActivity(new Intent("com.vellanex.windowsprogram.tutorialActivity"));
                                } else if ((TextArrayforOuterHalfCircleLocal.get(v.getId())).equalsIgnoreCase("FlashCard")) {
                                    cont.startActivity(new Intent("com.vellanex.windowsprogram.flashcard"));
                                } else if ((gas.getImagename().get(v.getId())).equalsIgnoreCase("knowstatnder")) {
                                    Global.type = "knowstanderd";
                                    cont.startActivity(new Intent("com.vellanex.windowsprogram.tutorialActivity"));
                                }
                            } else {
                                if((gas.getImagename().get(v.getId())).equalsIgnoreCase("Video")){
                                    cont.startActivity(new Intent("com.vellanex.windowsprogram.videoViewActivity_slab"));
                                }
                                else if ((TextArrayforOuterHalfCircleLocal.get(v.getId())).equalsIgnoreCase("Quiz")) {
                                    cont.startActivity(new Intent("com.vellanex.windowsprogram.newQuiz_slab"));
                                } else if ((TextArrayforOuterHalfCircleLocal.get(v.getId())).equalsIgnoreCase("Tutorial")) {
                                    Global.type = "tutorial";
                                    cont.startActivity(new Intent("com.vellanex.windowsprogram.tutorialActivity_slab"));
                                } else if ((TextArrayforOuterHalfCircleLocal.get(v.getId())).equalsIgnoreCase("FlashCard")) {
                                    cont.startActivity(new Intent("com.vellanex.windowsprogram.flashcard_slab"));
                                } else if ((gas.getImagename().get(v.getId())).equalsIgnoreCase("knowstatnder")) {
                                    Global.type = "knowstanderd";
                                    cont.startActivity(new Intent("com.vellanex.windowsprogram.tutorialActivity_slab"));
                                }
                            }
                            HalfCircleOuterActivity.activity.finish();
                        }
                    } else {

                        subscriptionPreferences.getString("status", "");
                        // Every other row needs goslaes_subcription set to true. When it is false
                        // or absent, the else branch at the end routes the tap to the purchase
                        // flow instead of the level.
                        if (subscriptionPreferences.getBoolean("goslaes_subcription", false)) {

                            // Row 0 of any later module skips the finish checks and opens its
                            // level directly in the else branch below.
                            if (v.getId() != 0) {
                                // Same finish-row rule as the first-module branch: an id of the
                                // level count plus one, gated by a module percentage of 99 or
                                // more.
                                if (v.getId() == gas.getInnerlengthOfTextArrayforOuterHalfCircle() + 1) {
                                    Log.e("", "if");
                                    if (sharedPreferences.getFloat("modulePercentage_" + (gas.getTagIdModule() + 1) + "_" + userKey, 0.0f) >= 99) {
                                        if (gas.isTablet()) {
                                            cont.startActivity(new Intent("com.vellanex.windowsprogram.congratulation"));
                                        } else {
                                            cont.startActivity(new Intent("com.vellanex.windowsprogram.congratulation_slab"));
                                        }
                                        HalfCircleOuterActivity.activity.finish();
                                    } else {
                                        Toast.makeText(cont, "Please complete all the levels", Toast.LENGTH_LONG).show();
                                    }
                                } else {
                                    Log.e("", "else ");
                                    // Single-level finish path; here a module under 99 percent
                                    // shows the complete-all-levels toast.
                                    if (v.getId() == 1 && gas.getInnerlengthOfTextArrayforOuterHalfCircle() == 1) {

                                        if (sharedPreferences.getFloat("modulePercentage_" + (gas.getTagIdModule() + 1) + "_" +userKey, 0.0f) >= 99) {
                                            Log.e("", "else 99");
                                            if (gas.isTablet()) {
                                                cont.startActivity(new Intent("com.vellanex.windowsprogram.congratulation"));
                                            } else {
                                                cont.startActivity(new Intent("com.vellanex.windowsprogram.congratulation_slab"));
                                            }
                                            HalfCircleOuterActivity.activity.finish();
                                        } else {
                                            Log.e("", "else else");
                                            Toast.makeText(cont, "Please complete all the levels", Toast.LENGTH_LONG).show();
                                        }

                                    } else {
                                        // A regular level row: launch the activity matching its
                                        // image name or label, then close the host screen.
                                        Log.e("", "else else else");
                                        if (gas.isTablet()) {
                                            if((gas.getImagename().get(v.getId())).equalsIgnoreCase("Video")){
                                                cont.startActivity(new Intent("com.vellanex.windowsprogram.videoViewActivity"));
                                            }
                                            else if ((TextArrayforOuterHalfCircleLocal.get(v.getId())).equalsIgnoreCase("Quiz")) {
                                                cont.startActivity(new Intent("com.vellanex.windowsprogram.newQuiz"));
                                            } else if ((TextArrayforOuterHalfCircleLocal.get(v.getId())).equalsIgnoreCase("Tutorial")) {
                                                Global.type ="tutorial";
                                                cont.startActivity(new Intent("com.vellanex.windowsprogram.tutorialActivity"));
                                            } else if ((TextArrayforOuterHalfCircleLocal.get(v.getId())).equalsIgnoreCase("FlashCard")) {
                                                cont.startActivity(new Intent("com.vellanex.windowsprogram.flashcard"));
                                            } else if ((gas.getImagename().get(v.getId())).equalsIgnoreCase("knowstatnder")) {
                                                Global.type = "knowstanderd";
                                                cont.startActivity(new Intent("com.vellanex.windowsprogram.tutorialActivity"));
                                            }
                                        } else {
                                            if((gas.getImagename().get(v.getId())).equalsIgnoreCase("Video")){
                                                cont.startActivity(new Intent("com.vellanex.windowsprogram.videoViewActivity_slab"));
                                            }
                                           else if ((TextArrayforOuterHalfCircleLocal.get(v.getId())).equalsIgnoreCase("Quiz")) {
                                                cont.startActivity(new Intent("com.vellanex.windowsprogram.newQuiz_slab"));
                                            } else if ((TextArrayforOuterHalfCircleLocal.get(v.getId())).equalsIgnoreCase("Tutorial")) {
                                                Global.type ="tutorial";
                                                cont.startActivity(new Intent("com.vellanex.windowsprogram.tutorialActivity_slab"));
                                            } else if ((TextArrayforOuterHalfCircleLocal.get(v.getId())).equalsIgnoreCase("FlashCard")) {
                                                cont.startActivity(new Intent("com.vellanex.windowsprogram.flashcard_slab"));
                                            } else if ((gas.getImagename().get(v.getId())).equalsIgnoreCase("knowstatnder")) {
                                                Global.type = "knowstanderd";
                                                cont.startActivity(new Intent("com.vellanex.windowsprogram.tutorialActivity_slab"));
                                            }
                                        }
                                        HalfCircleOuterActivity.activity.finish();
                                    }
                                }
                            } else {
                                // Row 0 of a later module, subscribed: same dispatch order as
                                // above, then the host closes.
                                if (gas.isTablet()) {

                                    if((gas.getImagename().get(v.getId())).equalsIgnoreCase("Video")){
                                        cont.startActivity(new Intent("com.vellanex.windowsprogram.videoViewActivity"));
                                    }
                                   else if ((TextArrayforOuterHalfCircleLocal.get(v.getId())).equalsIgnoreCase("Quiz")) {
                                        cont.startActivity(new Intent("com.vellanex.windowsprogram.newQuiz"));
                                    } else if ((TextArrayforOuterHalfCircleLocal.get(v.getId())).equalsIgnoreCase("Tutorial")) {
                                        Global.type ="tutorial";
                                        cont.startActivity(new Intent("com.vellanex.windowsprogram.tutorialActivity"));
                                    } else if ((TextArrayforOuterHalfCircleLocal.get(v.getId())).equalsIgnoreCase("FlashCard")) {
                                        cont.startActivity(new Intent("com.vellanex.windowsprogram.flashcard"));
                                    } else if ((gas.getImagename().get(v.getId())).equalsIgnoreCase("knowstatnder")) {
                                        Global.type = "knowstanderd";
                                        cont.startActivity(new Intent("com.vellanex.windowsprogram.tutorialActivity"));
                                    }
                                } else {
                                    if((gas.getImagename().get(v.getId())).equalsIgnoreCase("Video")){
                                        cont.startActivity(new Intent("com.vellanex.windowsprogram.videoViewActivity_slab"));
                                    }
                                   else if ((TextArrayforOuterHalfCircleLocal.get(v.getId())).equalsIgnoreCase("Quiz")) {
                                        cont.startActivity(new Intent("com.vellanex.windowsprogram.newQuiz_slab"));
                                    } else if ((TextArrayforOuterHalfCircleLocal.get(v.getId())).equalsIgnoreCase("Tutorial")) {
                                        Global.type ="tutorial";
                                        cont.startActivity(new Intent("com.vellanex.windowsprogram.tutorialActivity_slab"));
                                    } else if ((TextArrayforOuterHalfCircleLocal.get(v.getId())).equalsIgnoreCase("FlashCard")) {
                                        cont.startActivity(new Intent("com.vellanex.windowsprogram.flashcard_slab"));
                                    } else if ((gas.getImagename().get(v.getId())).equalsIgnoreCase("knowstatnder")) {
                                        Global.type = "knowstanderd";
                                        cont.startActivity(new Intent("com.vellanex.windowsprogram.tutorialActivity_slab"));
                                    }
                                }
                                HalfCircleOuterActivity.activity.finish();
                            }

                        }
                        else {

                            // Records the string HalfCircleOuterActivity as the origin of the
                            // purchase flow, opens MasterInAppClass by explicit class, then closes
                            // the host screen.
                            gas.setFromWhereSubscriptionCall("HalfCircleOuterActivity");
                            cont.startActivity(new Intent(cont, MasterInAppClass.class));
                            HalfCircleOuterActivity.activity.finish();
                        }
                    }
                } else {
                    Toast.makeText(cont, cont.getString(R.string.network_error), Toast.LENGTH_LONG).show();
                }
            }
        });

        // Logs the row position, module tag, labels and a quiz-done flag for the module.
        Log.e("Tag", i + " " + gas.getTagIdModule() + "  " + TextArrayforOuterHalfCircleLocal + " " + sharedPreferences.getBoolean("InnerCircleQuizDoneOrNot_" + (gas.getTagIdModule() + 1) + "_" + userKey, false));
        // The view id is the position for every row, so the click handler's finish checks can match
        // a row past the items.
        currentView.setId(i);
        // Only rows whose position is below the level count get a label and icon; other rows keep
        // their layout defaults. Each icon is ringed by getRoundedCornerBitmap, in #008000 when
        // the level counts as done and in #787374 otherwise.
        if (gas.isTablet()) {
            // Single-level tablet rows use the strVideo label and a drawable named from the row
            // and the module. For example, row 0 of module tag 2 looks up sub_task_1_3.
            if (gas.getInnerlengthOfTextArrayforOuterHalfCircle() == 1) {
                if (i < gas.getInnerlengthOfTextArrayforOuterHalfCircle()) {
                    currentView.setText(cont.getResources().getString(R.string.strVideo));
                    int imageId = cont.getResources().getIdentifier("sub_task_" + (i + 1) + "_" + (gas.getTagIdModule() + 1), "drawable", cont.getPackageName());
                    Bitmap icon = BitmapFactory.decodeResource(cont.getResources(), imageId);
                    // Done here needs both the video and the quiz flag, and these keys carry no
                    // Global.appid, unlike the other branches. For example, module tag 2 and row 0
                    // read InnerCircleVideoDoneOrNot_3_1 followed by the user key.
                    if (sharedPreferences.getBoolean("InnerCircleVideoDoneOrNot_" + (gas.getTagIdModule() + 1) + "_" + (i + 1) + "_" + userKey, false)) {

                        if (sharedPreferences.getBoolean("InnerCircleQuizDoneOrNot_" + (gas.getTagIdModule() + 1) + "_" + (i + 1) + "_" + userKey, false)) {
                            icon = getRoundedCornerBitmap(icon, Color.parseColor("#008000"));
                        } else {
                            icon = getRoundedCornerBitmap(icon, Color.parseColor("#787374"));
                        }
                    } else {
                        icon = getRoundedCornerBitmap(icon, Color.parseColor("#787374"));
                    }

                    // setBt hands the ringed bitmap to the row view.
                    currentView.setBt(icon);
                }
            } else {

                if (i < gas.getInnerlengthOfTextArrayforOuterHalfCircle()) {
                    // Multi-level tablet rows take their label and drawable name from the lists
                    // read at construction, at the same position.
                    currentView.setText(TextArrayforOuterHalfCircleLocal.get(i));
                    imageId = cont.getResources().getIdentifier(imagenamelocal.get(i), "drawable", cont.getPackageName());
                    Bitmap icon = BitmapFactory.decodeResource(cont.getResources(), imageId);
                    // Any one of five done flags turns the ring #008000; the flags are checked in
                    // the order video, quiz, tutorial, know-to-standards, flashcard. Keys follow
                    // InnerCircle, the kind, DoneOrNot_, then Global.appid, the 1-based module,
                    // the 1-based level and the user key, each joined by underscores. For example,
                    // module tag 0 and row 2 end in _1_3_ followed by the user key.
                    if (sharedPreferences.getBoolean("InnerCircleVideoDoneOrNot_" + Global.appid + "_" + (gas.getTagIdModule() + 1) + "_" + (i + 1) + "_" + userKey, false)) {
                        icon = getRoundedCornerBitmap(icon, Color.parseColor("#008000"));
                    } else if (sharedPreferences.getBoolean("InnerCircleQuizDoneOrNot_" + Global.appid + "_" + (gas.getTagIdModule() + 1) + "_" + (i + 1) + "_" + userKey, false)) {
                        icon = getRoundedCornerBitmap(icon, Color.parseColor("#008000"));
                    } else if (sharedPreferences.getBoolean("InnerCircleTutorialDoneOrNot_" + Global.appid + "_" + (gas.getTagIdModule() + 1) + "_" + (i + 1) + "_" + userKey, false)) {
                        icon = getRoundedCornerBitmap(icon, Color.parseColor("#008000"));
                    } else if (sharedPreferences.getBoolean("InnerCircleKnowtoStandardsDoneOrNot_" + Global.appid + "_" + (gas.getTagIdModule() + 1) + "_" + (i + 1) + "_" + userKey, false)) {
                        icon = getRoundedCornerBitmap(icon, Color.parseColor("#008000"));
                    } else if (sharedPreferences.getBoolean("InnerCircleFlashcardDoneOrNot_" + Global.appid + "_" + (gas.getTagIdModule() + 1) + "_" + (i + 1) + "_" + userKey, false)) {
                        icon = getRoundedCornerBitmap(icon, Color.parseColor("#008000"));
                    } else {
                        icon = getRoundedCornerBitmap(icon, Color.parseColor("#787374"));
                    }
                    currentView.setBt(icon);

                }


            }
        } else {
            // Single-level phone rows also use the strVideo label but, unlike tablets, take the
            // icon from imagenamelocal and use the five appid-keyed flags.
            if (gas.getInnerlengthOfTextArrayforOuterHalfCircle() == 1) {
                if (i < gas.getInnerlengthOfTextArrayforOuterHalfCircle()) {
                    currentView.setText(cont.getResources().getString(R.string.strVideo));
                    int imageId = cont.getResources().getIdentifier(imagenamelocal.get(i), "drawable", cont.getPackageName());
                    Bitmap icon = BitmapFactory.decodeResource(cont.getResources(), imageId);
                    if (sharedPreferences.getBoolean("InnerCircleVideoDoneOrNot_" + Global.appid + "_" + (gas.getTagIdModule() + 1) + "_" + (i + 1) + "_" + userKey, false)) {
                        icon = getRoundedCornerBitmap(icon, Color.parseColor("#008000"));
                    } else if (sharedPreferences.getBoolean("InnerCircleQuizDoneOrNot_" + Global.appid + "_" + (gas.getTagIdModule() + 1) + "_" + (i + 1) + "_" + userKey, false)) {
                        icon = getRoundedCornerBitmap(icon, Color.parseColor("#008000"));
                    } else if (sharedPreferences.getBoolean("InnerCircleTutorialDoneOrNot_" + Global.appid + "_" + (gas.getTagIdModule() + 1) + "_" + (i + 1) + "_" + userKey, false)) {
                        icon = getRoundedCornerBitmap(icon, Color.parseColor("#008000"));
                    } else if (sharedPreferences.getBoolean("InnerCircleKnowtoStandardsDoneOrNot_" + Global.appid + "_" + (gas.getTagIdModule() + 1) + "_" + (i + 1) + "_" + userKey, false)) {
                        icon = getRoundedCornerBitmap(icon, Color.parseColor("#008000"));
                    } else if (sharedPreferences.getBoolean("InnerCircleFlashcardDoneOrNot_" + Global.appid + "_" + (gas.getTagIdModule() + 1) + "_" + (i + 1) + "_" + userKey, false)) {
                        icon = getRoundedCornerBitmap(icon, Color.parseColor("#008000"));
                    } else {
                        icon = getRoundedCornerBitmap(icon, Color.parseColor("#787374"));
                    }

                    currentView.setBt(icon);

                }
            } else {

                // Multi-level phone rows use the same label, icon and done checks as multi-level
                // tablet rows; only the layouts chosen earlier differ.
                if (i < gas.getInnerlengthOfTextArrayforOuterHalfCircle()) {
                    currentView.setText(TextArrayforOuterHalfCircleLocal.get(i));
                    int imageId = cont.getResources().getIdentifier(imagenamelocal.get(i), "drawable", cont.getPackageName());
                    Bitmap icon = BitmapFactory.decodeResource(cont.getResources(), imageId);
                    if (sharedPreferences.getBoolean("InnerCircleVideoDoneOrNot_" + Global.appid + "_" + (gas.getTagIdModule() + 1) + "_" + (i + 1) + "_" + userKey, false)) {
                        icon = getRoundedCornerBitmap(icon, Color.parseColor("#008000"));
                    } else if (sharedPreferences.getBoolean("InnerCircleQuizDoneOrNot_" + Global.appid + "_" + (gas.getTagIdModule() + 1) + "_" + (i + 1) + "_" + userKey, false)) {
                        icon = getRoundedCornerBitmap(icon, Color.parseColor("#008000"));
                    } else if (sharedPreferences.getBoolean("InnerCircleTutorialDoneOrNot_" + Global.appid + "_" + (gas.getTagIdModule() + 1) + "_" + (i + 1) + "_" + userKey, false)) {
                        icon = getRoundedCornerBitmap(icon, Color.parseColor("#008000"));
                    } else if (sharedPreferences.getBoolean("InnerCircleKnowtoStandardsDoneOrNot_" + Global.appid + "_" + (gas.getTagIdModule() + 1) + "_" + (i + 1) + "_" + userKey, false)) {
                        icon = getRoundedCornerBitmap(icon, Color.parseColor("#008000"));
                    } else if (sharedPreferences.getBoolean("InnerCircleFlashcardDoneOrNot_" + Global.appid + "_" + (gas.getTagIdModule() + 1) + "_" + (i + 1) + "_" + userKey, false)) {
                        icon = getRoundedCornerBitmap(icon, Color.parseColor("#008000"));
                    } else {
                        icon = getRoundedCornerBitmap(icon, Color.parseColor("#787374"));
                    }
                    currentView.setBt(icon);
                }

            }
        }
        return currentView;
    }

    /**
     * No-op; taps are handled by the listener each row gets in getView, and selection is not
     * tracked.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Draws the bitmap clipped to a circle on a canvas 8 pixels larger in each dimension, then
     * strokes a ring of badgeColor along the circle's edge. For example, a 100 by 80 icon gives a
     * 108 by 88 output, with the circle centred at 54, 44 and a radius of 40. The bitmap must be
     * non-null, since its size is read first.
     */
    public static Bitmap getRoundedCornerBitmap(Bitmap bitmap, int badgeColor) {
        int w, h;
        w = bitmap.getWidth();
        h = bitmap.getHeight();

        // The radius is half the smaller side, so a non-square icon loses the ends of its long
        // side to the clip.
        int radius = Math.min(h / 2, w / 2);
        // The 4-pixel margin on every side leaves room for the ring: a stroke is centred on the
        // circle's edge, so a 6-pixel stroke reaches 3 pixels outward.
        Bitmap output = Bitmap.createBitmap(w + 8, h + 8, Bitmap.Config.ARGB_8888);

        Paint p = new Paint();
        p.setAntiAlias(true);
        Canvas c = new Canvas(output);

        // Clears the canvas to fully transparent, so only the circle carries alpha for the SRC_IN
        // step.
        c.drawARGB(0, 0, 0, 0);
        p.setStyle(Paint.Style.FILL);

        // The filled circle, in the paint's default opaque colour, acts as the mask for the next
        // draw.
        c.drawCircle((w / 2) + 4, (h / 2) + 4, radius, p);

        // SRC_IN keeps the bitmap's pixels only where the circle was drawn, giving the round crop.
        // The 4, 4 offset matches the shift of the circle's centre.
        p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        c.drawBitmap(bitmap, 4, 4, p);
        // The transfer mode is cleared before the ring, so the stroke draws normally over the
        // cropped image.
        p.setXfermode(null);
        p.setStyle(Paint.Style.STROKE);
        p.setColor(badgeColor);
        // istablet is static and set only by the constructor, so the stroke width follows the most
        // recently built adapter. Before any adapter is built it is false, which gives a width of
        // 6.
        if (istablet)
            p.setStrokeWidth(3);
        else
            p.setStrokeWidth(6);
        c.drawCircle((w / 2) + 4, (h / 2) + 4, radius, p);
        return output;
    }


    /**
     * No-op as well; row taps go through the per-row listeners set in getView.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }
}
