/*
 * Shows a local welcome page in a WebView and stores a "don't show again" choice in the encrypted
 * preferences shared with UpdatedSynkString. The Next button branches on "user_key". When it is
 * empty, it marks the session as a guest login, writes a fixed guest profile and opens the
 * how-to-use screen. Otherwise it opens the training or module screen chosen by
 * Global.serversideornot and the device type. Script on the page can open the welcome video
 * through a JavaScript bridge.
 */
package com.vellanex.windowsprogram;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ImageView;

import com.securepreferences.SecurePreferences;

public class Welcome_Activity extends Activity {
	ImageView next_imageView;
	GlobalApplicationClass gas;
	WebView wv;
	/**
	 * Static and set in onCreate, so it refers to the most recently created welcome screen.
	 */
	public static Context mContext;
	boolean dont_show_again;
	private SharedPreferences sharedPreferences;
	SharedPreferences.Editor editor;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		gas = (GlobalApplicationClass) getApplicationContext();
		// Both layouts must provide the next_imageView, webview and dontshowagain views looked up
		// below.
		if (gas.isTablet()) {
			setContentView(R.layout.activity_welcome);
		} else {
			setContentView(R.layout.activity_welcome_slab);
		}

		next_imageView = findViewById(R.id.next_imageView);

		// register webview
		wv = findViewById(R.id.webview);
		wv.getSettings().setJavaScriptEnabled(true);
		wv.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null); 
		wv.getSettings().setDomStorageEnabled(true);
		wv.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		wv.setScrollbarFadingEnabled(true);
		wv.getSettings().setLoadsImagesAutomatically(true);
		mContext = this;
		wv.loadUrl("file:///android_asset/welcome00message_1.html");
		
		// The preferences are opened before any listener is set, since every handler below reads
		// or writes them.
		sharedPreferences = new SecurePreferences(mContext,"sharedPreferences_" + this.getPackageName());
		editor = sharedPreferences.edit();

		final ImageView dontshowagain = findViewById(R.id.dontshowagain);
		dont_show_again = sharedPreferences.getBoolean("DontShowAgainHTU", false);
		dontshowagain.setBackgroundResource(dont_show_again ? R.drawable.donotshow_check : R.drawable.donotshow_uncheck);
		dontshowagain.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				
				// dont_show_again starts from the stored "DontShowAgainHTU"; each tap stores the
				// other value.
				if (dont_show_again) {
					dontshowagain.setBackgroundResource(R.drawable.donotshow_uncheck);
					editor.putBoolean("DontShowAgainHTU", false);
					editor.commit();
					dont_show_again = false;
				}else {
					dontshowagain.setBackgroundResource(R.drawable.donotshow_check);
					editor.putBoolean("DontShowAgainHTU", true);
					editor.commit();
					dont_show_again = true;
				}
			}
		});
	
		// Exposes performClick to page script under the name passed as the second argument; the
		// annotation is needed for the method to be callable from script on API 17 and later.
		wv.addJavascriptInterface(new Object() 
		{
		    @JavascriptInterface     // For API 17+
		    public void performClick() 
		    {
		    
		    	
                startActivity(new Intent(mContext,WelcomeVideoViewActivity.class));
		     }
		}, "aa"); 
		
		
		next_imageView.setOnClickListener(new View.OnClickListener() {

			@Override 
			public void onClick(View v) {

				
				
				Log.e("",
						"sharedPreferences "
								+ sharedPreferences.getString("user_key", ""));
				// An empty stored user key means no one is signed in, so the guest path is taken;
				// setting "GuestLogin" also stops UpdatedSynkString from starting its network
				// tasks.
				if (sharedPreferences.getString("user_key", "").equalsIgnoreCase("")) {

					editor.putBoolean("GuestLogin", true);
					editor.commit();
					guestlogin();

				} else {

					if (Global.serversideornot) {
						if (gas.isTablet()) {
							startActivity(new Intent("com.vellanex.windowsprogram.goSalesTrainActivity"));
						} else {
							startActivity(new Intent("com.vellanex.windowsprogram.goSalesTrainActivity_slab"));
						}

					}else {
						
						if (gas.isTablet()) {

							startActivity(new Intent("com.vellanex.windowsprogram.module"));
						} else {

							startActivity(new Intent("com.vellanex.windowsprogram.module_slab"));
						}
					}
                   

					// Only the signed-in path finishes here, while guestlogin finishes the screen
					// itself.
					finish();				
				}

			}

		});

	}
	/**
	 * Writes a fixed guest profile keyed by the guest id and stores that id as "user_key", so
	 * UpdatedSynkString instances created later build their preference keys from it.
	 */
	void guestlogin() {
		try {
			String userId = "guest@gmail.com";
			editor.putInt("userId_" + userId, 100);
			editor.putString("user_email_" + userId, userId);
			editor.putString("user_password_" + userId, "12345");
			editor.putString("user_key", userId);
			editor.putString("image_data_" + userId, "");
			editor.putString("user_name_" + userId, "Guest");
			editor.putString("user_last_name_" + userId, "Guest");


			editor.putBoolean("GooglePlusLogin", true);
			editor.commit();

			editor.commit();
		} catch (Exception e) {

			e.printStackTrace();
		}
		System.gc();
		// Written outside the try, so this flag is set even if the profile writes threw.
		editor.putBoolean("GuestLoginonetime", true);
		editor.commit();

		// Both branches open the same screens, so only the tablet check changes the target.
		if (Global.serversideornot) {
			if (gas.isTablet()) {
				startActivity(new Intent("com.vellanex.windowsprogram.howToUseActivity"));
			} else {
				startActivity(new Intent("com.vellanex.windowsprogram.howToUseActivity_slab"));
			}
		} else {
			if (gas.isTablet()) {
				startActivity(new Intent("com.vellanex.windowsprogram.howToUseActivity"));
			} else {
				startActivity(new Intent("com.vellanex.windowsprogram.howToUseActivity_slab"));
			}
		}

		finish();

	}

}
