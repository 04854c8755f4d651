/*
 * Classifies the active network and stores the resulting text in GlobalApplicationClass before
 * returning it.
 */
package com.vellanex.windowsprogram;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Reads the device's connectivity and keeps it in GlobalApplicationClass.
 */
public class NetworkStatus {

	public String getConnectivityStatusString(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
		String status = "Not connected to Internet";
		// No active network, or one that is not connected, keeps the disconnected text; any
		// connected type other than Wi-Fi counts as mobile data.
		if (activeNetwork != null && activeNetwork.isConnected()) {
			status = activeNetwork.getType() == ConnectivityManager.TYPE_WIFI ? "Wifi enabled" : "Mobile data enabled";
		}
		((GlobalApplicationClass) context.getApplicationContext()).setNetworkStatus(status);
		return status;
	}
}
