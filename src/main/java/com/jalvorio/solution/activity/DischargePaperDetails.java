/*
 * Shows one discharge paperwork entry from the extras name, recipe and picture. The name appears
 * as text and the recipe as HTML in a WebView. If there is a picture, ImageLoader loads it from
 * the server's thumbnail folder.
 */
package com.jalvorio.solution.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.aldalor.constants.AldaLorConstants;

public class DischargePaperDetails extends BaseActivity {
WebView receips_details_page_descri;
ImageView receips_details_page_imageView;
TextView receips_details_page_name;
LinearLayout recipesDetailsllContent,recipesDetailslldesign;
String name1="",recipe1="",picture1="";
ImageLoader imageloader;
@Override
protected void onCreate(Bundle savedInstanceState) {
super.onCreate(savedInstanceState);
recipesDetailsllContent = (LinearLayout) findViewById(R.id.baseLinearLayout);
recipesDetailslldesign=new LinearLayout(this);
recipesDetailslldesign = (LinearLayout) getLayoutInflater().inflate(R.layout.discharege_paper_details, null);
recipesDetailsllContent.addView(recipesDetailslldesign);
imageloader=new ImageLoader(getApplicationContext());
receips_details_page_name=(TextView)recipesDetailsllContent.findViewById(R.id.discharge_details_page_name);
receips_details_page_descri=(WebView)recipesDetailsllContent.findViewById(R.id.discharge_details_page_descri);
receips_details_page_imageView=(ImageView)recipesDetailsllContent.findViewById(R.id.discharge_details_page_imageView);
// The launching intent must carry all three extras, as DischargePaperCheckNew provides. With no
// extras, or a null picture, the calls below throw.
Bundle extras = getIntent().getExtras();
name1 = extras.getString("name");
recipe1 = extras.getString("recipe");
picture1 =extras.getString("picture");
receips_details_page_name.setText(name1);
// The HTML is loaded from a string as UTF-8, with no base URL.
receips_details_page_descri.loadDataWithBaseURL(null, recipe1, "text/html", "utf-8", null);
// An empty picture name hides the image view instead of requesting a thumbnail.
if (picture1.equals("")) {
receips_details_page_imageView.setVisibility(View.GONE);
}
else
{
try{
    // The URL is SERVER_ROOT plus "uploads/recipe/thumb/" plus the file name. For example, a
    // picture "a.jpg" gives a URL ending in uploads/recipe/thumb/a.jpg.
    receips_details_page_imageView.setTag(AldaLorConstants.SERVER_ROOT + "uploads/recipe/thumb/"+ picture1);
imageloader.displayImage(AldaLorConstants.SERVER_ROOT + "uploads/recipe/thumb/"+ picture1, this, receips_details_page_imageView);
}
catch(Exception ex)
{
// Any exception while starting the load hides the image view.
receips_details_page_imageView.setVisibility(View.GONE);
}
}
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
}
