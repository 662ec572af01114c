/*
 * Provides the shared header and footer that every screen here builds on: it inflates
 * `activity_base`, finds the navigation icons and buttons, and wires their taps. Subclasses call
 * `super.onCreate` and then add their own content into `baseLinearLayout`. The home, back and
 * settings icons act on flags that `getCurrentTopActivity` fills once in `onCreate` by scanning
 * the running tasks for known top activities. The two call icons open `DialogForCallOkBtn`, and
 * `onStart` and `onStop` keep `MyApplication.isAppInForeground` current.
 */
package com.jalvorio.solution.activity;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

public class BaseActivity extends FragmentActivity {

	LinearLayout baseLinearLayout ,baseLinearLayout_bottom, base_LY_top, base_LY_top2, base_layout_tab_back, base_layout_tab_back2;
	ImageView  base_layout_back_imageview , base_layout_back_imageview2, base_layout_my_Home_imageview, base_layout_my_setting_imageview;
	ImageView imgViewGal;
	Button sharee_btn, savee_btn;
	ImageView call_btn, call_btn1;
	Button mIClose;
	DialogForCallOkBtn dialogForEMailOkBtn;
	/**
	 * Static, so one value is shared by every instance of this class and its subclasses. It is set
	 * true when any task's top activity is `SettingActivity`, and cleared by the back icon, the
	 * home icon and the system back key. While it is true, the settings icon does nothing.
	 */
	static boolean isServiceFoundsetting = false;

	/**
	 * True when `DashboardActivity` topped some task when this screen was created; the home icon
	 * navigates only while this is false.
	 */
	boolean isServiceFound = false;
	/**
	 * When true, the back icon only clears the settings flag and stays on this screen.
	 */
	boolean isServiceFoundBackHome = false;
	/**
	 * Set when `FitBitLeaderboardListView` topped a task; it makes the back icon route to the
	 * dashboard instead of just finishing.
	 */
	boolean isServiceFoundBackHome2 = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	
		// Android requires window features to be requested before `setContentView`, or it throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_base);
		
		
		base_LY_top = (LinearLayout) findViewById(R.id.base_LY_top);
		base_LY_top2 = (LinearLayout) findViewById(R.id.base_LY_top2);
		base_layout_tab_back = (LinearLayout) findViewById(R.id.base_layout_tab_back);
		base_layout_tab_back2 = (LinearLayout) findViewById(R.id.base_layout_tab_back2);
		base_layout_back_imageview2 = (ImageView) findViewById(R.id.base_layout_back_imageview2);
		base_layout_my_setting_imageview = (ImageView) findViewById(R.id.base_layout_my_setting_imageview);
		base_layout_my_Home_imageview = (ImageView) findViewById(R.id.base_layout_my_Home_imageview);
		base_layout_back_imageview = (ImageView) findViewById(R.id.base_layout_back_imageview);
		sharee_btn = (Button) findViewById(R.id.sharee_btn);
		savee_btn = (Button) findViewById(R.id.savee_btn);
		call_btn1 = (ImageView) findViewById(R.id.call_btn1);
		mIClose = (Button) findViewById(R.id.base_layout_full_image_close);
		call_btn = (ImageView) findViewById(R.id.call_btn);


		// The scan runs only here, so all four flags describe the tasks as they stood at creation.
		// `isServiceFoundBackHome`, `isServiceFoundBackHome2` and `isServiceFoundsetting` are set
		// as side effects of this call.
		isServiceFound=getCurrentTopActivity(getApplicationContext());

		imgViewGal = (ImageView) findViewById(R.id.base_layout_gal_imageview);
		imgViewGal.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent i = new Intent(BaseActivity.this, TimeLineGallery.class);
				startActivity(i);
			}
		});

		mIClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});


		call_btn.setOnClickListener(new OnClickListener() {


			@Override
			public void onClick(View v) {

				// Each tap builds a new dialog and replaces the field reference. The dialog is not
				// cancelable, so only its own yes and no buttons close it. The transparent
				// background leaves only the inflated layout drawn.
				dialogForEMailOkBtn = new DialogForCallOkBtn(BaseActivity.this,
						getString(R.string.appointment_dialog_text1));
				dialogForEMailOkBtn.setCancelable(false);
				dialogForEMailOkBtn.getWindow().setBackgroundDrawable(
						new ColorDrawable(Color.TRANSPARENT));
				dialogForEMailOkBtn.show();

			}
		});

		call_btn1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				dialogForEMailOkBtn = new DialogForCallOkBtn(BaseActivity.this,
						getString(R.string.appointment_dialog_text1));
				dialogForEMailOkBtn.setCancelable(false);
				dialogForEMailOkBtn.getWindow().setBackgroundDrawable(
						new ColorDrawable(Color.TRANSPARENT));
				dialogForEMailOkBtn.show();

			}
		});






		// Trace: with `BackHome` false and `BackHome2` true, it resets `BackHome2`, opens the
		// dashboard and finishes. With both false, it just finishes. With `BackHome` true, only
		// the settings flag is cleared.
		base_layout_back_imageview.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				isServiceFoundsetting=false;

				if (isServiceFoundBackHome==false){

					if (isServiceFoundBackHome2==true){

						isServiceFoundBackHome2 = false;

						Intent mIntent = new Intent(BaseActivity.this, DashboardActivity.class);
						// `CLEAR_TOP` removes any activities above an existing dashboard in its
						// task, so the user lands on that instance rather than on a new copy
						// stacked above.
						mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(mIntent);
						finish();


					}else{

						finish();

					}



				}

			}
		});

		
		base_layout_my_setting_imageview.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) { 
				
                if(!isServiceFoundsetting){

					Intent mIntent = new Intent(BaseActivity.this,
							SettingActivity.class);
					startActivity(mIntent);
				}

			}
		});
		
		
		base_layout_my_Home_imageview.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				isServiceFoundsetting=false;
				// If a dashboard was found at creation, a tap only clears the settings flag.
				if (isServiceFound==false){
					Intent mIntent = new Intent(BaseActivity.this,
							DashboardActivity.class);
					mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(mIntent);
					finish();



				}

			}
		});

	}

	// The system back key clears the settings flag as the in-app back icon does.
	@Override
	public void onBackPressed() {
		isServiceFoundsetting = false;
		super.onBackPressed();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.activity_base, menu);

		return true;
	}
	
	
	/**
	 * Declared as an inner class, so `startActivity` in the yes button resolves to the enclosing
	 * activity's method, because `Dialog` has none of its own.
	 */
	public class DialogForCallOkBtn extends Dialog implements View.OnClickListener {

		Button okButton;
		Context mcontext1;
		Button cancel;
		TextView dialog_txt;
		
		
		public DialogForCallOkBtn(final Context context , String message1) {
			super(context);

			mcontext1 = context;
			
			// Must come before `setContentView`, as for the activity.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.dialog_invitation);

			okButton = (Button) findViewById(R.id.invitation_dialog_yes_btn);
			cancel = (Button) findViewById(R.id.invitation_dialog_no_btn);
			dialog_txt = (TextView) findViewById(R.id.invitation_dialog_txt);
			dialog_txt.setText("Call (555)010-0199 ?");
			
			okButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					final String phone = "5550100199";

					dismiss();

					// `ACTION_CALL` places the call at once without the dialer's confirmation;
					// Android requires the `CALL_PHONE` permission for it.
					final Intent callIntent = new Intent(Intent.ACTION_CALL);

					callIntent.setData(Uri.parse("tel:" + phone));
					startActivity(callIntent);
				}
			});

			
			cancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
				}
			});
			
		}
		
		
		/**
		 * The dialog's own click handler is empty; each button uses its own listener set in the
		 * constructor.
		 */
		@Override
		public void onClick(View v) {
			
		}

	}
		


	// Scans the running tasks for known top activities and updates the navigation flags.
	public boolean getCurrentTopActivity(Context context) {

		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// On newer Android versions the system limits this list to the caller's own tasks.
		List<ActivityManager.RunningTaskInfo> services = am.getRunningTasks(Integer.MAX_VALUE);
		// This local hides the field of the same name; the field changes only because `onCreate`
		// assigns the return value.
		boolean isServiceFound = false;
		// Only this flag and the local are reset per scan. `isServiceFoundBackHome2` and the
		// static settings flag are only ever set true here, so a true from an earlier match stays.
		isServiceFoundBackHome = false;
		for (int i = 0; i < services.size(); i++) {


			// Compares against the `ComponentName.toString()` form, ignoring case. Example: if the
			// dashboard tops any task, both this check and the one below fire, so the return value
			// and `isServiceFoundBackHome` both end true.
			if (services.get(i).topActivity.toString().equalsIgnoreCase("ComponentInfo{com.jalvorio.solution.activity/com.jalvorio.solution.activity.DashboardActivity}")) {
				isServiceFound = true;
			}

			if (services.get(i).topActivity.toString().equalsIgnoreCase("ComponentInfo{com.jalvorio.solution.activity/com.jalvorio.solution.activity.SettingActivity}")) {
				isServiceFoundsetting = true;
			}

			if (services.get(i).topActivity.toString().equalsIgnoreCase("ComponentInfo{com.jalvorio.solution.activity/com.jalvorio.solution.activity.DashboardActivity}")) {
				isServiceFoundBackHome = true;
			}

			if (services.get(i).topActivity.toString().equalsIgnoreCase("ComponentInfo{com.jalvorio.solution.activity/com.jalvorio.solution.activity.FitBitLeaderboardListView}")) {
				isServiceFoundBackHome2 = true;
			}



		}

		return isServiceFound;
	}

	/**
	 * Returns "DashboardActivity" when the dashboard tops any task, else an empty string. It also
	 * resets `isServiceFound` and `isServiceFoundBackHome` to false without setting them again, so
	 * after a call the home icon navigates and the back icon acts.
	 */
	public String getCurrentTopActivityStr(Context context) {

		String activityName = "";

		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> services = am.getRunningTasks(Integer.MAX_VALUE);
		isServiceFound = false;
		isServiceFoundBackHome = false;

		for (int i = 0; i < services.size(); i++) {


			if (services.get(i).topActivity.toString().equalsIgnoreCase("ComponentInfo{com.jalvorio.solution.activity/com.jalvorio.solution.activity.DashboardActivity}")) {

				activityName = "DashboardActivity";
			}

		}

		return activityName;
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
