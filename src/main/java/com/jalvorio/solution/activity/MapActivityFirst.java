/*
 * Lists clinic locations and opens a map for the one tapped. onCreate places its layout inside the
 * base layout from BaseActivity, adds a header row, and starts a background task. That task
 * requests locations for one clinic id and parses them into Map_Bean objects. When the task ends,
 * the list gets an adapter over those objects, and tapping a row passes that location's
 * coordinates, title and address to MapViewPage.
 */
package com.jalvorio.solution.activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.aldalor.controller.BridaNor_ParseMethodInterface;
import com.aldalor.controller.PostMethodInterface;
import com.aldalor.model.Map_Bean;
import com.bridanor.android.service.BridaNor_CommonMethodParsing;
import com.bridanor.android.service.CommonPostMethodBridanor;

import java.util.ArrayList;

public class MapActivityFirst extends BaseActivity{
	LinearLayout mapActivityFirstBaseLayout;
	LinearLayout mapActivityFirstinflatedLayout;
	Context mcontext;

	ListView map_list;
	/**
	 * Id sent with the location request; it is fixed for this screen.
	 */
	String clinic_id = "38";
	/**
	 * Filled by the background task, then read on the main thread by the adapter and the click
	 * handler after the task finishes.
	 */
	ArrayList<Map_Bean> GetResponceArray2;
	String GetResponceForParse2 = null;
	Double lati = 0.0, lngi = 0.0;
	String title = "";
	double latitude = 0.00, longitude = 0.00;

	Button yesButton,cancel;
	GPSTracker gps;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View header = getLayoutInflater().inflate(R.layout.map_row, null);

		mapActivityFirstBaseLayout = (LinearLayout)findViewById(R.id.baseLinearLayout);
		mapActivityFirstinflatedLayout = new LinearLayout(this);
		mapActivityFirstinflatedLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.map_activity_first, null);
		mapActivityFirstBaseLayout.addView(mapActivityFirstinflatedLayout);

		// Starting the task before map_list is looked up works because onPostExecute runs on the
		// main thread, which can only happen after onCreate returns.
		new YourAsyncTaskMap().execute();
		map_list = (ListView)findViewById(R.id.map_list);				
		// The header is added before any adapter is set, which older list views require, and it
		// shifts every item position up by one.
		map_list.addHeaderView(header);

		map_list.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				// position 0 is the header row, list items start at 1
				if (arg2 < 1) {
					return;
				}
				Intent i = new Intent(MapActivityFirst.this, MapViewPage.class);
				Bundle bundle = new Bundle();

				// Item positions count the header, so tapping position 3 reads entry 2 of the
				// list.
				bundle.putString("lati", GetResponceArray2.get(arg2-1).getLatitude());
				bundle.putString("lngi", GetResponceArray2.get(arg2-1).getLongitude());
				bundle.putString("name", GetResponceArray2.get(arg2-1).getTitle());
				bundle.putString("address", GetResponceArray2.get(arg2-1).getAddress());
				i.putExtras(bundle);
				startActivity(i);
			}
		}); 

	}



	public class ListBaseAdapter extends BaseAdapter {

		Context ctx;

		public ListBaseAdapter(Context context) {
			ctx=context;

		}

		@Override
		public int getCount() { 
			// Row count is the size of the parsed list; this adapter is only created when that
			// list is non-empty.
			return GetResponceArray2.size();

		}

		@Override
		public Object getItem(int arg0) {

			// Returns the position itself rather than the Map_Bean; the click handler reads
			// GetResponceArray2 directly instead.
			return arg0;
		}

		@Override
		public long getItemId(int arg0) {

			return arg0;
		}

		@Override
		public View getView(int arg0, View arg1, ViewGroup arg2) {

			LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Each call inflates a fresh row_map view and fills in only its title text.
			View rowView = inflater.inflate(R.layout.row_map, arg2, false);

			TextView textView = (TextView) rowView.findViewById(R.id.map_lst_txt);

			// Also overwrites the activity-level title field with the row just drawn.
			title = GetResponceArray2.get(arg0).getTitle().toString();

			textView.setText(title);

			return rowView;

		}

	}



	class YourAsyncTaskMap extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onPreExecute() {

		}

		@Override
		protected Void doInBackground(Void... arg0) {
			try
			{	
				PostMethodInterface commonPost = new CommonPostMethodBridanor();

				GetResponceForParse2 = commonPost.map(clinic_id);
				BridaNor_ParseMethodInterface commonMethodPars = new BridaNor_CommonMethodParsing();
				GetResponceArray2 = new ArrayList<Map_Bean>();
				GetResponceArray2 = commonMethodPars.getMapModelParse(GetResponceForParse2);

				Log.d("GetResponceForParse2------------------------------------",GetResponceForParse2);

			} catch (Exception e)
				{
				// On any failure one blank Map_Bean is appended, so the list is no longer empty. The
				// request can fail before the list is created, so it may still be null here.
				if (GetResponceArray2 == null) {
					GetResponceArray2 = new ArrayList<Map_Bean>();
				}
				GetResponceArray2.add(new Map_Bean());
					}
			return null;

		}
		@Override
		protected void onPostExecute(Void result)
		{

			try
			{
				// Without an adapter the list shows only the header, which happens when the parsed
				// list is null or empty.
				if(GetResponceArray2!=null && GetResponceArray2.size()!=0)
				{   
					map_list.setAdapter(new ListBaseAdapter(getApplicationContext()));
				}
			} catch (Exception e)
			{
				e.setStackTrace(null);
				GetResponceArray2.add(new Map_Bean());
			}
		}
	}



}
