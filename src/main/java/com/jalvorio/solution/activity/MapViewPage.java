/*
 * Opens the device's map app at a point passed in the launching intent, then closes itself at
 * once. onCreate reads latitude, longitude and address extras, builds a geo: URI and starts an
 * ACTION_VIEW activity, and onResume then finishes this screen. A nested AsyncTask can instead
 * fetch a clinic location through PostMethodInterface. It opens the map centered on the GPS
 * position found by getLatLong, labeled with the saved clinic name. distFrom is a standalone
 * great-circle distance helper.
 */
package com.jalvorio.solution.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.LinearLayout;

import com.aldalor.controller.BridaNor_ParseMethodInterface;
import com.aldalor.controller.PostMethodInterface;
import com.aldalor.model.Map_Bean;
import com.bridanor.android.service.BridaNor_CommonMethodParsing;
import com.bridanor.android.service.CommonPostMethodBridanor;
import com.google.android.gms.maps.GoogleMap;

import java.util.ArrayList;

@SuppressLint("UseValueOf")
public class MapViewPage extends BaseActivity {

	public GoogleMap mapView1, mapView;
	GPSTracker gps;
	String GetResponceForParse = null, AddressStr;
	ArrayList<Map_Bean> GetResponceArray;
	/**
	 * Target point for the map; both stay 0.0 when the extras are absent or fail to parse.
	 */
	Double lati = 0.0, lngi = 0.0;
	String title = "";
	/**
	 * clinic_id is the fixed id the map task posts.
	 */
	String locationAddress, clinic_id = "38";
	/**
	 * Device position filled by getLatLong; stays 0.0 when the tracker reports no location.
	 */
	double distance, latitude = 0.0, longitude = 0.0;
	LinearLayout base_LY_top, MapllContent, Maplldesign;
	private String city, state, zip, knownName, country;
	String name = "", clinic_name1 = "";

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);

		SharedPreferences myPrefs = PreferenceManager
				.getDefaultSharedPreferences(MapViewPage.this);


		// Missing preferences fall back to "nothing"; clinic_name1 becomes the pin label in the
		// map task's query.
		name = myPrefs.getString("name", "nothing");
		clinic_name1 = myPrefs.getString("clinic_name1", "nothing");


		// Fills latitude and longitude, which only the map task's URI uses.
		getLatLong();


		
		Bundle b = getIntent().getExtras();
		String strlati = b.getString("lati");
		String strlngi = b.getString("lngi");
		
		// Only when both extras are missing do lati, lngi and AddressStr keep their defaults.
		if(strlati==null && strlngi == null)
		{
			
		}

		else
		{
		
		try {
			
			
			// If lati parses and lngi then fails, lati keeps its new value while lngi stays 0.0
			// and AddressStr is not read.
			lati =Double.parseDouble(b.getString("lati"));
			lngi =Double.parseDouble( b.getString("lngi"));
			AddressStr = b.getString("address");
			
		} catch (NumberFormatException nfe) {
			new String();
			
		}
		
		}

		b.getString("name");

		// Hand the location over to an external map app
		Uri uri = Uri.parse("geo:" + lati + "," + lngi + "?q=" + Uri.encode(AddressStr));
		// With lati 40.7, lngi -74.0 and address "5 Main St" the URI is
		// "geo:40.7,-74.0?q=5%20Main%20St".
		Intent intent = new Intent(android.content.Intent.ACTION_VIEW, uri);
		startActivity(intent);
	}


	/**
	 * onResume follows onCreate on first display, so the screen finishes right after the map app
	 * is requested.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// Nothing is shown here; the map opens in another app
		finish();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Static and process-wide: set on this screen's start, cleared on its stop.
		MyApplication.isAppInForeground = true;
	}

	@Override
	protected void onStop() {
		super.onStop();
		MyApplication.isAppInForeground = false;
	}

	/**
	 * Fetches the clinic location off the main thread, then opens the map from onPostExecute on
	 * the main thread.
	 */
	class YourAsyncTaskMap extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected Void doInBackground(Void... params) {

			try {
				PostMethodInterface commonPost = new CommonPostMethodBridanor();
				// The raw response is kept in a field so the log line below can print it.
				GetResponceForParse = commonPost.map(clinic_id);

				BridaNor_ParseMethodInterface commonMethodPars = new BridaNor_CommonMethodParsing();
				GetResponceArray = new ArrayList<Map_Bean>();

				GetResponceArray = commonMethodPars
						.getMapModelParse(GetResponceForParse);

				Log.d("GetResponceForParse------------------------------------",
						GetResponceForParse);
			} catch (Exception e) {
				// A failure appends a blank Map_Bean to whichever list was last assigned.
				GetResponceArray.add(new Map_Bean());
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			try {

				// Only the first bean is used; an empty or null list opens nothing.
				if ((GetResponceArray!=null) && (GetResponceArray.size()!=0))
				{
					lati = Double.parseDouble(GetResponceArray.get(0).getLatitude());
					lngi = Double.parseDouble(GetResponceArray.get(0).getLongitude());
					title = GetResponceArray.get(0).getTitle().toString();

					String label = clinic_name1;
					// Device position 0.0,0.0 with a bean at 12.5, 77.6 and label "Clinic" gives
					// "geo:0.0,0.0?q=12.5%2C77.6(Clinic)".
					String uriBegin = "geo:" + latitude + ","+ longitude;
					String query = lati + "," + lngi + "(" + label + ")";
					String encodedQuery = Uri.encode(query);
					String uriString = uriBegin + "?q=" + encodedQuery;
					Uri uri = Uri.parse(uriString);
					Intent i = new Intent(android.content.Intent.ACTION_VIEW, uri);
					startActivity(i);
				}

			} catch (Exception e) {
				e.setStackTrace(null);
				GetResponceArray.add(new Map_Bean());
			}
		}
	}

	/**
	 * A message with what 1 stores its "address" string; any other code clears locationAddress to
	 * null.
	 */
	private class GeocoderHandler extends Handler {
		@Override
		public void handleMessage(Message message) {
			switch (message.what) {
			case 1:
				Bundle bundle = message.getData();
				locationAddress = bundle.getString("address");
				break;
			default:
				locationAddress = null;
			}

		}
	}

	/**
	 * Haversine distance in miles, converted to meters. Points one degree of latitude apart give
	 * about 69.09 miles, times 1609, about 111,170 m.
	 */
	public static double distFrom(double lat1, double lng1, double lat2,
			double lng2) {
		double earthRadius = 3958.75;
		double dLat = Math.toRadians(lat2 - lat1);
		double dLng = Math.toRadians(lng2 - lng1);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math
				.toRadians(lat1))
				* Math.cos(Math.toRadians(lat2))
				* Math.sin(dLng / 2)
				* Math.sin(dLng / 2);
		double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
		double dist = earthRadius * c;

		int meterConversion = 1609;

		// Passing through Float rounds the result to single precision before it widens back to
		// double.
		return new Float(dist * meterConversion).floatValue();
	}

	public void getLatLong() {
		gps = new GPSTracker(MapViewPage.this);
		// The previous latitude and longitude are kept when no location is available.
		if (gps.canGetLocation()) {

			latitude =gps.getLatitude();
			longitude = gps.getLongitude();
		}
	}

}
