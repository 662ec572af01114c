package com.aldalor.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.util.Log;

import com.aldalor.model.LocationBean;
import com.example.barivitaminapp.receiver.AlarmReceiver;

import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Small helpers shared by the screens.
 */
public class AldaLorUtils {

	/**
	 * Index of the timeline gallery cell the user tapped last.
	 */
	public static int gallarySelectedPosition;

	/**
	 * True when a network connection is up.
	 */
	public static boolean isConnectivityAvailable(Context context) {
		ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = conMgr.getActiveNetworkInfo();
		return networkInfo != null && networkInfo.isConnected();
	}

	/**
	 * A message with an Ok button that closes it.
	 */
	public static void showDoalogPopUp(Activity currentActivity, String messageStr) {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(currentActivity);

		// set title
		alertDialogBuilder.setTitle("Weight Care Clinic");

		// set dialog message
		alertDialogBuilder.setMessage(messageStr).setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();
			}
		});

		// create alert dialog
		AlertDialog alertDialog = alertDialogBuilder.create();

		// show it
		alertDialog.show();
	}

	/**
	 * True when a service of this class is running.
	 */
	public static boolean isServiceRunning(Context context, Class<?> serviceClass) {
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
			if (serviceClass.getName().equals(service.service.getClassName())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * True when the app is on screen.
	 */
	public static boolean isApplicationVisible(Context context) {
		return AlarmReceiver.isApplicationVisible(context);
	}

	/**
	 * The day dayOffset days from today: [0] the header text ("Today", "Yesterday", "Tomorrow" or
	 * the date), [1] the date key "yyyy-MM-dd".
	 */
	public static String[] getCurrentDate(int dayOffset) {
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DAY_OF_MONTH, dayOffset);
		String header;
		if (dayOffset == 0) {
			header = "Today";
		} else if (dayOffset == -1) {
			header = "Yesterday";
		} else if (dayOffset == 1) {
			header = "Tomorrow";
		} else {
			header = new SimpleDateFormat("EEE, MMM d").format(calendar.getTime());
		}
		String dateKey = new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
		return new String[] { header, dateKey };
	}

	/**
	 * The list of locations stored under key; empty when none is stored.
	 */
	public static ArrayList<LocationBean> getFavouriteListForStories(Context context, String key) {
		ArrayList<LocationBean> list = new ArrayList<LocationBean>();
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		try {
			JSONArray array = new JSONArray(prefs.getString(key, "[]"));
			for (int i = 0; i < array.length(); i++) {
				JSONObject object = array.getJSONObject(i);
				LocationBean bean = new LocationBean();
				bean.setId(object.optString("id"));
				bean.setName(object.optString("name"));
				list.add(bean);
			}
		} catch (Exception e) {
			Log.d("AldaLorUtils", "stored list " + key + " unreadable: " + e);
		}
		return list;
	}

	/**
	 * Stores the list of locations under key.
	 */
	public static void setFavouriteListForStories(Context context, String key, ArrayList<LocationBean> list) {
		JSONArray array = new JSONArray();
		try {
			for (int i = 0; i < list.size(); i++) {
				JSONObject object = new JSONObject();
				object.put("id", list.get(i).getId());
				object.put("name", list.get(i).getName());
				array.put(object);
			}
		} catch (Exception e) {
			Log.d("AldaLorUtils", "list " + key + " not stored: " + e);
			return;
		}
		PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, array.toString()).commit();
	}

	/**
	 * The push_messages reply body is Base64 of the JSON text; this returns the JSON text.
	 */
	public static String decrypt(String body) {
		return new String(Base64.decode(body, Base64.DEFAULT), Charset.forName("UTF-8"));
	}
}
