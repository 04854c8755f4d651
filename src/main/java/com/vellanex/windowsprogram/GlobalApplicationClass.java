/*
 * Keeps the app-wide state as fields with getters and setters. One screen sets the subject,
 * module, tapped item, task and web-service method, and later screens, NetworkStatus and
 * WebServiceHelperMethod read them back through getApplicationContext(). The two item lists are
 * paired by index, label with image name, and the label list's length is the module's item count.
 * isTablet and getScreenInches work out the device class from the resources.
 */
package com.vellanex.windowsprogram;

import android.app.Application;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

import java.util.ArrayList;

/**
 * The application object: the state that the screens share while the app runs.
 */
public class GlobalApplicationClass extends Application {
	private String subjectkey;
	private int tagIdModule;
	private int clickInnerCircleTagId;
	private String updateOrReset;
	private String taskid;
	private String methorednameforwebservice;
	private int statemanage;
	private String networkStatus;
	private String fromWhereSubscriptionCall;
	// The current module's image names (also the item types) and item labels.
	private ArrayList<String> imagename = new ArrayList<String>();
	private ArrayList<String> innerTextArrayforOuterHalfCircle = new ArrayList<String>();

	/** A large or extra-large screen. */
	public boolean isTablet() {
		// Masks the size bits out of screenLayout. The size constants rise from small to xlarge,
		// so the >= test is true for both large and xlarge: qualifiers "xlarge" give true and
		// "normal" give false.
		return (getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	/** The screen's diagonal in inches. */
	public double getScreenInches() {
		// Each side in inches is its pixels over that axis's dots per inch, and the diagonal
		// follows from Pythagoras: 1080 by 1920 pixels at 440 dpi is about 2.45 by 4.36 inches, so
		// about 5.0.
		DisplayMetrics dm = getResources().getDisplayMetrics();
		double x = dm.widthPixels / dm.xdpi;
		double y = dm.heightPixels / dm.ydpi;
		return Math.sqrt(x * x + y * y);
	}

	public String getSubjectkey() {
		return subjectkey;
	}

	public void setSubjectkey(String subjectkey) {
		this.subjectkey = subjectkey;
	}

	public int getTagIdModule() {
		return tagIdModule;
	}

	public void setTagIdModule(int tagIdModule) {
		this.tagIdModule = tagIdModule;
	}

	/** The tapped item, one-based. */
	public int getClickInnerCircleTagId() {
		return clickInnerCircleTagId;
	}

	public void setClickInnerCircleTagId(int clickInnerCircleTagId) {
		this.clickInnerCircleTagId = clickInnerCircleTagId;
	}

	public String getUpdateOrReset() {
		return updateOrReset;
	}

	public void setUpdateOrReset(String updateOrReset) {
		this.updateOrReset = updateOrReset;
	}

	public String getTaskid() {
		return taskid;
	}

	public void setTaskid(String taskid) {
		this.taskid = taskid;
	}

	public String getMethorednameforwebservice() {
		return methorednameforwebservice;
	}

	public void setMethorednameforwebservice(String methorednameforwebservice) {
		this.methorednameforwebservice = methorednameforwebservice;
	}

	public int getStatemanage() {
		return statemanage;
	}

	public void setStatemanage(int statemanage) {
		this.statemanage = statemanage;
	}

	public String getNetworkStatus() {
		return networkStatus;
	}

	public void setNetworkStatus(String networkStatus) {
		this.networkStatus = networkStatus;
	}

	public void setFromWhereSubscriptionCall(String fromWhereSubscriptionCall) {
		this.fromWhereSubscriptionCall = fromWhereSubscriptionCall;
	}

	public ArrayList<String> getImagename() {
		return imagename;
	}

	public void setImagename(ArrayList<String> imagename) {
		// Stores the caller's list itself, not a copy. It needs at least as many entries as the
		// label list, since HalfCircleOuterActivity reads both at the same position.
		this.imagename = imagename;
	}

	public ArrayList<String> getInnerTextArrayforOuterHalfCircle() {
		return innerTextArrayforOuterHalfCircle;
	}

	public void setInnerTextArrayforOuterHalfCircle(ArrayList<String> innerTextArrayforOuterHalfCircle) {
		this.innerTextArrayforOuterHalfCircle = innerTextArrayforOuterHalfCircle;
	}

	/** The number of items in the current module. */
	public int getInnerlengthOfTextArrayforOuterHalfCircle() {
		return innerTextArrayforOuterHalfCircle.size();
	}
}
