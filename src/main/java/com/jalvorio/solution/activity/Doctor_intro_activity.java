/*
 * Shows the clinic's bariatric surgeon introduction and sends the user on from there. onCreate
 * inflates doctor_intro_page into the base layout and swaps the bottom bar for the intro menu. It
 * also marks the intro checkbox as checked through LoggedFunction and starts
 * YourAsyncTaskBariatric. That task fetches and parses the surgeon data for clinic "38", location
 * "1" off the main thread. It then fills the name, address and photo views from the first parsed
 * row and saves the name and image file name to default preferences. The Continue button opens
 * DashboardActivity or RequiredActivity depending on the saved "logedValue", and closes this
 * screen either way.
 */
package com.jalvorio.solution.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldalor.constants.AldaLorConstants;
import com.aldalor.controller.BridaNor_ParseMethodInterface;
import com.aldalor.controller.PostMethodInterface;
import com.aldalor.model.LocationBean;
import com.aldalor.utils.AldaLorUtils;
import com.bridanor.android.service.BridaNor_CommonMethodParsing;
import com.bridanor.android.service.CommonPostMethodBridanor;

import java.util.ArrayList;

public class Doctor_intro_activity extends BaseActivity {
	LinearLayout DocllContent;
	RelativeLayout Doclldesign;
	LayoutInflater Docinflator;
	/**
	 * Set to "1" by LoggedFunction and stored under "check_status".
	 */
	String checkValue = "0";
	String checkValue1;
	SharedPreferences myPrefs;
	Button Doctor_intro_btn_Continue;
	LinearLayout Doctor_intro_LY_checkbox, doctor_introll_imageView;
	ImageView Doctor_intro_checkbox_status;
	LinearLayout baseLinearLayout_bottom, Doctor_intro_LY_bottom_menu;
    String GetResponceForParse = "";
    public ImageView bariatric_image;
    /**
     * Parsed rows; onPostExecute uses only row 0 and reads indexes 0 to 4.
     */
    ArrayList<String[]> GetResponceArray = null;
    public TextView bariatric_name,txt_john;
    public TextView bariatric_add, bariatric_doctor_text_description, bariatric_add1;
    /**
     * Reset to an empty list on each onCreate. This class passes it to AldaLorUtils but adds
     * nothing to it.
     */
    public static ArrayList<LocationBean> arrayListOfLocation = null;
    ImageLoader imageloader;
    String clinic_id = "38";
    String location_id = "1";
	static boolean imageFlag = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DocllContent = (LinearLayout) findViewById(R.id.baseLinearLayout);
		Doclldesign = new RelativeLayout(this);
		Doclldesign = (RelativeLayout) getLayoutInflater().inflate(R.layout.doctor_intro_page, null);
		DocllContent.addView(Doclldesign);
        arrayListOfLocation = new ArrayList<LocationBean>();
        myPrefs = PreferenceManager.getDefaultSharedPreferences(Doctor_intro_activity.this);

        GetResponceArray   = new ArrayList<String[]>();
		Doctor_intro_LY_checkbox = (LinearLayout) DocllContent
				.findViewById(R.id.Doctor_intro_LY_checkbox);
        bariatric_name = (TextView)DocllContent.findViewById(R.id.bariatric_name);
        bariatric_add = (TextView)DocllContent.findViewById(R.id.bariatric_add);
        bariatric_add1 = (TextView)DocllContent.findViewById(R.id.bariatric_add1);
        bariatric_doctor_text_description = (TextView)DocllContent.findViewById(R.id.bariatric_doctor_text_description);
        txt_john = (TextView)DocllContent.findViewById(R.id.txt_john);
        bariatric_image = (ImageView)DocllContent.findViewById(R.id.bariatric_img);
		doctor_introll_imageView = (LinearLayout) DocllContent
				.findViewById(R.id.doctor_introll_imageView);
		Doctor_intro_checkbox_status = (ImageView) DocllContent
				.findViewById(R.id.Doctor_intro_checkbox_status);
		baseLinearLayout_bottom = (LinearLayout) findViewById(R.id.baseLinearLayout_bottom);
		// The normal bottom bar is hidden and the intro menu is shown in its place.
		baseLinearLayout_bottom.setVisibility(View.GONE);
		Doctor_intro_LY_bottom_menu = (LinearLayout) findViewById(R.id.Doctor_intro_LY_bottom_menu);
		Doctor_intro_LY_bottom_menu.setVisibility(View.VISIBLE);

        bariatric_doctor_text_description.setText(" I'm here to answer your questions about weight loss surgery."+
        "You can ask me anything from, 'Does my insurance cover it?' to 'How much weight will I lose?' ");
		Doctor_intro_btn_Continue = (Button) findViewById(R.id.Doctor_intro_btn_Continue);
        SharedPreferences myPrefs = PreferenceManager.getDefaultSharedPreferences(Doctor_intro_activity.this);
        imageloader = new ImageLoader(getApplicationContext());
        // Started after the views are bound, because onPostExecute writes into them.
        new Doctor_intro_activity.YourAsyncTaskBariatric().execute();
		// Tapping the checkbox only marks it checked again; no path in this class unchecks it.
		Doctor_intro_LY_checkbox.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LoggedFunction();
			}
		});
		Doctor_intro_btn_Continue.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Read at click time, so a login saved after onCreate counts. Any value other than
				// "1", including the fallback "nothing", leads to RequiredActivity.
				checkValue1 = myPrefs.getString("logedValue", "nothing");
				if (checkValue1.equals("1")) {
					Intent mIntent = new Intent(Doctor_intro_activity.this,
							DashboardActivity.class);
					startActivity(mIntent);
					// finish removes the intro from the back stack, so Back does not return here.
					finish();
				} else {
					Intent mIntent = new Intent(Doctor_intro_activity.this,
							RequiredActivity.class);
					startActivity(mIntent);
					finish();
				}
			}
		});
		// Runs on every create, so "check_status" is "1" even if the user never taps the checkbox.
		LoggedFunction();
	}

	/**
	 * Marks the intro checkbox: it shows the intro_checked drawable and commits "check_status" =
	 * "1" synchronously to default preferences.
	 */
	void LoggedFunction() {
		SharedPreferences.Editor prefsEditor = myPrefs.edit();
		checkValue = "1";
		Doctor_intro_checkbox_status.setBackgroundResource(R.drawable.intro_checked);
		prefsEditor.putString("check_status", checkValue);
		prefsEditor.commit();

	}

    /**
     * Returns a new ARGB_8888 bitmap of the input's size and leaves the source unchanged. The
     * rounded rectangle uses a fixed 100-pixel corner radius, so for a 200x200 input that
     * rectangle is a full circle, while larger images keep straight edges between the corners.
     */
    public static Bitmap getRoundedCornerImage(Bitmap bitmap) {
        Bitmap roundedImage = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(roundedImage);
        Paint paint = new Paint();
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        RectF rectF = new RectF(rect);

        paint.setAntiAlias(true);
        // Fills the new bitmap with fully transparent pixels before anything is drawn.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(0xff424242);

        canvas.drawRoundRect(rectF, 100, 100, paint);
        canvas.drawBitmap(bitmap, rect, rect, paint);

        return roundedImage;
    }

    class YourAsyncTaskBariatric extends AsyncTask<Void, Void, Void>
    {

        private ProgressDialog _ProgressDialog;

        @Override
        protected void onPreExecute() {



            // Show ProgressDialog Before Background Task
            _ProgressDialog = ProgressDialog.show(Doctor_intro_activity.this, "",
                    "Loading", true);
        }

        @Override
        protected Void doInBackground(Void... params) {



            try {


                PostMethodInterface commonPost = new CommonPostMethodBridanor();
                // Both the request and the parse run here on the worker thread; the fields they
                // set are read in onPostExecute.
                GetResponceForParse = commonPost.bariatric(clinic_id, location_id);
                BridaNor_ParseMethodInterface commonMethodPars = new BridaNor_CommonMethodParsing();
                GetResponceArray = commonMethodPars.getBariatricModelParse(GetResponceForParse);

                Log.d("GetResponceForParse------------------------------------", GetResponceForParse);
            } catch (Exception e) {


                // Adding an empty list leaves GetResponceArray as it was. If the request failed
                // before the parse, that is the empty list from onCreate, so onPostExecute takes
                // the else branch.
                GetResponceArray.addAll(new ArrayList<String[]>());
            }
            return null;
        }

        protected void onPostExecute(Void unused) {


            try {

                // Each branch and the catch dismiss the dialog themselves. A row with fewer than
                // five entries throws ArrayIndexOutOfBoundsException and ends in the catch.
                if (GetResponceArray.size()!=0) {

                    String text = "Hi, I'm "+GetResponceArray.get(0)[0].toString()+" "+ GetResponceArray.get(0)[1].toString() +", the ";
                    bariatric_name.setText(text);
                    String text1 = "Just click 'Ask "+GetResponceArray.get(0)[0].toString()+" A Question' and I promise to get back to you.";
                    txt_john.setText(text1);
                    bariatric_add.setText(GetResponceArray.get(0)[4].toString());
                    bariatric_add1.setText(" at "+GetResponceArray.get(0)[3].toString());
                    SharedPreferences.Editor prefsEditorrr = myPrefs.edit();
                    // Index 0 is the same name field used in both greetings. Index 2 is the image
                    // file name that also builds the photo URL below.
                    prefsEditorrr.putString("bariatric_name",GetResponceArray.get(0)[0].toString());
                    prefsEditorrr.putString("bari_image",GetResponceArray.get(0)[2]);
                    prefsEditorrr.commit();
                    // The placeholder drawable is shown rounded first, so the view has an image
                    // before the loader is asked for the remote photo.
                    Bitmap bitImg = BitmapFactory.decodeResource(getResources(), R.drawable.noimage_available);
                    bariatric_image.setImageBitmap(getRoundedCornerImage(bitImg));

                    try {
                        imageFlag= true;
                        // The photo URL is SERVER_ROOT + "uploads/profile/" + the file name; for
                        // example, file a.jpg gives SERVER_ROOT + "uploads/profile/a.jpg". It is
                        // set as the view's tag and also passed to displayImage below.
                        bariatric_image.setTag(AldaLorConstants.SERVER_ROOT + "uploads/profile/"+GetResponceArray.get(0)[2]);

                    }
                    catch (Exception e) {
                        GetResponceArray.addAll(new ArrayList<String[]>());
                    }

                    try {
                        imageFlag= true;
                        imageloader.displayImage(AldaLorConstants.SERVER_ROOT + "uploads/profile/"+GetResponceArray.get(0)[2].toString(), Doctor_intro_activity.this, bariatric_image);

                    }
                    catch (Exception e) {
                        // A failure here replaces the list with an empty one, but the rest of this
                        // branch no longer reads it.
                        GetResponceArray = new ArrayList<String[]>();
                    }

                    // Runs before the dialog is dismissed; if it throws, the outer catch still
                    // dismisses the dialog.
                    AldaLorUtils.setFavouriteListForStories(Doctor_intro_activity.this, "location", arrayListOfLocation);
                    _ProgressDialog.dismiss();

                } else {
                    GetResponceArray.addAll(new ArrayList<String[]>());
                    _ProgressDialog.dismiss();
                }


            }  catch (Exception e) {
                _ProgressDialog.dismiss();
                GetResponceArray.addAll(new ArrayList<String[]>());
            }


        }


    }
}
