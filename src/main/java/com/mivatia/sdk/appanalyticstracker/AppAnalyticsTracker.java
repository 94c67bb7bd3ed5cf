/*
 * Reports an app session to an analytics server in the background. Constructing with a Context
 * starts a SessionTask, which reads stored ids and counters from the default SharedPreferences. It
 * posts them as form fields together with the Android ID and the device, user and referrer data.
 * Then, in onPostExecute, it reads the JSON reply, raises the stored session count and saves the
 * server's object id. The fields sessionCount and objectId carry values from the background step
 * to the result step. The no-argument constructor sends nothing.
 */
package com.mivatia.sdk.appanalyticstracker;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;

import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

import org.json.JSONObject;

public final class AppAnalyticsTracker {
	
	Context context;
	
	public AppAnalyticsTracker(Context context) {
		// The context must be set before the task is created, because SessionTask's field
		// initializers read it to open the preferences. The string passed to execute is not read
		// by doInBackground.
		this.context  = context;
		SessionTask task=new SessionTask();
		task.execute("Hello Session call Start");
	}
	
public AppAnalyticsTracker() {
	
}
	
final class SessionTask extends AsyncTask {
		int sessionCount = 0;

		String objectId="", userId="";
		Context context = AppAnalyticsTracker.this.context;
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		private String sendSession() {
			String result = "";
			String serverURL = ServerAddress.scheme + "://" + ServerAddress.host + "/" + ServerAddress.apiPath + "/" + ServerAddress.sessionPath;
			Log.d("Appanalytics server url", serverURL);
			HttpURLConnection conn = null;
			try {

				objectId = prefs.getString("object_id", "");
				userId = prefs.getString("session_userid", "");
				
				String deviceData = objectId;
				if (objectId == "") {

					deviceData = SessionData.deviceData(context);
				}

				// getting properties
				sessionCount = prefs.getInt("session_count",0);
				String referrer = prefs.getString("playstore_referrer", "null");
				Log.d("Appanalytics referrer", referrer);
				String userData = SessionData.userData(context);

				URL url = new URL(serverURL);
				conn = (HttpURLConnection) url.openConnection();
				conn.setReadTimeout(20000);
				conn.setConnectTimeout(20000);
				conn.setRequestMethod("POST");
				conn.setDoInput(true);
				conn.setDoOutput(true);

				String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
				String packageName = context.getPackageName();
				String type = "OPEN";
				// A count of 0 means no session has yet been acknowledged. The first run posts
				// INSTALL, and once a reply raises the count to 1, later runs post OPEN.
				if (sessionCount == 0) {
					type = "INSTALL";

				}

				String setParams = "package_name=" + URLEncoder.encode(packageName, "UTF-8") + "&android_id="
						+ URLEncoder.encode(androidId, "UTF-8") + "&type=" + URLEncoder.encode(type, "UTF-8")
						+ "&referrer=" + URLEncoder.encode(referrer, "UTF-8") + "&session_count="
						+ URLEncoder.encode("" + sessionCount, "UTF-8") + "&device_data="
						+ URLEncoder.encode(deviceData, "UTF-8") + "&user_data="
						+ URLEncoder.encode(userData, "UTF-8") + "&deviceObject="
						+ URLEncoder.encode(objectId, "UTF-8") + "&userId=" + URLEncoder.encode(userId, "UTF-8");

				PrintWriter out = new PrintWriter(conn.getOutputStream());
				out.print(setParams);
				out.close();

				Scanner inStream = new Scanner(conn.getInputStream());

				// Reply lines are joined with no separator into one string for the JSON parser.
				while (inStream.hasNextLine())
					result += (inStream.nextLine());

				inStream.close();
				conn.disconnect();
			} catch (Exception ex) {
				if (conn != null) conn.disconnect();
				// Any failure returns an empty string, which makes the JSONObject parse in
				// onPostExecute throw, so nothing is saved.
				return "";
			}
			return result;
		}

		@Override
		protected Object doInBackground(Object[] params) {
			return sendSession();
		}

		@Override
		protected void onPostExecute(Object result) {
			String returnResult = (String) result;
			Log.d("Appanalytics session", returnResult);

			try {

				JSONObject obj = new JSONObject(returnResult);

				SharedPreferences.Editor prefEditor = prefs.edit();

				if ("true".equals(obj.getString("status"))) {
					if (!(obj.getString("object_id")).isEmpty()) {
						// The count rises only when the server's status is "true" and it returns a
						// non-empty object_id. An object_id already stored is kept.
						prefEditor.putInt("session_count", ++sessionCount);
						if (objectId == "") {
							prefEditor.putString("object_id", obj.getString("object_id"));
						}
					}
				}

				prefEditor.commit();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
