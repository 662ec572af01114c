/*
 * Detail page for one pre-op diet item, opened from PreOpDietNewList. It reads "name", "recipe"
 * and "picture" from the Intent, shows the name as text and renders the recipe as HTML in a
 * WebView. It loads the thumbnail from the server only when the picture name is not empty. onStart
 * and onStop set MyApplication.isAppInForeground to true and then to false around the time this
 * screen is visible.
 */
package com.jalvorio.solution.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.aldalor.constants.AldaLorConstants;

public class PreOpDietDetails extends BaseActivity {
	
	ImageView receips_details_page_imageView;
	TextView receips_details_page_name;
	LinearLayout recipesDetailslldesign;
	ImageLoader imageloader;
	WebView receips_details_page_descri;
	LinearLayout recipesDetailsllContent;
	
	 String name1 = "";
	    String recipe1 = "";
	    String picture1 = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	
		recipesDetailsllContent=(LinearLayout)findViewById(R.id.baseLinearLayout);
        recipesDetailslldesign = new LinearLayout(this);  
        recipesDetailslldesign = (LinearLayout) getLayoutInflater().inflate(R.layout.preop_diet_details, null);
        recipesDetailsllContent.addView(recipesDetailslldesign);
        
        imageloader = new ImageLoader(getApplicationContext());
        
        receips_details_page_name= (TextView)recipesDetailsllContent.findViewById(R.id.pre_opdiet_details_page_name);
        receips_details_page_descri = (WebView)recipesDetailsllContent.findViewById(R.id.pre_opdiet__details_page_descri);
        receips_details_page_imageView=(ImageView)recipesDetailsllContent.findViewById(R.id.pre_opdiet__details_page_imageView);
        
       
        Bundle bundle = getIntent().getExtras();
        name1 = bundle.getString("name");
        recipe1 = bundle.getString("recipe");
        picture1 = bundle.getString("picture");

        receips_details_page_name.setText(name1);
        receips_details_page_descri.loadDataWithBaseURL(null, recipe1, "text/html", "utf-8", null);
       
        // An empty picture name hides the image view, instead of requesting a URL that ends at the
        // bare folder. Calling equals needs the extra to be present, and PreOpDietNewList always
        // supplies it from the third column of the tapped row.
        if(picture1.equals(""))
        {
        	receips_details_page_imageView.setVisibility(View.GONE);
        }
        else
        {
        	 try{
             	
             	receips_details_page_imageView.setTag(AldaLorConstants.SERVER_ROOT + "uploads/recipe/thumb/" + picture1);
             	imageloader.displayImage(AldaLorConstants.SERVER_ROOT + "uploads/recipe/thumb/" + picture1, this, receips_details_page_imageView);
             	
             }
             catch(Exception e)
             {
            	 
             	ImageView  icontosetlogo = new ImageView(null);
             }
        }
       
	}
	@Override
	protected void onStart() {
		super.onStart();
		// Setting the flag here, rather than in onResume, keeps it true while the screen is
		// visible but partly covered.
		MyApplication.isAppInForeground = true;
	}

	@Override
	protected void onStop() {
		super.onStop();
		// The flag is cleared once the screen is no longer visible.
		MyApplication.isAppInForeground = false;
	}
}
