/*
 * Shows a title, HTML content and an optional picture, all taken from the launching intent's
 * extras "title", "content" and "picture", inside BaseActivity's base layout with the top bar
 * hidden. The content is rendered in a WebView from a string rather than fetched. The picture is
 * fetched through ImageLoader from the server's recipe thumbnail folder. A call button opens a
 * non-cancelable call dialog. onStart and onStop set MyApplication.isAppInForeground, so other
 * code can tell whether this screen is visible.
 */
package com.jalvorio.solution.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.aldalor.constants.AldaLorConstants;

public class AboutUsFalseResponse extends BaseActivity {

    LinearLayout AboutUsFalseReslldesign;
    LinearLayout AboutUsFalseResllContent;

    WebView about_us_destxt;
    ImageView about_us_call_btn;
    ImageView aboutus_page_imageView;
    TextView about_us_titletxt;
    LinearLayout base_LY_top;
    ImageLoader imageloader;
    String content1 = "";
    String title1 = "";
    String picture1 = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent i = getIntent();
        Bundle b = i.getExtras();

        imageloader = new ImageLoader(getApplicationContext());

        AboutUsFalseResllContent = (LinearLayout) findViewById(R.id.baseLinearLayout);
        AboutUsFalseReslldesign = new LinearLayout(this);
        AboutUsFalseReslldesign = (LinearLayout) getLayoutInflater().inflate(
                R.layout.about_us_false_response, null);
        AboutUsFalseResllContent.addView(AboutUsFalseReslldesign);

        base_LY_top = (LinearLayout) findViewById(R.id.base_LY_top);
        base_LY_top.setVisibility(View.GONE);

        about_us_titletxt = (TextView) AboutUsFalseResllContent
                .findViewById(R.id.about_us_titletxt);

        about_us_destxt = (WebView) AboutUsFalseResllContent
                .findViewById(R.id.about_us_destxt);

        aboutus_page_imageView = (ImageView) AboutUsFalseResllContent
                .findViewById(R.id.aboutus_page_imageView);

        about_us_call_btn = (ImageView) AboutUsFalseResllContent
                .findViewById(R.id.about_us_call_btn);

        content1 = b.getString("content");
        title1 = b.getString("title");
        picture1 = b.getString("picture");
        about_us_titletxt.setText(title1);

        // With a null base URL, relative links or images inside the HTML have nothing to resolve
        // against; the string is treated as UTF-8 text/html.
        about_us_destxt.loadDataWithBaseURL(null, content1, "text/html", "utf-8", null);
        about_us_call_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // The dialog is held in the inherited field dialogForEMailOkBtn and is rebuilt on
                // every tap.
                dialogForEMailOkBtn = new DialogForCallOkBtn(AboutUsFalseResponse.this, getString(R.string.appointment_dialog_text1));
                // Because the dialog is not cancelable, back presses and outside taps do not close
                // it; its own buttons must do so.
                dialogForEMailOkBtn.setCancelable(false);
                // A transparent window background leaves only the dialog's own layout visible,
                // with no default frame.
                dialogForEMailOkBtn.getWindow().setBackgroundDrawable(
                        new ColorDrawable(android.graphics.Color.TRANSPARENT));
                dialogForEMailOkBtn.show();

            }
        });

        // The "picture" extra must be present, because a null value throws here; an empty name
        // hides the image view.
        if (picture1.equals("")) {
            aboutus_page_imageView.setVisibility(View.GONE);
        } else {

            try{
                // The tag and the loader get the same full address; for example, picture "a.jpg"
                // gives SERVER_ROOT + "uploads/recipe/thumb/a.jpg".
                aboutus_page_imageView.setTag(AldaLorConstants.SERVER_ROOT + "uploads/recipe/thumb/" + picture1);
                imageloader.displayImage(AldaLorConstants.SERVER_ROOT + "uploads/recipe/thumb/" + picture1, AboutUsFalseResponse.this, aboutus_page_imageView);	
            }catch(Exception e){
                new ImageView(null);
            }

        }
        // Sets the final visibility for both cases, so a non-empty picture name makes the view
        // visible even if the layout starts it hidden.
        aboutus_page_imageView.setVisibility(picture1.equals("") ? View.GONE : View.VISIBLE);

    }
    @Override
    protected void onStart() {
        super.onStart();
        // The flag is a static shared across the app; onStop clears it, so it is true only between
        // this screen's start and stop.
        MyApplication.isAppInForeground = true;
    }
    @Override
    protected void onStop() {
        super.onStop();
        MyApplication.isAppInForeground = false;
    }
}
