/*
 * Lists vitamin and supplement entries parsed from a JSON string held in DashboardActivity and
 * opens a details screen for the tapped one. onCreate inflates the layout into the base container,
 * parses the string into jsonArray, and attaches an inner adapter that draws one row per array
 * element from its "title". A row click copies that element's title, content and image into the
 * received extras and starts WeightLossSurgeryFalseResDteails with them.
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

public class VitaminsAndSupplNotUrl extends BaseActivity{
	
	LinearLayout WeightLossSurgFalseGrllContent;
	LinearLayout base_LY_top;
	LinearLayout  WeightLossSurgFalselldesign;
	TextView vitamins_list_page_title;
	TextView weight_loss_surgery_title_txt,weight_loss_surgery_content_txt,weight_loss_surgery_falseRes_txt;
	ListView weight_loss_surgery_listview;
	Context ctxx;
	/**
	 * Static, so once a row has been opened it stays true for the rest of the process unless other
	 * code resets it.
	 */
	static boolean flagVitamins=false;
	String content="",title1="",image="";
	JSONObject jsonobObject = null,myjson1=null;
	JSONArray jsonArray=new JSONArray();
	public JSONObject medicineObject = null;
	Bundle bundle;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);

		bundle=getIntent().getExtras();
		WeightLossSurgFalseGrllContent = (LinearLayout) findViewById(R.id.baseLinearLayout);
		WeightLossSurgFalselldesign=new LinearLayout(this);
		WeightLossSurgFalselldesign = (LinearLayout) this.getLayoutInflater()
				.inflate(R.layout.weightloss_false_response, null);
		WeightLossSurgFalseGrllContent.addView(WeightLossSurgFalselldesign);

		ctxx=getApplicationContext();
		vitamins_list_page_title=(TextView) WeightLossSurgFalseGrllContent.findViewById(R.id.vitamins_list_page_title);		
		weight_loss_surgery_listview=(ListView) WeightLossSurgFalseGrllContent.findViewById(R.id.weight_loss_surgery_listview);

		// When DashboardActivity's static flag is set the page title is replaced; otherwise the
		// layout's own title text stays.
		if (DashboardActivity.FlagVitaminsTitle) {
			vitamins_list_page_title.setText("Vitamins & Supplements");
		}
		
		try {
			// Expected shape: {"response":{"VitaminSupplement":[...]}}. A parse error is only
			// logged, and jsonArray stays empty, so the list shows no rows.
			jsonobObject = new JSONObject(DashboardActivity.GetResponceForParseVitamins);
			myjson1 = jsonobObject.getJSONObject("response");
			jsonArray = myjson1.getJSONArray("VitaminSupplement");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		weight_loss_surgery_listview.setAdapter(new WeightLossSurgeryBaseAdapter());
		weight_loss_surgery_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {

				try {
					// The clicked position indexes jsonArray directly, since the adapter draws one
					// row per array element in order; if a lookup fails, the fields keep their
					// last values and those are sent.
					medicineObject = jsonArray.getJSONObject(arg2);
					title1 =medicineObject.getString("title"); 
					content = medicineObject.getString("content");
					image =medicineObject.getString("image");
					
				} catch (JSONException e) {
					e.printStackTrace();
				}

				Intent intent=new Intent(VitaminsAndSupplNotUrl.this,WeightLossSurgeryFalseResDteails.class);
				flagVitamins=true;
				// The extras this screen received are reused, so whatever they already held is
				// passed on along with the three new strings.
				bundle.putString("content1", content);
				bundle.putString("title1", title1);
				bundle.putString("image", image);
				intent.putExtras(bundle);
				startActivity(intent);
				FlurryAgent.logEvent("Vitamins & Supplements Detail Information");
			}
		});
	}
	
	public class WeightLossSurgeryBaseAdapter extends BaseAdapter
	{

		@Override
		public int getCount() {
			return jsonArray.length();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// Each call inflates a fresh row and ignores convertView, so rows are never recycled.
			LayoutInflater inflater = ((LayoutInflater) ctxx.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
			View rowView = inflater.inflate(R.layout.row_weightloss_false_response, parent,false);
			rowView.setBackgroundResource(R.drawable.recipes_list);
			TextView txttitle=(TextView) rowView.findViewById(R.id.row_weight_loss_txttitle);
			String title = null;
			try {
				// This writes the same medicineObject field the click handler uses; the handler
				// reassigns it before reading, so drawing rows does not change what a click sends.
				medicineObject = jsonArray.getJSONObject(position);

				// If the element has no "title", the exception is logged and title stays null.
				title =medicineObject.getString("title"); 
 
			} catch (JSONException e) {
				e.printStackTrace();
			}
			txttitle.setText(title);
			
			return rowView;
		}
		
	}
	

}
