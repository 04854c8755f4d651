/*
 * main runs this class through JUnitCore, so RobolectricTestRunner sets up the Android environment
 * before start runs, and turns the result into the exit status. start shows the launcher screen,
 * fills in the module data with fillModule (which ModuleScreenTest also uses), then opens the
 * module screen, saving each one with save.
 */
package com.vellanex.windowsprogram;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Starts the app under Robolectric, the device's stand-in here: the launcher activity from the
 * manifest's launcher intent, then the module screen for the module in -Dstart.module
 * (label:image name, comma separated), as the screen that opens a module would fill it. Saves a
 * PNG of each screen under target/ and prints its path.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	public static void main(String[] args) {
		Result result = JUnitCore.runClasses(Start.class);
		for (Failure failure : result.getFailures()) {
			System.err.println(failure.getTrace());
		}
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void start() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// Resolves the launcher class named in the intent; asSubclass throws ClassCastException if
		// that class is not an Activity.
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		save(Robolectric.buildActivity(launcher, launch).setup().get(), "welcome.png");

		// The property is required: without it getProperty returns null and split throws.
		// tagIdModule keeps its default 0, so the screen reads the first module's done keys.
		fillModule((GlobalApplicationClass) app, System.getProperty("start.module").split(","));
		save(Robolectric.buildActivity(HalfCircleOuterActivity.class).setup().get(), "module.png");
	}

	/** Puts the module's items (label:image name each) into the app, as the screen that opens it does. */
	static void fillModule(GlobalApplicationClass gas, String... items) {
		ArrayList<String> labels = new ArrayList<String>();
		ArrayList<String> imageNames = new ArrayList<String>();
		for (String item : items) {
			labels.add(item.split(":")[0]);
			// Each item needs a colon: "Video:video" gives label Video and image name video, and
			// an item without one throws ArrayIndexOutOfBoundsException.
			imageNames.add(item.split(":")[1]);
		}
		gas.setInnerTextArrayforOuterHalfCircle(labels);
		gas.setImagename(imageNames);
	}

	private static void save(Activity activity, String name) throws IOException {
		View root = activity.getWindow().getDecorView();
		// The decor view already has its size from the layout done by setup; a zero width or
		// height would make createBitmap throw.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// The target directory is relative to the working directory and must already exist.
		File file = new File("target", name);
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Saved " + activity.getClass().getSimpleName() + "'s screen: " + file.getAbsolutePath());
	}
}
