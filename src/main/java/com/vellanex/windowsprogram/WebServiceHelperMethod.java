/*
 * Sends form-encoded requests to the REST service. Callers encode their parameters with
 * getPostDataString and pass the result to getWebServiceResponse, which builds the URL from the
 * base link and the method name stored in GlobalApplicationClass. That method name must therefore
 * be set before each call.
 */
package com.vellanex.windowsprogram;

import android.content.Context;
import android.content.SharedPreferences;

import com.securepreferences.SecurePreferences;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Calls the web service's REST methods: the method name in GlobalApplicationClass, with the
 * subject key as "appkey" and the stored token as "accesstoken" headers.
 */
public class WebServiceHelperMethod {
	private Context mContext;

	public WebServiceHelperMethod(Context context) {
		mContext = context;
	}

	/** The form URL-encoded, e.g. "percent=40&platform=Android+Google". */
	public String getPostDataString(HashMap<String, String> params) throws UnsupportedEncodingException {
		StringBuilder result = new StringBuilder();
		// Entries come in the HashMap's iteration order, not insertion order; each key and value
		// is URL-encoded in UTF-8, so spaces become plus signs.
		for (Map.Entry<String, String> entry : params.entrySet()) {
			if (result.length() > 0) {
				result.append('&');
			}
			result.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
					.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
		}
		return result.toString();
	}

	/** Sends the data with the given method and returns the answer's body. */
	public String getWebServiceResponse(String requestMethod, String data) throws IOException {
		GlobalApplicationClass gas = (GlobalApplicationClass) mContext.getApplicationContext();
		SharedPreferences sharedPreferences = new SecurePreferences(mContext, "sharedPreferences_" + mContext.getPackageName());
		URL url = new URL(mContext.getString(R.string.web_service_link_restfullwebservice) + gas.getMethorednameforwebservice());
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setRequestMethod(requestMethod.toUpperCase(Locale.ENGLISH));
		conn.setRequestProperty("appkey", gas.getSubjectkey());
		// The token is read from the same secure preferences the screens use; with none stored,
		// the header is sent empty.
		conn.setRequestProperty("accesstoken", sharedPreferences.getString("token", ""));
		conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		conn.setDoOutput(true);
		OutputStream os = conn.getOutputStream();
		os.write(data.getBytes(StandardCharsets.UTF_8));
		os.close();
		// For an HTTP error status, HttpURLConnection throws an IOException here, and it passes on
		// to the caller.
		InputStream in = conn.getInputStream();
		try {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		} finally {
			in.close();
		}
	}
}
