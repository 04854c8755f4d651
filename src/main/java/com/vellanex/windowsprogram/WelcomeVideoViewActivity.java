/*
 * Plays a raw resource full screen: the VideoView is the whole content, and its URI is built from
 * the package name and the raw resource id.
 */
package com.vellanex.windowsprogram;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.widget.VideoView;

/**
 * Plays the welcome clip.
 */
public class WelcomeVideoViewActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		VideoView videoView = new VideoView(this);
		setContentView(videoView);
		videoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.welcome));
		videoView.start();
	}
}
