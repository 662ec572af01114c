/*
 * Fetches the user's weight history from the server, flattens it into a list shown newest first,
 * and opens an edit screen for a tapped row. onCreate reads user_id from the default shared
 * preferences and starts YourAsyncTaskGraph if a connection is available. The task stores the raw
 * response in GetResponceForParse, then calls handleResponse on the UI thread. handleResponse
 * rebuilds chartArrayList in server order and revChartArrayList in reverse, and both ChartAdapter
 * and the click listener index the reversed list. A RESULT_OK from the edit screen runs the fetch
 * again.
 */
package com.jalvorio.solution.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldalor.controller.PostMethodInterface;
import com.aldalor.model.Graph_Bean;
import com.aldalor.utils.AldaLorUtils;
import com.bridanor.android.service.CommonPostMethodBridanor;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChartPage extends BaseActivity {
	private LinearLayout llContentWeighMe;
	private RelativeLayout lldesignWeighMe;
	private String GetResponceForParse = "";
	private ArrayList<Graph_Bean> revChartArrayList = new ArrayList<Graph_Bean>();
	private ArrayList<Graph_Bean> chartArrayList = new ArrayList<Graph_Bean>();
	private ListView chartListView;
	private JSONArray weightArray;
	/**
	 * Defaults to "nothing" when no user_id is stored, and that value is still sent to the server.
	 */
	String struser_id="";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	 
		llContentWeighMe = (LinearLayout) findViewById(R.id.baseLinearLayout);
		lldesignWeighMe = new RelativeLayout(this);
		lldesignWeighMe = (RelativeLayout) getLayoutInflater().inflate(R.layout.chart_activity, null);
		llContentWeighMe.addView(lldesignWeighMe);
		

		chartListView = (ListView) lldesignWeighMe.findViewById(R.id.listView_chart);
		
		struser_id=PreferenceManager.getDefaultSharedPreferences(ChartPage.this).getString("user_id", "nothing");
	 
		
		chartListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(ChartPage.this,WeightEditActivity.class);
				// Passes the weight and date strings as the server sent them; request code 2 is
				// matched in onActivityResult.
				intent.putExtra("Weight", revChartArrayList.get(position).getWeight());
				intent.putExtra("Date", revChartArrayList.get(position).getMonth());
				startActivityForResult(intent, 2);
			}
		});
	
		if (AldaLorUtils.isConnectivityAvailable(this))
		new YourAsyncTaskGraph().execute();
		else
			AldaLorUtils.showDoalogPopUp(this,"The application requires working internet connection.");

	}

	/**
	 * Reads the response text from GetResponceForParse, which the task sets before calling here.
	 * Expected shape: response.message and response.weights, where weights is an array of arrays
	 * whose items each hold a Weight object with weight and date strings. If the message is
	 * "failed", the lists and the current adapter stay as they were.
	 */
	private void handleResponse(String getResponceForParse2) {
		try {
			if (GetResponceForParse != null) {
				try {
					JSONObject myjson1 = new JSONObject(GetResponceForParse).getJSONObject("response");
					
					if (!myjson1.getString("message").equals("failed")) {
						weightArray = myjson1.getJSONArray("weights");
						// Clearing both lists before refilling keeps a refresh after an edit from
						// adding duplicate rows.
						revChartArrayList.clear();
						chartArrayList.clear();
						Graph_Bean graph_Bean;

						int i, k;

						for (i = 0; i < weightArray.length(); i++) {
							// Each element is turned back into text and parsed again, so it must
							// itself be a JSON array.
							JSONArray timeline = new JSONArray(weightArray.get(i).toString());

							for (k = 0; k < timeline.length(); k++) {

								JSONObject jsonarrayCOL2 = timeline.getJSONObject(k).getJSONObject("Weight");

								graph_Bean = new Graph_Bean();
							
								graph_Bean.setWeight(jsonarrayCOL2.getString("weight"));
								graph_Bean.setMonth(jsonarrayCOL2.getString("date"));
								chartArrayList.add(graph_Bean);
							}
						}

						// newest entries first
						for (k = chartArrayList.size(); k > 0; k--) {
							// With entries A, B, C, k starts at 3 and copies index 2 (C), then B,
							// then A; the copies are new beans, not shared with chartArrayList.
							graph_Bean = new Graph_Bean();
							graph_Bean.setWeight(chartArrayList.get(k-1).getWeight());
							graph_Bean.setMonth(chartArrayList.get(k-1).getMonth());

							revChartArrayList.add(graph_Bean);
						}
						
						// A new adapter is set after each successful parse, and this redraws the
						// list.
						chartListView.setAdapter(new ChartAdapter());

					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
	    super.onActivityResult(requestCode, resultCode, data);
	    // Only a successful return from WeightEditActivity triggers a reload; a cancelled edit
	    // keeps the current list.
	    if(requestCode == 2){
	    	if(resultCode == RESULT_OK){      
	    
	    	new YourAsyncTaskGraph().execute();
	    	}
	    }
	}
	
	@Override
	protected void onStart() {
	    super.onStart(); // If the boolean value is true the app is in foreground else app is in background
	     
	        MyApplication.isAppInForeground = true; 
	}
	 
	@Override
	protected void onStop() {
	    super.onStop();
	    
	        MyApplication.isAppInForeground = false;
	  
	}
	public class ChartAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return revChartArrayList.size();
		}

		@Override
		public Object getItem(int position) {
			return revChartArrayList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			View view;
			// Each row is inflated anew and its holder is filled locally; the holder is not stored
			// on the view, so nothing is reused between rows.
			view = getLayoutInflater().inflate(R.layout.chart_list_item,
					parent, false);

			viewHolder = new ViewHolder();

			viewHolder.weightTextView = (TextView) view.findViewById(R.id.textView_weight);
			viewHolder.dateTextView = (TextView) view.findViewById(R.id.textView_date);
		
			// Rounds to one decimal, so "72.46" shows as 72.5 and "70" as 70.0; a weight that is
			// not a number throws NumberFormatException here.
			DecimalFormat dc = new DecimalFormat("0.0");
			
			viewHolder.weightTextView.setText(""
					+ dc.format(Double.parseDouble(revChartArrayList.get(position).getWeight())));
			viewHolder.dateTextView.setText(revChartArrayList.get(position).getMonth());
			return view;
		}
	}

	public class ViewHolder {
		TextView weightTextView, dateTextView;
	}

	class YourAsyncTaskGraph extends AsyncTask<Void, Void, Void> {

		private ProgressDialog _ProgressDialog;

		protected void onPreExecute() {
			// display a progress dialog only on the first load
			if (GetResponceForParse.equalsIgnoreCase("")) {
				_ProgressDialog = ProgressDialog.show(ChartPage.this,"", "Loading", true);
			}
		}

		protected Void doInBackground(Void... params) {
			try {
				
				PostMethodInterface commonPost = new CommonPostMethodBridanor();
				// The clinic id "38" is fixed. If the call throws, the field keeps its earlier
				// value, so handleResponse parses the last response again.
				GetResponceForParse = commonPost.graph_show("38",struser_id);
				Log.d("GetResponceForParse------------------------------------", GetResponceForParse);
			
			} catch (Exception e) {
				e.printStackTrace();		
			}
			return null;
		}

		protected void onPostExecute(Void result) {
			// The dialog exists only if onPreExecute created it on the first load, hence the null
			// check.
			if (_ProgressDialog != null && _ProgressDialog.isShowing())
				_ProgressDialog.dismiss();

			ChartPage.this.handleResponse(GetResponceForParse);
		}

	}
}
