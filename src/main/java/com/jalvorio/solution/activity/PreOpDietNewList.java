/*
 * Lists pre-op diet items and opens a detail screen for the item tapped. onCreate inflates the
 * list layout, starts YourAsyncTaskReceips and sets up the item click listener. The task posts
 * clinic_id through CommonPostMethodBridanor on a background thread and parses the reply into
 * GetResponceArray as rows of strings. Back on the UI thread, it attaches a PreOfDietAdapter only
 * if rows came back. Each row is read as [0] name, [1] recipe HTML and [2] picture name: the
 * adapter shows column 0, and the click handler passes all three columns to PreOpDietDetails.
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

public class PreOpDietNewList extends BaseActivity {
	
	/**
	 * clinic_id is the only parameter of the list request, and name, recipe and picture hold the
	 * tapped row's values until they are copied into the Intent.
	 */
	String name="",clinic_id = "38",recipe="",picture="";
	LinearLayout recipesllContent;
	RelativeLayout recipeslldesign;
	ListView check_list ;
	/**
	 * The adapter constructor fills this from column 0 and getView reads it, so it is rebuilt each
	 * time a new adapter is made.
	 */
	String[]  nameList=null;
	
	ArrayList<String[]> GetResponceArray;
	String GetResponceForParse;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 recipesllContent=(LinearLayout)findViewById(R.id.baseLinearLayout);
	        recipeslldesign= new RelativeLayout(this);  
	        recipeslldesign = (RelativeLayout) getLayoutInflater().inflate(R.layout.pre_of_diet_newlist, null);
	        recipesllContent.addView(recipeslldesign);
	        
	        base_layout_back_imageview=(ImageView)findViewById(R.id.base_layout_back_imageview);
	        
	        // The list is created empty before the task starts, so the click handler and the error
	        // paths always have a list to use; a successful parse replaces it.
	        GetResponceArray = new ArrayList<>();
	        // The task's onPostExecute runs on the UI thread only after onCreate has returned, so
	        // check_list is assigned before the adapter is set on it.
	        new YourAsyncTaskReceips().execute();
	        check_list= (ListView)recipesllContent.findViewById(R.id.pre_of_diet_listview);
	       
	        // Open the details page for the tapped item
	        check_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	             public void onItemClick(AdapterView<?> parent, View view,
	                 int position, long id) {
	     	        
	            	 for (int i = 0; i < 3; i++) {
							
							 name = GetResponceArray.get(position)[0].toString();
							 recipe = GetResponceArray.get(position)[1].toString();
							 picture= GetResponceArray.get(position)[2].toString();
						}
	        	 
					
	        	 // The three values travel under the keys PreOpDietDetails reads, and an empty
	        	 // picture makes that screen hide its image.
	        	 Intent i = new Intent(PreOpDietNewList.this, PreOpDietDetails.class);
	 	        Bundle dataBundle=new Bundle();
	 	        dataBundle.putString("name",name);
	 	        dataBundle.putString("recipe",recipe);
	 	        dataBundle.putString("picture",picture);
	 	     
	 	       i.putExtras(dataBundle);
	 	       startActivity(i);
	 	       // The analytics event is logged after the detail screen has been asked to start.
	 	       FlurryAgent.logEvent("Pre - Op Diet Detail Information");
	 	    
	             }
	        });
	}
	
	
	@Override
	protected void onStart() {
		super.onStart();
		MyApplication.isAppInForeground = true;
	}

	@Override
	protected void onStop() {
		super.onStop();
		MyApplication.isAppInForeground = false;
	}
	
	class YourAsyncTaskReceips extends AsyncTask<Void, Void, Void> {
		private ProgressDialog _ProgressDialog;
		   //Before running code in separate thread
		   @Override
		   protected void onPreExecute()
		   {
			   
			   // The dialog appears on the UI thread before the network call starts and stays up
			   // until onPostExecute dismisses it.
			   _ProgressDialog = ProgressDialog.show(PreOpDietNewList.this, "", "Loading", true);
		   }

		   @Override
		   protected Void doInBackground(Void... voids) {
		        //This runs on a different thread
		 
			     try {
	                    PostMethodInterface commonPost = new CommonPostMethodBridanor();
	                    
	                    // The raw response is kept in GetResponceForParse and then parsed into a
	                    // list of String arrays. Both calls run on the background thread, so the
	                    // network wait does not block the screen.
	                    GetResponceForParse = commonPost.preOfDietNewPost(clinic_id);
	                    BridaNor_ParseMethodInterface commonMethodPars = new BridaNor_CommonMethodParsing();
	     		        GetResponceArray = commonMethodPars.getPreOpDietModelParse(GetResponceForParse);
	     		        Log.d("GetResponceForParse------------------------------------",
	    							GetResponceForParse);
	                } catch (Exception e) {
	                	// Appending an empty list leaves GetResponceArray unchanged, so after a
	                	// failure it still holds the empty list made in onCreate.
	                	GetResponceArray.addAll(new ArrayList<String[]>());
	                }
		   	
		        return null;
		   }
		   @Override
		   protected void onPostExecute(Void result) {
		   
		        try {
					
					// With zero rows no adapter is attached and the list stays blank, but the
					// dialog is still dismissed below.
					if (GetResponceArray.size()!= 0) {
						  check_list.setAdapter(new PreOfDietAdapter(PreOpDietNewList.this)); 
					} else
						GetResponceArray.addAll(new ArrayList<String[]>());
						
				} catch (Exception e) {
					GetResponceArray.addAll(new ArrayList<String[]>());
				}
					_ProgressDialog.dismiss();
			  
		   }
		} 
	/*****************************ListView Adapter class*************************************/
	public class PreOfDietAdapter extends BaseAdapter
	{
	    Context ctx;
	    String name="",recipe="",picture="";
	    /**
	     * The constructor copies column 0 of each row into nameList once, when the adapter is
	     * built. For example, rows ["Soup", …, "s.jpg"] and ["Tea", …, ""] give nameList ["Soup",
	     * "Tea"].
	     */
	    public PreOfDietAdapter(Context context)
	    {
	        super();
	        ctx=context;
	        nameList = new String[GetResponceArray.size()];
	        for (int i = 0; i < GetResponceArray.size(); i++) {
				
	        	nameList [i]  = GetResponceArray.get(i)[0];
	       
			}
	    }
	     
	    @Override
	    public int getCount() {
	        return GetResponceArray.size();
	    }
	
	    @Override
	    public Object getItem(int position) {
	        // getItem returns the position itself, not the row, so code that needs the row data
	        // reads GetResponceArray by index.
	        return position;
	    }
	
	    @Override
	    public long getItemId(int position) {
	        return position;
	    }
	      
	     @Override
	                public View getView(final int position, View convertView, ViewGroup parent)
	                {
	                     
	    	 LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
   		  // A new row view is inflated on each call, and only its text is filled in, from nameList
   		  // at the same position that getCount counts over.
   		  final View rowView = inflater.inflate(R.layout.row_recipeslist, parent, false);
   		        final TextView row_text_recipes = (TextView) rowView.findViewById(R.id.row_text_recipes);
   		        LinearLayout row_receips_LinLL = (LinearLayout) rowView.findViewById(R.id.row_receips_LinLL);
   		       
   		     
   		        row_text_recipes.setText(nameList[position]);
	                     return rowView;
	                }
	       
	    }
}
