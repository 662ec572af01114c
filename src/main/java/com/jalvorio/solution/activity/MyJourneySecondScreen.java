/*
 * Shows the signed-in user's weight summary and links to the weight graph. On create it inflates
 * its layout into the base activity's content, reads the stored user id and starts
 * YourAsyncTaskGraph. That task posts graph_show off the UI thread, parses the reply into
 * Graph_Bean rows, then fills the four summary fields from the first row. The start and stop
 * callbacks keep the app-wide foreground flag matched to this screen's visibility.
 */
package com.jalvorio.solution.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldalor.controller.BridaNor_ParseMethodInterface;
import com.aldalor.controller.PostMethodInterface;
import com.aldalor.model.Graph_Bean;
import com.bridanor.android.service.BridaNor_CommonMethodParsing;
import com.bridanor.android.service.CommonPostMethodBridanor;

import java.util.ArrayList;

/**
 * Second "My Journey" screen: the weight summary (start, current and target weight and the
 * weight lost) from the first row of graph_show, and the way to the weight graph. GraphPage
 * comes back here when it finds no weights.
 */
public class MyJourneySecondScreen extends BaseActivity {

	LinearLayout llContent;
	RelativeLayout lldesign;
	TextView my_journey_second_startWeight,my_journey_second_currentWeight,my_journey_second_targetWeight,my_journey_second_weightLost;
	Button my_journey_second_graphBtn;
	/**
	 * Written by doInBackground and read in onPostExecute; AsyncTask runs onPostExecute after
	 * doInBackground returns, so these values reach the UI thread without extra synchronization.
	 */
	String GetResponceForParse="",user_id1="",clinic_id="38";
	/**
	 * Null until the task's background step ends; onPostExecute reads its size, so every path
	 * through doInBackground must assign it.
	 */
	ArrayList<Graph_Bean> GetResponceGraphArray=null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		llContent = (LinearLayout) findViewById(R.id.baseLinearLayout);
		lldesign = (RelativeLayout) getLayoutInflater().inflate(R.layout.my_journey_second, null);
		llContent.addView(lldesign);

		my_journey_second_startWeight = (TextView) lldesign.findViewById(R.id.my_journey_second_startWeight);
		my_journey_second_currentWeight = (TextView) lldesign.findViewById(R.id.my_journey_second_currentWeight);
		my_journey_second_targetWeight = (TextView) lldesign.findViewById(R.id.my_journey_second_targetWeight);
		my_journey_second_weightLost = (TextView) lldesign.findViewById(R.id.my_journey_second_weightLost);
		my_journey_second_graphBtn = (Button) lldesign.findViewById(R.id.my_journey_second_graphBtn);

		// With no stored user_id the default "nothing" is what graph_show receives.
		user_id1 = PreferenceManager.getDefaultSharedPreferences(this).getString("user_id", "nothing");

		my_journey_second_graphBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// false: GraphPage's "No weight found" goes back to this screen, not to WeighMe.
				WeighMe.graphFlag = false;
				Intent i = new Intent(MyJourneySecondScreen.this, GraphPage.class);
				startActivity(i);
			}
		});

		// Started last so every view that onPostExecute writes has already been looked up.
		new YourAsyncTaskGraph().execute();
	}

	/**
	 * Loads graph_show. Its first row carries the start, target and current weights; a "failed"
	 * reply (no weights yet) gives an empty list and the summary stays empty.
	 */
	class YourAsyncTaskGraph extends AsyncTask<Void, Void, Void> {
		private ProgressDialog _ProgressDialog;

		@Override
		protected void onPreExecute() {
			_ProgressDialog = ProgressDialog.show(MyJourneySecondScreen.this, "", "Loading", true);
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				PostMethodInterface commonPost = new CommonPostMethodBridanor();
				GetResponceForParse = commonPost.graph_show(clinic_id, user_id1);
				Log.d("GetResponceForParse------------------------------------", GetResponceForParse);
				BridaNor_ParseMethodInterface commonMethodPars = new BridaNor_CommonMethodParsing();
				GetResponceGraphArray = commonMethodPars.getGraph(GetResponceForParse);
			} catch (Exception e) {
				// Any exception from the post or the parse leaves an empty list, so onPostExecute
				// skips the fields instead of reading null.
				GetResponceGraphArray = new ArrayList<Graph_Bean>();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// The dialog may already be gone, so it is dismissed only while still showing.
			if (_ProgressDialog != null && _ProgressDialog.isShowing()) {
				_ProgressDialog.dismiss();
			}
			// Only row 0 is read; weight lost is derived from its start and current weights, not
			// taken from the reply.
			if (GetResponceGraphArray.size() > 0) {
				Graph_Bean bean = GetResponceGraphArray.get(0);
				my_journey_second_startWeight.setText(MyJourneyScreenFirst.lbs(bean.getStart_weight()));
				my_journey_second_currentWeight.setText(MyJourneyScreenFirst.lbs(bean.getCurrent_weight()));
				my_journey_second_targetWeight.setText(MyJourneyScreenFirst.lbs(bean.getTarget_weight()));
				my_journey_second_weightLost.setText(MyJourneyScreenFirst.lbs(MyJourneyScreenFirst.weightLost(bean.getStart_weight(), bean.getCurrent_weight())));
			}
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Each screen sets the shared flag in onStart and clears it in onStop.
		MyApplication.isAppInForeground = true;
	}

	@Override
	protected void onStop() {
		super.onStop();
		MyApplication.isAppInForeground = false;
	}
}
