/*
 * Shows one patient's before and after surgery photos in a two-cell gallery, shows that patient's
 * HTML description in a WebView, and opens BeforeAfterFullImage when a photo is tapped. The
 * "position" extra picks a row of BeforeAfterPatientList.GetResponceArray, a String[] whose
 * element 1 is the description, 2 the before image and 3 the after image. The adapter and the
 * click listener read the same row, so they must agree on these indexes.
 */
package com.jalvorio.solution.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldalor.constants.AldaLorConstants;
import com.aldalor.model.Surgeons_Bean;

import java.util.ArrayList;

public class BeforeAfterSection extends BaseActivity {
	 LinearLayout lldesign;
	 String GetResponceForParse = "";
	 WebView mPateintDis;
	 TextView mPateintName;
	 String clinic_id="38";
	 LinearLayout contact_surgen_layout_btnPreviousLL,contact_surgen_layout_nextLL;
	 LinearLayout llContent;
	 ImageLoader imageloader;
	 
	 Gallery mGalleryPatient;
	 
	 /**
	  * Shared across clicks: each tap overwrites the "image" key, and the same bundle is then
	  * copied into the new intent.
	  */
	 Bundle bundle;
	 int posPatientItem =0;
	 boolean flagBefore=false,flagg=false,Flag=false,Flag3=false,Flag4=false,Flag5=false;
	 int pos = 0,cnt = 0;
		ArrayList<Surgeons_Bean> GetResponceArray;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		bundle = new Bundle();
		llContent = (LinearLayout)findViewById(R.id.baseLinearLayout);
		
		lldesign = new LinearLayout(BeforeAfterSection.this);
		// The inflated before_after_section view replaces the empty layout made on the line above
		// and is added to the base container, so the lookups below go through llContent.
		lldesign = (LinearLayout) getLayoutInflater().inflate(R.layout.before_after_section,null);
		llContent.addView(lldesign);
		imageloader=new ImageLoader(getApplicationContext());
	
		// The extra is a string, so "3" becomes row 3; a non-numeric value throws
		// NumberFormatException before the gallery is set up.
		posPatientItem=Integer.valueOf(getIntent().getExtras().getString("position"));
		mGalleryPatient=(Gallery)llContent.findViewById(R.id.before_after_galleryview);
		mPateintDis=(WebView)llContent.findViewById(R.id.before_after_titletxt);
		
		mGalleryPatient.setAdapter(new ImagePagerAdapter1(BeforeAfterPatientList.GetResponceArray));
		
		 mGalleryPatient.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			 Intent i;
			 
	            @SuppressWarnings({ "unchecked", "rawtypes" })
				public void onItemClick(AdapterView parent, View v, int position, long id)
	            {
	             
	            // Cell 0 is the before photo (column 2) and cell 1 the after photo (column 3), as
	            // in the adapter; the bundle gets the raw column value, without the server prefix
	            // that the adapter adds.
	            if(position==0)
	            {
	             bundle.putString("image", BeforeAfterPatientList.GetResponceArray.get(posPatientItem)[2]);
	            }
	          
	            if(position==1)
	            {
	            	  bundle.putString("image", BeforeAfterPatientList.GetResponceArray.get(posPatientItem)[3]);
	            }
	         
	          i = new Intent(BeforeAfterSection.this, BeforeAfterFullImage.class);
	          i.putExtras(bundle);
	            startActivity(i);
	            
	           
	            }
	       });
	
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
	/**
	 * Always reports two cells, whatever the list size, and both are drawn from row posPatientItem
	 * of the list it was given.
	 */
	private class ImagePagerAdapter1 extends BaseAdapter {
		
		private LayoutInflater inflater = getLayoutInflater();
		
		ArrayList<String[]> Value;

		ImagePagerAdapter1(ArrayList<String[]> value) {
			Value = value;
		
		}

		@Override
		public int getCount() {
			return 2;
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
		public View getView(final int position, View convertView, ViewGroup parent) {
			View rowView = inflater.inflate(R.layout.row_before_afterimage, null);
			TextView labelTextView = (TextView) rowView
					.findViewById(R.id.row_myjourneyTextView);
			labelTextView.setVisibility(View.VISIBLE);
			
			ImageView imageViewGall = (ImageView) rowView.findViewById(R.id.row_myjourneyImageView);
			// This placeholder stays visible if the row lookup or the image load below throws.
			imageViewGall.setBackgroundResource(R.drawable.noimage_available);
			if (position == 0) {
				labelTextView.setText("Before Surgery");
				try {
					
					// The tag and the load use the same URL: the server root, then
					// "uploads/recipe/thumb/", then column 2 of the patient row.
					imageViewGall.setTag(AldaLorConstants.SERVER_ROOT + "uploads/recipe/thumb/"+Value.get(posPatientItem)[2]);
					
					imageloader.displayImage(AldaLorConstants.SERVER_ROOT + "uploads/recipe/thumb/"+Value.get(posPatientItem)[2], BeforeAfterSection.this, imageViewGall);

				} catch (Exception ex) {
					ImageView imageViewLoaded = new ImageView(BeforeAfterSection.this);
					
				}
			} else if (position == 1) {
				labelTextView.setText("After Surgery");
				try {
					
					imageViewGall.setTag(AldaLorConstants.SERVER_ROOT + "uploads/recipe/thumb/"+Value.get(posPatientItem)[3]);
					
				
					imageloader.displayImage(AldaLorConstants.SERVER_ROOT + "uploads/recipe/thumb/"+Value.get(posPatientItem)[3], BeforeAfterSection.this, imageViewGall);
				
				} catch (Exception ex) {
					ImageView imageViewLoaded = new ImageView(BeforeAfterSection.this);
				
				}
			}

			// Runs on every getView call, so the HTML description in column 1 is reloaded each
			// time a cell is built; it is loaded with no base URL.
			mPateintDis.loadDataWithBaseURL(null, Value.get(posPatientItem)[1], "text/html", "utf-8", null);
			
			return rowView;
		}
		
	
		
	}
	
	
}
