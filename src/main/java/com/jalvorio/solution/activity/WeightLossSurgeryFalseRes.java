/*
 * Lists weight-loss surgery entries from a JSON reply kept in DashboardActivity's static
 * WeightLossGetResponceForParse, and opens a detail screen for the tapped one. onCreate parses
 * that string into jsonArray, sets an adapter that shows each entry's title, and registers a click
 * listener. The listener copies the tapped entry's title, content and image into the bundle
 * received from the launching intent. It then starts WeightLossSurgeryFalseResDteails with that
 * bundle and logs a Flurry event. The adapter and the listener share jsonArray and surgeryObject.
 */
package com.jalvorio.solution.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WeightLossSurgeryFalseRes extends BaseActivity {
	
	JSONObject jsonobObject = null,myjson1=null;
	public JSONObject surgeryObject = null;
	JSONArray jsonArray = new JSONArray();
	Context ctxx;
	String content = "";
	String title1 = "";
	String image = "";
	Bundle bundle;
	
	ListView weight_loss_surgery_listview;
	TextView weight_loss_surgery_falseRes_txt,weight_loss_surgery_title_txt,weight_loss_surgery_content_txt;		
	LinearLayout base_LY_top,WeightLossSurgFalselldesign,WeightLossSurgFalseGrllContent;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The incoming extras, reused and extended for the detail screen; if the intent had none
		// this is null and the puts in the click handler throw.
		bundle = getIntent().getExtras();
		
		WeightLossSurgFalseGrllContent= (LinearLayout) findViewById(R.id.baseLinearLayout);
		
		WeightLossSurgFalselldesign = new LinearLayout(this);
		WeightLossSurgFalselldesign = (LinearLayout) getLayoutInflater().inflate(R.layout.weightloss_false_response, null);
		WeightLossSurgFalseGrllContent.addView(WeightLossSurgFalselldesign);
		
		// Application context the adapter uses to get a LayoutInflater for its rows.
		ctxx = WeightLossSurgeryFalseRes.this.getApplicationContext();

		weight_loss_surgery_listview = (ListView) WeightLossSurgFalseGrllContent.findViewById(R.id.weight_loss_surgery_listview);
				
		    try {
					// Expects {"response":{"surgery":[...]}}. jsonArray stays empty unless all
					// three steps succeed (a null response fails the first), and the adapter
					// reads it for its row count.
					jsonobObject = new JSONObject(DashboardActivity.WeightLossGetResponceForParse);
					myjson1=jsonobObject.getJSONObject("response");
	        		jsonArray = myjson1.getJSONArray("surgery");
				} catch (Exception e) {
					e.printStackTrace();
				}

			weight_loss_surgery_listview.setAdapter(new WeightLossSurgeryBaseAdapter());
	
	ListView.OnItemClickListener lv = new ListView.OnItemClickListener() {
		
		// arg2 is the tapped row's position, and rows map one to one onto jsonArray, so it indexes
		// the array directly.
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
			try {
				surgeryObject = jsonArray.getJSONObject(arg2);
				title1 = surgeryObject.getString("title");
				content = surgeryObject.getString("content");
				image = surgeryObject.getString("image");
			   } catch (JSONException e) {
				// Keys are read in order, so a missing "content" leaves title1 new but content and
				// image as they were from the previous tap, or as empty strings; the detail screen
				// opens anyway.
				e.printStackTrace();
			  
			}
			
		   Intent intent = new Intent(WeightLossSurgeryFalseRes.this,WeightLossSurgeryFalseResDteails.class);
		      // content1, title1 and image are the keys the detail screen reads.
		      bundle.putString("content1",content);
			  bundle.putString("title1",title1);
			  bundle.putString("image",image); 
		    intent.putExtras(bundle);
			startActivity(intent);  
			FlurryAgent.logEvent("Weight Loss Surgery Detail Information");
			}
		};
		weight_loss_surgery_listview.setOnItemClickListener(lv);
	}
	public class WeightLossSurgeryBaseAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			
			// Row count follows jsonArray, so it is zero and the list stays empty when parsing
			// failed.
			return jsonArray.length();
		}

		@Override
		public Object getItem(int position) {
			// No item data goes through the adapter; the click listener looks entries up by
			// position.
			return null;
		}

		@Override
		public long getItemId(int position) {

			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LayoutInflater inflater = (LayoutInflater) 
					ctxx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			
			// Each call inflates a new row; convertView is not used.
			View rowView = inflater.inflate(R.layout.row_weightloss_false_response, parent, false);
			
			rowView.setBackgroundResource(R.drawable.recipes_list);
			String title = null;
			
			TextView txttitlename = (TextView) rowView.findViewById(R.id.row_weight_loss_txttitle);
			try {
				// surgeryObject is shared with the click handler, which reloads it by position
				// before use.
				surgeryObject = jsonArray.getJSONObject(position);
				title = surgeryObject.getString("title");
				
			   } catch (JSONException e) {
				// On a failure title stays null, and setText(null) leaves the row's text empty.
				e.printStackTrace();
			}

			txttitlename.setText(title);

			return rowView;
		}
	}

}
