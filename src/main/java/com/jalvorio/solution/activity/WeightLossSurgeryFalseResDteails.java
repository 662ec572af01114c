/*
 * Shows one weight-loss surgery entry from the extras title1, content1 and image. The title goes
 * in as text and the content as HTML in a WebView. When an image name is given, a thumbnail is
 * loaded from the server's recipe thumbnail folder; otherwise the image view is hidden. When
 * VitaminsAndSupplNotUrl's static flag is set, the header reads "Vitamins & Supplements" and the
 * flag is cleared, so it affects only one opening.
 */
package com.jalvorio.solution.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.aldalor.constants.AldaLorConstants;

public class WeightLossSurgeryFalseResDteails extends BaseActivity {

	TextView weight_loss_surgery_title_txt,weight_loss_surgery_falseRes_txt, top_title_text;
	WebView weight_loss_surgery_content_txt;
	ImageView weight_loss_image;
	ImageLoader imageloader;
	LinearLayout base_LY_top,WeightLossSurgFalseDetailslldesign,WeightLossSurgFalseDetailsGrllContent;
	
	Bundle bundle;
	Context ctxx;
	String imageUrl = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		bundle = getIntent().getExtras();
		
		WeightLossSurgFalseDetailsGrllContent = (LinearLayout) findViewById(R.id.baseLinearLayout);
		WeightLossSurgFalseDetailslldesign = new LinearLayout(this);
		WeightLossSurgFalseDetailslldesign = (LinearLayout) getLayoutInflater().inflate(R.layout.weight_loss_surgery_details, null);
		WeightLossSurgFalseDetailsGrllContent.addView(WeightLossSurgFalseDetailslldesign);
		
		imageloader = new ImageLoader(getApplicationContext());
		 
		weight_loss_image = (ImageView) WeightLossSurgFalseDetailsGrllContent.findViewById(R.id.weight_loss_details_page_imageView);
		weight_loss_surgery_title_txt = (TextView) WeightLossSurgFalseDetailsGrllContent.findViewById(R.id.weight_loss_surgery_title_txt);
		weight_loss_surgery_content_txt = (WebView) WeightLossSurgFalseDetailsGrllContent.findViewById(R.id.weight_loss_surgery_content_txt);
		top_title_text = (TextView) WeightLossSurgFalseDetailsGrllContent.findViewById(R.id.top_title_text);
		
		// A missing "image" key gives null, and the equals check below then throws;
		// WeightLossSurgeryFalseRes always puts the key, at least as an empty string.
		imageUrl = bundle.getString("image");
		
		weight_loss_surgery_title_txt.setText(bundle.getString("title1"));
		// The body is HTML, loaded as it is (not as a URL-encoded data: address).
		weight_loss_surgery_content_txt.loadDataWithBaseURL(null, bundle.getString("content1"), "text/html", "utf-8", null);
		//*** Top header text is change By using BOolean True for Vitamins Text ***
		if(VitaminsAndSupplNotUrl.flagVitamins){
			
			// Cleared on use, so the next opening shows the layout's own header unless the flag is
			// set again.
			VitaminsAndSupplNotUrl.flagVitamins=false;
			top_title_text.setText("Vitamins & Supplements");
		}
		
		//*** Image Load from "RECIPES" ON THE basis of WEIGit loss METHOD  ***
		if(imageUrl.equals("")){

			weight_loss_image.setVisibility(View.GONE);

		} else {

			try {
				
				// The URL is SERVER_ROOT plus "uploads/recipe/thumb/" plus the image name; the
				// view is tagged with the same string that is then loaded into it.
				weight_loss_image.setTag(AldaLorConstants.SERVER_ROOT + "uploads/recipe/thumb/"+imageUrl);
				imageloader.displayImage(AldaLorConstants.SERVER_ROOT + "uploads/recipe/thumb/"+imageUrl, this, weight_loss_image);

			} catch (Exception e) {

				new ImageView(null);
			}

		}
		
	}

}
