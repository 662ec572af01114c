/*
 * Shows one recipe: the name in a TextView, the recipe HTML in a WebView and a thumbnail loaded by
 * ImageLoader. All three values come from the launching intent's extras, which RecipesPage fills
 * under "name", "recipe" and "picture".
 */
package com.jalvorio.solution.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.aldalor.constants.AldaLorConstants;

public class RecipesDetails extends BaseActivity{
	TextView receips_details_page_name;
	WebView receips_details_page_descri;
	LinearLayout recipesDetailsllContent,recipesDetailslldesign;
	String name1 ="",recipe1="",picture1="";
	ImageView receips_details_page_imageView;
	ImageLoader imageloader;
	

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		recipesDetailsllContent = (LinearLayout)findViewById(R.id.baseLinearLayout);
		 recipesDetailslldesign = new LinearLayout(RecipesDetails.this);
		 recipesDetailslldesign = (LinearLayout) getLayoutInflater().inflate(R.layout.recipes_details, null);
		 recipesDetailsllContent.addView(recipesDetailslldesign);
		imageloader=new ImageLoader(getApplicationContext());
		 
		 receips_details_page_name = (TextView)recipesDetailsllContent.findViewById(R.id.receips_details_page_name);
		 receips_details_page_descri = (WebView)recipesDetailsllContent.findViewById(R.id.receips_details_page_descri);
		 receips_details_page_imageView = (ImageView)recipesDetailsllContent.findViewById(R.id.receips_details_page_imageView);
		 
		
		 // Requires the intent to carry extras; this screen expects to be started from
		 // RecipesPage.
		 Bundle extras= getIntent().getExtras();
		   	name1= extras.getString("name");
		   	recipe1= extras.getString("recipe");
		   	picture1= extras.getString("picture");
		   	receips_details_page_name.setText(name1);
		   	// With a null base URL the recipe string is rendered as UTF-8 HTML, so relative links
		   	// in it have nothing to resolve against.
		   	receips_details_page_descri.loadDataWithBaseURL(null, recipe1, "text/html", "utf-8", null);
		   	 try {
		   		 // The thumbnail URL is SERVER_ROOT + "uploads/recipe/thumb/" + picture; it is
		   		 // stored as the view's tag and also handed to the loader.
		   		 receips_details_page_imageView.setTag(AldaLorConstants.SERVER_ROOT + "uploads/recipe/thumb/"+picture1);
		   		 imageloader.displayImage(AldaLorConstants.SERVER_ROOT + "uploads/recipe/thumb/"+picture1, RecipesDetails.this, receips_details_page_imageView);
			} catch (Exception e) {
				new ImageView(null);
			}
		
	}

}
