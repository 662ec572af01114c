/*
 * Shows a title, a plain-text body and a thumbnail taken from the "title", "content" and "picture"
 * Intent extras. It follows the same steps as OurPromiss: inflate the layout into the base
 * container, hide the top bar, fill the views, then hand the thumbnail URL to ImageLoader. Unlike
 * OurPromiss, the body goes into a TextView, so any HTML markup in it appears as literal text.
 */
package com.jalvorio.solution.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.aldalor.constants.AldaLorConstants;

public class PreOpDiet extends BaseActivity {
	
	ImageView aboutus_page_imageView;
	TextView about_us_titletxt,about_us_destxt;
	LinearLayout AboutUsFalseReslldesign;
	ImageLoader imageloader;
	LinearLayout base_LY_top;
	LinearLayout AboutUsFalseResllContent;
	 String content1 = "";
	    String title1 = "";
	    String picture1 = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getIntent().getExtras();
		
		imageloader = new ImageLoader(getApplicationContext());
		AboutUsFalseResllContent=(LinearLayout)findViewById(R.id.baseLinearLayout);
        AboutUsFalseReslldesign = new LinearLayout(this);
        AboutUsFalseReslldesign = (LinearLayout) getLayoutInflater().inflate(R.layout.pre_op_diet, null);
        AboutUsFalseResllContent.addView(AboutUsFalseReslldesign);
        
        base_LY_top = (LinearLayout) findViewById(R.id.base_LY_top);
        base_LY_top.setVisibility(View.GONE);
		
        about_us_titletxt =(TextView)AboutUsFalseResllContent.findViewById(R.id.about_us_titletxt);
        about_us_destxt = (TextView)AboutUsFalseResllContent.findViewById(R.id.about_us_destxt);
        aboutus_page_imageView=(ImageView)AboutUsFalseResllContent.findViewById(R.id.aboutus_page_imageView);
        content1 = bundle.getString("content");
        title1 = bundle.getString("title");
        picture1 = bundle.getString("picture");

	        about_us_titletxt.setText(title1);
	        // If an extra is missing, getString returns null and the TextView shows nothing for
	        // it.
	        about_us_destxt.setText(content1);

        try{
        	
        	// The tag records the URL this view expects and is set before the load request, using
        	// the same thumbnail path as the other detail screens.
        	aboutus_page_imageView.setTag(AldaLorConstants.SERVER_ROOT + "uploads/recipe/thumb/" + picture1);
        	imageloader.displayImage(AldaLorConstants.SERVER_ROOT + "uploads/recipe/thumb/" + picture1, this, aboutus_page_imageView);
        	
        }
        catch(Exception e)
        {
        	 
        	ImageView  icontosetlogo = new ImageView(null);
        }
        
	}
}
