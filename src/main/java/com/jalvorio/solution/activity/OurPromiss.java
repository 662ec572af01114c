/*
 * Shows a title, an HTML body and a thumbnail image, taken from the Intent extras "title",
 * "content" and "picture", together with a call button. onCreate inflates the layout into the base
 * container, hides the top bar and renders the body in a WebView. It then asks ImageLoader to
 * fetch the thumbnail from the server's recipe thumbnail folder. Tapping the call button shows a
 * DialogForCallOkBtn with a transparent window background, and setCancelable(false) stops back
 * presses from closing it.
 */
package com.jalvorio.solution.activity;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.aldalor.constants.AldaLorConstants;

public class OurPromiss extends BaseActivity {
	ImageView our_promise_imageView,about_us_call_btn;
	WebView our_promise_destxt;
	LinearLayout AboutUsFalseReslldesign;
	ImageLoader imageloader;
	TextView our_promise_titletxt;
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
        AboutUsFalseReslldesign = (LinearLayout) getLayoutInflater().inflate(R.layout.our_promiss, null);
        AboutUsFalseResllContent.addView(AboutUsFalseReslldesign);
        
        base_LY_top = (LinearLayout) findViewById(R.id.base_LY_top);
        base_LY_top.setVisibility(View.GONE);
		
        our_promise_titletxt =(TextView)AboutUsFalseResllContent.findViewById(R.id.our_promise_titletxt);
        our_promise_destxt = (WebView)AboutUsFalseResllContent.findViewById(R.id.our_promise_destxt);
        our_promise_imageView=(ImageView)AboutUsFalseResllContent.findViewById(R.id.our_promise_imageView);
        about_us_call_btn =(ImageView)AboutUsFalseResllContent.findViewById(R.id.about_us_call_btn);
        content1 = bundle.getString("content");
        title1 = bundle.getString("title");
        picture1 = bundle.getString("picture");

        our_promise_titletxt.setText(title1);
        // With a null base URL, relative links in the HTML have no base to resolve against; the
        // string is loaded as UTF-8 HTML.
        our_promise_destxt.loadDataWithBaseURL(null, content1, "text/html", "utf-8", null);
        
        about_us_call_btn.setOnClickListener(
                new View.OnClickListener() {

             public void onClick(View v) {
            	 
            	 // A new dialog is built on every tap and stored in dialogForEMailOkBtn, a field
            	 // this class inherits.
            	 dialogForEMailOkBtn = new DialogForCallOkBtn(OurPromiss.this, getString(R.string.appointment_dialog_text1));

         		dialogForEMailOkBtn.setCancelable(false);
         		dialogForEMailOkBtn.getWindow().setBackgroundDrawable(
         				new ColorDrawable(android.graphics.Color.TRANSPARENT));
         		dialogForEMailOkBtn.show();
                    }
                }
            );

        try
        {
        	// The view is tagged with the same URL it then asks ImageLoader for, which is
        	// SERVER_ROOT + "uploads/recipe/thumb/" + the picture name; for example, a picture of
        	// "a.jpg" ends the URL in "uploads/recipe/thumb/a.jpg".
        	our_promise_imageView.setTag(AldaLorConstants.SERVER_ROOT + "uploads/recipe/thumb/" + picture1);
        	imageloader.displayImage(AldaLorConstants.SERVER_ROOT + "uploads/recipe/thumb/" + picture1, this, our_promise_imageView);
        }
        catch(Exception e)
        {
        	ImageView  icontosetlogo = new ImageView(null);
        }
	}

}
