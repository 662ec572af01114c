/*
 * Shows the current user's push messages in a list, and opens a message's link in AboutUs when it
 * is a valid URL. onCreate inflates the list and starts GetResourcesAsynctask. Its background step
 * calls getPushMessage, and its UI-thread step passes the decrypted reply to handleResponse and
 * then parseResponse. parseResponse rebuilds mResourceVector and attaches DataAdapter on the first
 * load. The adapter and the click listener both index that field by position, so rows and clicks
 * stay aligned.
 */
package com.jalvorio.solution.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.aldalor.communicate.AldaLorServerCommunication;
import com.aldalor.constants.AldaLorConstants;
import com.aldalor.utils.AldaLorUtils;

import java.io.InputStream;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

public class PushMessageListActivity extends BaseActivity
{
	/**
	 * Written on the background thread and read in onPostExecute; when the request fails it stays
	 * empty, handleResponse fails to parse it, and the list is left unchanged.
	 */
	private String mResponseStr = "";
	private ListView mListV;
	/**
	 * parseResponse replaces this with a new vector; the adapter and the click listener read the
	 * field on every use, so they see the new one without being rebuilt.
	 */
	private Vector<ResourceBeam> mResourceVector;
	/**
	 * Null until the first parse; its nullness decides whether the progress dialog is shown and
	 * whether parseResponse creates or only refreshes the adapter.
	 */
	private DataAdapter mdataadapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		mResourceVector = new Vector<PushMessageListActivity.ResourceBeam>();
		
		LinearLayout llContent = (LinearLayout) findViewById(R.id.baseLinearLayout);
		LinearLayout lldesign = new LinearLayout(this);
		lldesign = (LinearLayout) getLayoutInflater().inflate(R.layout.fragment_push_list, null);
		llContent.addView(lldesign);
		
		mListV = (ListView) llContent.findViewById(R.id.resource_scr_listV);
		
		mListV.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> a, View v, int position, long id) {
			
				ResourceBeam resourceBeam = mResourceVector.get(position);
				Bundle b = new Bundle(); 
				
				// Only links that URLUtil accepts open AboutUs, under the "url" key; taps on other
				// rows do nothing.
				if (URLUtil.isValidUrl(resourceBeam.getLink()))
				{
					Intent myintent = new Intent(PushMessageListActivity.this, AboutUs.class);
					b.putString("url",resourceBeam.getLink());
					myintent.putExtras(b);
					startActivity(myintent);
				}
			}
		});
		
		GetResourcesAsynctask getResourcesAsynctask = new GetResourcesAsynctask();
		getResourcesAsynctask.execute();
	}
	
	private class GetResourcesAsynctask extends AsyncTask<Void, Void, Void>
	{
		private ProgressDialog mProgressDialog;
		
		@Override
		protected void onPreExecute() 
		{
			// When an adapter already exists no dialog is shown, mProgressDialog stays null, and
			// the null check in onPostExecute skips dismissal.
			if (mdataadapter == null)
			{
				mProgressDialog = ProgressDialog.show(PushMessageListActivity.this, "", "Loading", true);
			}
		}
		
		@Override
		protected Void doInBackground(Void... params) 
		{
			mResponseStr  = getPushMessage("38", AldaLorConstants.USER_ID);
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result) 
		{
			// Parsing runs before dismissal, and parse errors are caught inside handleResponse, so
			// the dialog is still dismissed.
			handleResponse(mResponseStr);
			
			if (mProgressDialog != null && mProgressDialog.isShowing()) {
				mProgressDialog.dismiss();
			}
		}
	}
	
	@Override
	public void onBackPressed() {
		finish();
		super.onBackPressed();
	}

	private class DataAdapter extends BaseAdapter
	{
		private LayoutInflater mInflater;

		public DataAdapter(Context context) 
		{
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return mResourceVector.size();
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
			ViewHolder holder;
			// Recycled rows keep their ViewHolder in the tag, so the background and texts below
			// must be set on every call.
			if (convertView == null) 
			{
				convertView = mInflater.inflate(R.layout.pushmessage_list_item_layout, null);
				holder = new ViewHolder();
				holder.title = (TextView) convertView.findViewById(R.id.resourcelisttextView);
				holder.bottitle = (TextView) convertView.findViewById(R.id.resourcelisttextView_bottom);
				holder.mainRl = (LinearLayout) convertView.findViewById(R.id.resourcelistRelativeLayout);
				convertView.setTag(holder);
			} 
			else 
			{
				holder = (ViewHolder) convertView.getTag();
			}
			// Earlier tests win: 0 gives #f95f0f, other even positions give #a6cf12, odd multiples
			// of 3 give #f95f0f, other odd multiples of 5 give #f7ce0f, and the rest give #0094c8;
			// e.g. 2→#a6cf12, 15→#f95f0f, 25→#f7ce0f, 7→#0094c8.
			if (position == 0) 
			{
				holder.mainRl.setBackgroundColor(Color.parseColor("#f95f0f"));
			} 
			else if (position % 2 == 0) 
			{
				holder.mainRl.setBackgroundColor(Color.parseColor("#a6cf12"));
			} 
			else if (position % 3 == 0) 
			{
				holder.mainRl.setBackgroundColor(Color.parseColor("#f95f0f"));
			} 
			else if (position % 5 == 0) 
			{
				holder.mainRl.setBackgroundColor(Color.parseColor("#f7ce0f"));
			} 
			else 
			{
				holder.mainRl.setBackgroundColor(Color.parseColor("#0094c8"));
			}
			ResourceBeam resourceBeam = mResourceVector.get(position) ;
			
			holder.title.setText(resourceBeam.getTitle());
			holder.bottitle.setText(resourceBeam.getLink());
			return convertView;
		}
	}
	private class ViewHolder
	{
		TextView bottitle;
		TextView title;
		LinearLayout mainRl;
	}
	
	private void handleResponse(String mResponseStr2) 
	{
		try 
		{
			// An empty or non-JSON reply throws here and is only printed.
			JSONObject jsonobObject = new JSONObject(mResponseStr2);
			parseResponse(jsonobObject);
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}
	
	public void parseResponse(JSONObject resonse) throws Exception
	{
		// Expects {"response":{"push_message":[{"date":…,"msg":…}]}}; a missing response or
		// push_message key throws before mResourceVector is touched. Each entry's date becomes the
		// title and its msg the link.
		JSONObject jsonobject = resonse.getJSONObject("response");
		
		JSONArray resourceArray = jsonobject.getJSONArray("push_message");
		mResourceVector = new Vector<ResourceBeam>();
		for (int i = 0; i < resourceArray.length(); i++) 
		{
			JSONObject jsondata = resourceArray.getJSONObject(i);
			
			String title= jsondata.getString("date");
			
			String link= jsondata.getString("msg");
			
			ResourceBeam resourceBeam = new ResourceBeam(title, link);
			
			mResourceVector.add(resourceBeam);
		}
		
		// Later parses only notify the adapter, because it already reads the replaced field.
		if (mdataadapter == null) 
		{
			mdataadapter = new DataAdapter(PushMessageListActivity.this);
			mListV.setAdapter(mdataadapter);
		} 
		else 
		{
			mdataadapter.notifyDataSetChanged();
		}
	}
	
	public class ResourceBeam
	{
		private String title;
		private String link;

		public ResourceBeam(String title, String link)
		{
			this.title = title;
			this.link = link;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getLink() {
			return link;
		}

		public void setLink(String link) {
			this.link = link;
		}
	}
	
	/**
	 * Method to get push message list
	 * 
	 * @param clinicID
	 * @param uesrID
	 */
	public String getPushMessage(String clinicID, String uesrID)
	{
		// Stays empty if posting, reading or decrypting throws, and that empty string is what the
		// caller receives.
		String response = "";
		try 
		{
			JSONObject parameters = new JSONObject();
			parameters.put("clinic_id", clinicID);
			parameters.put("user_id", uesrID);
			
			AldaLorServerCommunication postrequest = new AldaLorServerCommunication();
			// Posts clinic_id and user_id as a JSON object; the whole reply is read into a string
			// and decrypted before use.
			InputStream is = postrequest.doPost(parameters, AldaLorConstants.SERVER_ROOT + "WebServices2/push_messages");
			response = postrequest.inputSteamToString(is);
			
			response = AldaLorUtils.decrypt(response);
			Log.d("MSG response", response);
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		return response;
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
}
