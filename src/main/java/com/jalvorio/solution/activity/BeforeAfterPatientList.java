/*
 * Lists before-and-after entries for a fixed clinic and menu. `onCreate` inflates the list layout
 * into the base content area and starts a background task. That task shows a progress dialog,
 * posts `clinic_id` and `menu_id` through `CommonPostMethodBridanor.beforeAndAfter`, and parses
 * the reply into the static `GetResponceArray` of string rows. Once the task finishes, an adapter
 * shows field 4 of each row. Tapping a row opens `BeforeAfterSection`, passing the row index as a
 * string.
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
import android.widget.TextView;

import com.aldalor.controller.BridaNor_ParseMethodInterface;
import com.aldalor.controller.PostMethodInterface;
import com.bridanor.android.service.BridaNor_CommonMethodParsing;
import com.bridanor.android.service.CommonPostMethodBridanor;

import java.util.ArrayList;

public class BeforeAfterPatientList extends BaseActivity {

	/**
	 * Hides the inherited field of the same name; code here using `base_LY_top` gets this one, not
	 * the view `BaseActivity` found.
	 */
	LinearLayout base_LY_top; 
	
	LinearLayout llContent, lldesign;
	ListView mListView;
	/**
	 * Public and static, so other classes can read the parsed rows by index. It is replaced with
	 * an empty list on each `onCreate`, then with the parse result.
	 */
	public static ArrayList<String[]> GetResponceArray = null;
	/**
	 * Fixed identifiers sent with the request.
	 */
	String GetResponceForParse = "", clinic_id = "38" , menu_id = "21" ;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
       		
		llContent = (LinearLayout) findViewById(R.id.baseLinearLayout);
		lldesign = new LinearLayout(this);

		lldesign = (LinearLayout) getLayoutInflater().inflate(R.layout.before_after_patientlist, null);
		llContent.addView(lldesign);
		
		mListView = (ListView) llContent.findViewById(R.id.before_after_patient_list);
		mListView.setItemsCanFocus(true);
		mListView.setClickable(false);
		
		// If loading throws before the assignment in `doInBackground`, this empty list stays and
		// the list shows no rows.
		GetResponceArray = new ArrayList<String[]>();
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				Intent intent = new Intent(BeforeAfterPatientList.this, BeforeAfterSection.class);
				Bundle bundle = new Bundle();
				// Passed as a string of the row index; for example, the third row sends "2".
				bundle.putString("position",String.valueOf(arg2));
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		
		new YourAsyncTaskPreOp().execute();
	}
	class PatientListAdapter  extends BaseAdapter{
		
		View rowView ;
		
		@Override
		public int getCount() {

			return GetResponceArray.size();
		}

		@Override
		public Object getItem(int arg0) {

			return null;
		}

		@Override
		public long getItemId(int arg0) {

			return 0;
		}

		@Override
		public View getView(int arg0, View arg1, ViewGroup arg2) {

			rowView = arg1;
			// A fresh row is inflated on every call; `arg1` is not reused and the holder is not
			// stored as a tag.
			rowView = ((LayoutInflater) getApplicationContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.row_before_after, arg2, false);
			

			ViewHolder holder = new ViewHolder();
			holder.imageView = (ImageView) rowView
					.findViewById(R.id.before_after_listitem_LY_top_imageView);
			holder.textView = (TextView) rowView
					.findViewById(R.id.before_after_listitem_LY_top_textView);
			holder.dashboard_listitem_LY_top = (LinearLayout) rowView
					.findViewById(R.id.before_after_listitem_LY_top);

			// Each parsed row needs at least five fields, or this index throws.
			holder.textView.setText(GetResponceArray.get(arg0)[4]);
			
			
			return rowView;  
		}
		
	}
	
	public class ViewHolder {
		LinearLayout dashboard_listitem_LY_top ;
		ImageView imageView;
		TextView textView;
	}
	
	class YourAsyncTaskPreOp extends AsyncTask<Void, Void, Void> {
		ProgressDialog _ProgressDialog ;
		@Override
		protected void onPreExecute() {

			// Indeterminate dialog with an empty title, shown on the UI thread before the request
			// starts.
			_ProgressDialog = ProgressDialog.show(
					BeforeAfterPatientList.this, "", "Loading",true);
		}
		@Override
		protected Void doInBackground(Void... params) {
			try {
				PostMethodInterface commonPost = new CommonPostMethodBridanor();
				// The network call and parsing run off the UI thread; any exception is ignored,
				// leaving the earlier list in place.
				GetResponceForParse = commonPost.beforeAndAfter(clinic_id , menu_id);
				BridaNor_ParseMethodInterface commonMethodPars = new BridaNor_CommonMethodParsing();
				GetResponceArray = commonMethodPars.getBeforeAfterRes(GetResponceForParse);
				Log.d("GetResponceForParse------------------------------------" , GetResponceForParse);				
			} catch (Exception e) {
				new String();
			}	
			return null;	
		}

		@Override
		protected void onPostExecute(Void result) {
			try {
				// Built on the UI thread once loading ends; the dialog is dismissed whether or not
				// this succeeds.
				mListView.setAdapter(new PatientListAdapter());
			} catch (Exception e) {
				new String();
			}
			_ProgressDialog.dismiss();
		}
	}
	
	@Override
	protected void onStart() {
		super.onStart();	
			// Marked true while this screen is started; `onStop` clears it.
			MyApplication.isAppInForeground = true;
	}

	@Override
	protected void onStop() {
		super.onStop();
			MyApplication.isAppInForeground = false;
		}	
}
