/*
 * Lists the recipes for clinic "38" and opens RecipesDetails for the tapped one.
 * YourAsyncTaskReceips fetches the raw reply with CommonPostMethodBridanor and parses it into
 * GetResponceArray, one String[] per recipe holding name, recipe and picture. onPostExecute
 * attaches RecipesAdapter only when rows exist, and the adapter copies the names into nameList.
 * Clicks read the same array by position, so it has to stay unchanged once the adapter is set.
 */
package com.jalvorio.solution.activity;

import android.app.ProgressDialog;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldalor.controller.BridaNor_ParseMethodInterface;
import com.aldalor.controller.PostMethodInterface;
import com.bridanor.android.service.BridaNor_CommonMethodParsing;
import com.bridanor.android.service.CommonPostMethodBridanor;
import com.flurry.android.FlurryAgent;

import java.util.ArrayList;

public class RecipesPage extends BaseActivity  {
	LinearLayout recipesllContent;
	RelativeLayout recipeslldesign;
	ListView recipes_list;
	String name="",clinic_id = "38",recipe="",picture="" ;
	/**
	 * Starts empty in onCreate and is replaced with the parser's result on the background thread;
	 * if fetching or parsing throws, the empty list is kept.
	 */
	ArrayList<String[]> GetResponceArray ;
	String GetResponceForParse;
	/**
	 * Filled by RecipesAdapter's constructor; getView takes row names from here, not from the
	 * array.
	 */
	String [] nameList =null;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 recipesllContent = (LinearLayout)findViewById(R.id.baseLinearLayout);
		 recipeslldesign = new RelativeLayout(RecipesPage.this);
		 recipeslldesign = (RelativeLayout) getLayoutInflater().inflate(R.layout.recipes, null);
		 recipesllContent.addView(recipeslldesign);
		 base_layout_back_imageview = (ImageView) findViewById(R.id.base_layout_back_imageview);
		
		 GetResponceArray = new ArrayList<String[]>();
		    //Async Task
		     YourAsyncTaskReceips task = new YourAsyncTaskReceips();
	        task.execute();
				// Looked up after execute; this works because onPostExecute runs later on the UI
				// thread, after onCreate returns.
				recipes_list=(ListView)recipesllContent.findViewById(R.id.recipes_listview);
		 
			recipes_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					for(int i=0;i<3;i++)
					{
					    		// Column 0 is the name, 1 the recipe HTML and 2 the picture file
					    		// name, each passed on under the matching key.
					    		name=GetResponceArray.get(position)[0].toString();
					    		recipe=GetResponceArray.get(position)[1].toString();
					    		picture=GetResponceArray.get(position)[2].toString();
					}
					 Intent myintent = new Intent(RecipesPage.this,RecipesDetails.class);
					 Bundle dataBundle = new Bundle();
					 dataBundle.putString("name", name);
					 dataBundle.putString("recipe", recipe);
					 dataBundle.putString("picture", picture);
				      myintent.putExtras(dataBundle);
				      startActivity(myintent);
				      FlurryAgent.logEvent("Recipes Detail Information");
					
				}
			});
		
		
	}
	
	 @Override
	 protected void onStart()
	 {
	  super.onStart();
	  MyApplication.isAppInForeground = true;
	 }
	  
	 @Override
	 protected void onStop()
	 {
	  super.onStop();
	  MyApplication.isAppInForeground = false;
	 }
	 
	
	class YourAsyncTaskReceips extends AsyncTask<Void, Void, Void>{
		
		private ProgressDialog _ProgressDialog;
		
		@Override
		protected void onPreExecute() {

			_ProgressDialog = ProgressDialog.show(RecipesPage.this, "", "Loading", true);
		}
		
		@Override
		protected Void doInBackground(Void... params) {
			
			try{
				 PostMethodInterface CommonPost = new  CommonPostMethodBridanor();
				 GetResponceForParse = CommonPost.receips(clinic_id);
				 BridaNor_ParseMethodInterface CommonMethodPars = new BridaNor_CommonMethodParsing();
				 GetResponceArray = CommonMethodPars.getReceipsModelParse(GetResponceForParse);
				 Log.d("GetResponceForParse------------------------------------", GetResponceForParse);
				}
				catch (Exception e) {
					// Adding an empty list changes nothing, so a failure leaves the array empty.
					GetResponceArray.addAll(new ArrayList<String[]>());}
			
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result) {
			try
				{
			// With no rows no adapter is set and the list stays blank; the dialog is dismissed
			// either way.
			if(GetResponceArray.size()!=0){
				
			recipes_list.setAdapter(new RecipesAdapter(RecipesPage.this) );
			
			}
			else{
            	GetResponceArray.addAll(new ArrayList<String[]>());
            }
				}
			catch (Exception e) {GetResponceArray.addAll(new ArrayList<String[]>());}
			
			_ProgressDialog.dismiss();
		}

	}
	
	public  class RecipesAdapter extends BaseAdapter 
	{
		String name="",recipe="",picture="" ;
		Context ctx;
		
		
		public RecipesAdapter(Context context)
		{
			ctx = context;
			// Copies column 0 of each current row into the outer nameList once, here at
			// construction.
			nameList = new String[GetResponceArray.size()];
			for(int i=0;i<GetResponceArray.size();i++)
			{
				 nameList[i] = GetResponceArray.get(i)[0];
			}
		}

		@Override
		public int getCount() {
			
			return GetResponceArray.size();
			
		}

		@Override
		public Object getItem(int position) {
		
			return position;
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) 
		{
			
			// Inflates a fresh row on every call and ignores convertView, then sets the background
			// drawable and the name.
			LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			
			View rowView = inflater.inflate(R.layout.row_recipeslist, parent, false);
			rowView.setBackgroundResource(R.drawable.recipes_list);
			TextView row_text_recipes = (TextView)rowView.findViewById(R.id.row_text_recipes);
			LinearLayout layout =(LinearLayout)rowView.findViewById(R.id.row_receips_LinLL);
			row_text_recipes.setText(nameList[position]);
			return rowView;
		}
		
	}

}
