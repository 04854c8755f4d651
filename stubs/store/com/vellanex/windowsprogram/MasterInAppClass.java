package com.vellanex.windowsprogram;

import android.app.Activity;
import android.os.Bundle;

/**
 * STAND-IN (stubs/): the purchase screen of the app store, whose billing service can't be reached
 * here. It answers unpaid: RESULT_CANCELED, nothing stored, and closes.
 */
public class MasterInAppClass extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setResult(RESULT_CANCELED);
		finish();
	}
}
