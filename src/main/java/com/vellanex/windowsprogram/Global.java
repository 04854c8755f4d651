/*
 * Static fields read and written by the screens and tests; being static, they keep their values
 * until reassigned, which is why ModuleScreenTest puts them back before each test.
 */
package com.vellanex.windowsprogram;

import java.util.ArrayList;

/**
 * State shared by the screens as static fields.
 */
public class Global {
	// Server-side gating: network, sign-in and purchase checks on the tiles.
	public static boolean serversideornot = true;
	public static String appid = "";
	public static AppBundle winobj = new AppBundle();
	public static int flag;
	public static String type = "";
	public static boolean mainsubject;
	// The store: "kindle" buys through InAppActivity, any other through MasterInAppClass.
	public static String market = "google";

	/** The apps of the bundle; more than one selects the multi-app rules. */
	public static class AppBundle {
		public ArrayList<String> appobj = new ArrayList<String>();
	}
}
