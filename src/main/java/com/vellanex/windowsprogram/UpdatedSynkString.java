/*
 * Sends or resets a user's learning progress on a remote service, and can fetch stored progress
 * over SOAP. UpdatedSynkStringCall reads the mode from the shared GlobalApplicationClass. In
 * "update" mode it works out the time spent on the current task from stored timestamps, builds a
 * progress JSON with the stored module percentage and starts updateAsynk. In any other mode it
 * starts resetAsynk, and neither task starts for a guest login. Both tasks read outer fields at
 * run time and store any returned access token under "token" in the encrypted preferences.
 */
package com.vellanex.windowsprogram;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.securepreferences.SecurePreferences;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UpdatedSynkString {
	Context mContext;
	private SharedPreferences sharedPreferences;
	SharedPreferences.Editor editor;
	GlobalApplicationClass gas;
	/**
	 * responseText holds the last result of getuserProgressAsynk; it is written on the worker
	 * thread and is "" until a request succeeds.
	 */
	String responseText = "",str = "";
	String userKey,UserRegString,UserRegStringFinal,UserRegStringFinalAgainSend;
	String spendtime,platform, progress_json;
	int containerTagId, percent = 0;
	JSONArray jsonArray;
	JSONObject finalobject;
	
	/**
	 * Opens the same encrypted preferences file as Welcome_Activity, so keys such as "user_key",
	 * "GuestLogin" and "token" are shared between them.
	 */
	public UpdatedSynkString(Context context) {
		mContext = context;
		gas = ((GlobalApplicationClass) mContext.getApplicationContext());
	  // encrypt shared preference
	   sharedPreferences = new SecurePreferences(context, "sharedPreferences_" + context.getPackageName());
	   editor = sharedPreferences.edit();
		UserRegString = "";
		UserRegStringFinal = "";
		UserRegStringFinalAgainSend = "";
		containerTagId = 9;
		// Read once here, so a later change to "user_key" is not seen by this instance; "" when no
		// user is stored, and it becomes the suffix of the per-user keys below.
		userKey = sharedPreferences.getString("user_key", "");
	}
 
	public void UpdatedSynkStringCall() {		
		Log.e("UpdatedSynkString","UpdatedSynkStringCall value gas.getUpdateOrReset() "+gas.getUpdateOrReset());
		
		// Any value other than "update", in any letter case, takes the reset branch; a null mode
		// would throw here.
		if (gas.getUpdateOrReset().equalsIgnoreCase("update")) {
			// The key joins app id, module tag plus one, inner circle tag and user key; for
			// example, module tag 2 and circle tag 3 give "startTime_<appid>_3_3_<userKey>".
			String starttime = sharedPreferences.getString("startTime_"+Global.appid+"_"+(gas.getTagIdModule()+1)+"_"+ gas.getClickInnerCircleTagId()+"_"+userKey, "0000-00-00 00:00:00");
			String endtime = sharedPreferences.getString("endTime_"+Global.appid+"_"+(gas.getTagIdModule()+1)+"_"+gas.getClickInnerCircleTagId()+"_"+userKey, "0000-00-00 00:00:00");

			SimpleDateFormat simpleDateFormat = new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
			try {
				Date startDate = simpleDateFormat.parse(starttime);
				long startMillis = startDate.getTime();

				Date endDate = simpleDateFormat.parse(endtime);
				long endMillis = endDate.getTime();

				// The difference is in milliseconds, kept as a string; for example, a start of
				// 10:00:00 and an end of 10:05:30 give "330000".
				spendtime = String.valueOf(endMillis - startMillis);

				Log.e("spendtime", "spendtime" + spendtime);
				Log.e("startMillis", "startMillis" + startDate.getTime());
				Log.e("endtime", "endtime" + endtime);

			} catch (Exception ex) {
				// On a parse failure spendtime keeps its earlier value, which is null on a new
				// instance, and org.json then leaves "spent_time" out of the object.
				ex.printStackTrace();
			}
			
			
			platform = "Android";
			// The total is stored per subject key and user and is 0 when nothing is stored.
			percent = sharedPreferences.getInt("toatalModulePercentage_"+gas.getSubjectkey()+"_"+userKey, 0);
			
			
			jsonArray = new JSONArray();
        
			// The built payload has the form
			// {"progress":[{"task_id":...,"status":1,"spent_time":"..."}]}.
			JSONObject obj = new JSONObject();
			try {
				obj.put("task_id", gas.getTaskid());
				obj.put("status", 1);
				obj.put("spent_time", spendtime);
				jsonArray.put(obj); 
				
			   	finalobject = new JSONObject();  
				finalobject.put("progress", jsonArray); 
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			Log.e("jsonarray","jsonarray"+finalobject.toString());
			
			
			// For a guest the payload is built but never sent.
			if (sharedPreferences.getBoolean("GuestLogin", false) == false) {	
				// The task reads percent and finalobject from this instance when it runs, so
				// another call before it runs would replace them.
				new updateAsynk().execute();
			}

		} else {
			// reset
			if (sharedPreferences.getBoolean("GuestLogin", false) == false) { 
			new resetAsynk().execute();
			}
		}

	}

	public class updateAsynk extends AsyncTask<Void, Void, String> {
		String resultStr = "";
		private String URL = "";

		@Override
		protected String doInBackground(Void... params) {

			try {
				
				    HashMap<String, String> paramsName = new HashMap<String, String>();
					WebServiceHelperMethod webServiceHelper = new WebServiceHelperMethod(mContext);

					paramsName.put("platform", "Android Google");
					paramsName.put("percent", Integer.toString(percent));
					// The whole progress object goes as one form field, next to the module
					// percentage.
					paramsName.put("progress_json", finalobject.toString());

					// The endpoint path is placed on the shared application object just before the
					// request is built.
					gas.setMethorednameforwebservice("/progress");
					resultStr = webServiceHelper.getWebServiceResponse("post",webServiceHelper.getPostDataString(paramsName));


				
			} catch (Exception e) {

				// The exception message becomes the result; it does not parse as JSON, so the
				// empty catch in onPostExecute drops it.
				return e.getMessage();
			}

			return resultStr;

		}

		@Override
		protected void onPostExecute(String result) {

			try {
				super.onPostExecute(result);
				Log.e("onPostExecute","onPostExecute.. "+result);
				if (result != null) {
					
					JSONObject jsonobj = new JSONObject(result);
					// "error" is compared as a string; a missing "error", "accesstoken" or
					// "message" field throws, and the exception is swallowed below.
					if (jsonobj.getString("error").equalsIgnoreCase("false")) {
						String token = jsonobj.getString("accesstoken");

						editor.putString("token", token);
						editor.commit();
					} else {

						String msg = jsonobj.getString("message");
						
						// A message equal to either expiry string, ignoring case, sends the user
						// to a sign-in screen; other error messages are ignored.
						if(mContext.getString(R.string.session_expire).equalsIgnoreCase(msg) || mContext.getString(R.string.token_expire).equalsIgnoreCase(msg)) {
							
							Toast.makeText(mContext, mContext.getString(R.string.session_expire_message),
									Toast.LENGTH_LONG).show();
										
									// The tablet build opens the login screen, and other devices
									// open the phone sign-in screen, both by implicit action.
									if (gas.isTablet()) {
										mContext.startActivity(new Intent("com.vellanex.windowsprogram.loginActivity"));
									
									}else {
										mContext.startActivity(new Intent("com.vellanex.windowsprogram.createAccountAndSignInActivity_slab"));
										}

					
					}
				}

				}
				
			} catch (Exception ex) {

			}
		}

	}

    public void getuserProgressCall() {
		new getuserProgressAsynk().execute();
	}

	/**
	 * Posts to the reset path with the subject key and stored token as headers and an empty form
	 * body, then handles the reply like updateAsynk.
	 */
	public class resetAsynk extends AsyncTask<Void, Void, String> {
		private String URL = "";

		@Override
		protected String doInBackground(Void... params) {

			try { 
				URL = mContext.getString(R.string.web_service_link_restfullwebservice);

				String method = "/progress/reset";
				String app_id = gas.getSubjectkey();
				String token = sharedPreferences.getString("token", "");
		 
				DefaultHttpClient httpClient = new DefaultHttpClient();
				HttpPost httpPost = new HttpPost(URL + method);
				httpPost.setHeader("appkey", app_id);
				httpPost.setHeader("accesstoken", token);
  
				httpPost.setHeader("Content-Type", "application/json");
   
				ArrayList<NameValuePair> postParameters = new ArrayList<NameValuePair>();

				httpPost.setEntity(new UrlEncodedFormEntity(postParameters));
     
				HttpResponse httpResponse = httpClient.execute(httpPost);
				httpResponse.getEntity();
 
				// Read HTTP response
					 
				String output = "";
				// Lines are joined without separators, so the result is the whole body on one
				// line.
				BufferedReader in = new BufferedReader(new InputStreamReader(httpResponse.getEntity().getContent()));
	            String inputLine;
	            try {
					while ((inputLine = in.readLine()) != null) {
					    Log.i("Getting from server reset", inputLine); 
					    output= output+inputLine;
					}
					// The connection manager is shut down in the finally block even when reading
					// fails.
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					// Closes the connection under the reader, after a read error too.
					httpClient.getConnectionManager().shutdown();
				}
				
				return output;
					
			} catch (Exception e) {
				// As in updateAsynk, a failure message is returned and later fails JSON parsing.
				return e.getMessage();
			}

		}

		@Override
		protected void onPostExecute(String result) {

			try {
				
				super.onPostExecute(result);
				Log.e("onPostExecute","onPostExecute.. "+result);
		  
				if (result != null) {

					JSONObject jsonobj = new JSONObject(result);  
					if (jsonobj.getString("error").equalsIgnoreCase("false")) { 
						String token = jsonobj.getString("accesstoken");
					    editor.putString("token", token);
						editor.commit(); 

					} else {

						String msg = jsonobj.getString("message");
						// Unlike updateAsynk, only the session expiry message matches here, and
						// the shared state is set to 1 before the sign-in screen opens.
						if(mContext.getString(R.string.session_expire).equalsIgnoreCase(msg)) {
		 
										Toast.makeText(mContext, mContext.getString(R.string.session_expire_message),Toast.LENGTH_LONG).show();
										 gas.setStatemanage(1);
						                  if (gas.isTablet()) {  
						                		mContext.startActivity(new Intent("com.vellanex.windowsprogram.loginActivity"));
						                	 }else {
						                	 mContext.startActivity(new Intent("com.vellanex.windowsprogram.createAccountAndSignInActivity_slab"));
						                	 }

										}
					}

				}
				
			} catch (Exception ex) {

			}
		}

	}

	/**
	 * Sends a SOAP request whose header carries credentials from string resources and whose body
	 * carries the HTML-encoded user key. The text of the getuserProgressResult element is kept in
	 * responseText.
	 */
	public class getuserProgressAsynk extends AsyncTask<Void, Void, String> {

		private static final String SOAP_ACTION = "www.XMLWebServiceSoapHeaderAuth.net/getuserProgress";
		private String URL = "";

		@Override
		protected String doInBackground(Void... params) {

			URL = mContext.getString(R.string.web_service_secured_link);

			try {
				HttpClient httpClient = new DefaultHttpClient();
				HttpPost httpPost = new HttpPost(URL);
				String bodyOut = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n"
						+ "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">\n"
						+ "  <soap:Header>\n"
						+ "    <AuthSoapHd xmlns=\"www.XMLWebServiceSoapHeaderAuth.net\">\n"
						+ "      <ServerUserName>"+mContext.getString(R.string.secured_login_string)+"</ServerUserName>\n"
						+ "      <ServerPassword>"+mContext.getString(R.string.secured_password_string)+"</ServerPassword>\n"
						+ "    </AuthSoapHd>\n"
						+ "  </soap:Header>\n"
						+ "  <soap:Body>\n"
						+ "    <getuserProgress xmlns=\"www.XMLWebServiceSoapHeaderAuth.net\">\n"
						+ "      <EmailId>"+TextUtils.htmlEncode(userKey)+"</EmailId>\n"
						+ "    </getuserProgress>\n" + "  </soap:Body>\n"
						+ "</soap:Envelope>";
				StringEntity se = new StringEntity(bodyOut,"UTF-8");
				se.setContentType("text/xml");

				httpPost.addHeader("SOAPAction",SOAP_ACTION);
				httpPost.setEntity(se);
				HttpResponse httpResponse = httpClient.execute(httpPost);
				HttpEntity resEntity = httpResponse.getEntity();
				String response = EntityUtils.toString(resEntity);
				XmlParser xml = new XmlParser();
				// If getResult returns null, the length call in the next line throws, the catch
				// prints it, and null is returned.
				responseText = xml.getResult(response, "getuserProgressResult");
				Log.i("response from server getuserProgressAsynk ","getuserProgressAsynk response.length  " + responseText.length() + " " + responseText);
				Log.i("done", "getuserProgressAsynk done");
				System.gc();
			} catch (Exception e) {
 
				e.printStackTrace();
			}
			// After a failed request the field keeps its earlier value, so an older result can be
			// returned.
			return responseText;

		}

		/**
		 * The result is not used here; it is only kept in responseText.
		 */
		@Override
		protected void onPostExecute(String result) {

			try {
				super.onPostExecute(result);
			} catch (Exception e) {

				e.printStackTrace();
			}

		}

	}

}
