/*
 * Hosts the vitamin reminder screens as fragments swapped into one container, starting with the
 * daily vitamin list built from reminders read through DatabaseHandler. The public methods let
 * those fragments switch the container to the add, edit or list screens, or pop two or three
 * back-stack entries at once; onBackPressed applies per-screen rules on top of that. Once, at
 * creation, it works out which known activity is on top of the running tasks, and the bottom
 * setting, home and back tabs use that result to decide whether to navigate. A reminder name
 * passed in the launch intent is shown in a dialog.
 */
package com.jalvorio.solution.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import com.aldalor.database.DatabaseHandler;
import com.example.barivitaminapp.fragment.AddNewProductFragment;
import com.example.barivitaminapp.fragment.AddReminderFragment;
import com.example.barivitaminapp.fragment.DailyVitaminFragment;
import com.example.barivitaminapp.fragment.EditReminderFragment;
import com.example.barivitaminapp.modal.VitaminReminderData;

import java.util.ArrayList;
import java.util.List;

public class LandingActivity extends FragmentActivity {
	private DatabaseHandler mDataHandler;
	private LinearLayout layoutFragments;
	/**
	 * The three tabs of the bottom bar; their listeners are attached at the end of onCreate.
	 */
	private LinearLayout settingLL, HomeLL, BackLL;

	/**
	 * Reminders read once in onCreate and handed to the first DailyVitaminFragment; list screens
	 * later built by fragmentVitaminList are created without them.
	 */
	ArrayList<VitaminReminderData> vitaminDataList;

	private boolean onLineSemFlag = false;
	private final String DASHBORD_ACTIVITY = "DashBord_Activity";
	private final String SETTING_ACTIVITY = "Setting_Activity";
	private final String ONLINESEMINAR_ACTIVITY = "OnLineSeminar_Activity";
	private final String FITBIT_ACTIVITY = "Fitbit_Activity";
	private final String FITBIT_LISTVIEW_ACTIVITY = "Fitbit_ListView_Activity";
	private final String FOOD_LISTVIEW_ACTIVITY = "FOOD_ListView_Activity";

	/**
	 * Tag of the top running activity, taken once in onCreate from getCurrentTopActivity. When no
	 * known activity matched it stays empty, and then the setting and home tabs always navigate
	 * and the back tab goes through onBackPressed.
	 */
	private String Current_Selected_Activity = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Must run before setContentView, since window features cannot be requested once content
		// has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_landing);

		// fragmentManager has to be set here, before any of the public fragment methods or
		// onBackPressed use it.
		fragmentManager = getSupportFragmentManager();
		mCurrentActivity = this;
		mDataHandler = DatabaseHandler.getDataBaseHandler(mCurrentActivity);

		layoutFragments = (LinearLayout) findViewById(R.id.layoutFragments);
		settingLL = (LinearLayout) findViewById(R.id.base_layout_tab_setting);
		HomeLL = (LinearLayout) findViewById(R.id.base_layout_tab_my_Home);
		BackLL = (LinearLayout) findViewById(R.id.base_layout_tab_back);

		vitaminDataList = mDataHandler.getVitaminReminderData();

		fragmentDailyVitamin = new DailyVitaminFragment(vitaminDataList);

		Current_Selected_Activity = getCurrentTopActivity(getApplicationContext());

		// The first screen is not added to the back stack, so pressing back on it leaves the
		// activity.
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		fragmentTransaction.replace(R.id.layoutFragments, fragmentDailyVitamin);
		fragmentTransaction.commit();

		// An extra named showAlert carries a reminder name; for example "Iron" shows the dialog
		// text "Time to take Iron".
		if(getIntent() != null) {
			if(getIntent().getStringExtra("showAlert") != null) {
				showDoalogPopUpVitamin(this, "Time to take "+ getIntent().getStringExtra("showAlert"));
			}
		}

		settingLL.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Skips opening settings when settings was found on top at creation.
				if(!Current_Selected_Activity.equalsIgnoreCase(SETTING_ACTIVITY)){
					Intent mIntent = new Intent(LandingActivity.this, SettingActivity.class);
					startActivity(mIntent);
				}
			}
		});

		HomeLL.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if(!Current_Selected_Activity.equalsIgnoreCase(DASHBORD_ACTIVITY)){
					Intent mIntent = new Intent(LandingActivity.this,
							DashboardActivity.class);
					// CLEAR_TOP brings back an existing dashboard instance and removes activities
					// above it, and finish then drops this one as well.
					mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(mIntent);
					finish();
				}

			}

		});

		BackLL.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// With the dashboard on top the activity simply closes; otherwise the tap gets the
				// same handling as the hardware back key.
				if(Current_Selected_Activity.equalsIgnoreCase(DASHBORD_ACTIVITY)){
					finish();
				} else {
					onBackPressed();
				}
			}
		});

	}

	/**
	 * Replaces the container with a fresh list screen without recording a back-stack entry, so
	 * back does not return to the replaced screen.
	 */
	public void fragmentVitaminList() {
		fragmentDailyVitamin =  new DailyVitaminFragment();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		fragmentTransaction.replace(R.id.layoutFragments, fragmentDailyVitamin);
		fragmentTransaction.commit();
	}

	/**
	 * Opens the add-reminder screen despite the method name, and records a back-stack entry so
	 * back returns to the previous screen.
	 */
	public void dailyVitaminFragment() {
		fragmentAddReminder = new AddReminderFragment();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		fragmentTransaction.addToBackStack(null);
		fragmentTransaction.replace(R.id.layoutFragments, fragmentAddReminder);
		fragmentTransaction.commit();
	}

	@Override
	public void onBackPressed() {
		// Hides the soft keyboard first, so it does not stay open over the screen that back
		// reveals.
		if(LandingActivity.this.getCurrentFocus()!=null){
			InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
		}
		Fragment mFragment = fragmentManager.findFragmentById(R.id.layoutFragments);
		// Back from the new-product screen pops two back-stack entries at once, after setting a
		// static marker on AddReminderFragment that the revealed screen can read.
		if(mFragment instanceof AddNewProductFragment) {
			AddReminderFragment.productFromScreen = "newProduct";
			fragmentManager.popBackStack();
			fragmentManager.popBackStack();
		} else if(mFragment instanceof EditReminderFragment) {
			// While the edit screen reports a changed time or product, back is swallowed and the
			// screen stays; with no changes, normal back handling applies.
			if(((EditReminderFragment)mFragment).changeInTime || ((EditReminderFragment)mFragment).changeInProduct) {
				// unsaved edits: stay on the edit screen
				;
			} else
				super.onBackPressed();
		}
		else {
			super.onBackPressed();
		}

	}

	/**
	 * Opens the edit screen for the given reminder id and records a back-stack entry, so back
	 * returns to the current screen.
	 */
	public void EditReminderFragment(String remId){
		Fragment fragment = new EditReminderFragment(remId);
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		fragmentTransaction.addToBackStack(null);
		fragmentTransaction.replace(R.id.layoutFragments, fragment);
		fragmentTransaction.commit();
	}

	public void popFromFragments() {
		// Pops the top two entries in one call by popping inclusively to the entry second from the
		// top; for example, with 5 entries it targets index 3 and leaves 3. With fewer than two
		// entries nothing happens.
		if(fragmentManager.getBackStackEntryCount()>0){
			if(fragmentManager.getBackStackEntryCount()>=2){
				int vaue=fragmentManager.getBackStackEntryCount()-2;
				FragmentManager.BackStackEntry value = fragmentManager.getBackStackEntryAt(vaue);
				fragmentManager.popBackStack(value.getId(),FragmentManager.POP_BACK_STACK_INCLUSIVE);
			}
		}
	}

	public void popThreeFragments() {
		// Same as popFromFragments but three deep: with 5 entries it pops inclusively from index 2
		// and leaves 2, and with fewer than three it does nothing.
		if(fragmentManager.getBackStackEntryCount()>0){
			if(fragmentManager.getBackStackEntryCount()>=3){
				int vaue=fragmentManager.getBackStackEntryCount()-3;
				FragmentManager.BackStackEntry value = fragmentManager.getBackStackEntryAt(vaue);
				fragmentManager.popBackStack(value.getId(),FragmentManager.POP_BACK_STACK_INCLUSIVE);
			}
		}
	}


	/**
	 * Walks the running tasks and returns the tag of the first task whose top activity matches one
	 * of six known component names, ignoring case, or an empty string when none match. A match on
	 * the video screen also sets onLineSemFlag.
	 */
	public String getCurrentTopActivity(Context context) {
		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> services = activityManager.getRunningTasks(Integer.MAX_VALUE);

		for (int i = 0; i < services.size(); i++) {
			Log.d("services.get(i).topActivity.toString()", services.get(i).topActivity.toString());
			if (services.get(i).topActivity.toString().equalsIgnoreCase(
					"ComponentInfo{com.lasVegas.main/com.lasVegas.main.DashboardActivity}")) {
				return DASHBORD_ACTIVITY;
			} else if (services.get(i).topActivity.toString().equalsIgnoreCase(
					"ComponentInfo{com.lasVegas.main/com.lasVegas.main.SettingActivity}")) {
				return SETTING_ACTIVITY;
			} else if (services.get(i).topActivity.toString().equalsIgnoreCase(
					"ComponentInfo{com.lasVegas.main/com.lasVegas.main.FitBitUserBoard}")) {
				return FITBIT_ACTIVITY;
			} else if (services.get(i).topActivity.toString().equalsIgnoreCase(
					"ComponentInfo{com.lasVegas.main/com.lasVegas.main.FitBitLeaderboardListView}")) {
				return FITBIT_LISTVIEW_ACTIVITY;
			} else if(services.get(i).topActivity.toString().equalsIgnoreCase(
					"ComponentInfo{com.lasVegas.main/com.lasVegas.main.BariVideoViewActivity}")) {
				onLineSemFlag = true;
				return ONLINESEMINAR_ACTIVITY;
			} else if(services.get(i).topActivity.toString().equalsIgnoreCase(
					"ComponentInfo{com.lasVegas.main/com.lasVegas.main.FoodListActivity}")) {
				return FOOD_LISTVIEW_ACTIVITY;
			}
		}
		return "";
	}


	/**
	 * Shows a non-cancelable dialog with two buttons; both only close it, so the choice has no
	 * further effect.
	 */
	public void showCallPopUp(String message, Activity currentActivity) {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
				currentActivity);
		alertDialogBuilder.setTitle("Vitamin Care Companion");
		alertDialogBuilder.setMessage(message).setCancelable(false)
		.setPositiveButton("Cancel",new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog,int id) {
				dialog.cancel();
			}
		})

		.setNegativeButton("Yes", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}

		});
		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
	}

	/**
	 * Static, so a reminder dialog can be shown over any activity. The theme is picked by platform
	 * level, and because the dialog cannot be cancelled it closes only through Ok.
	 */
	public static void showDoalogPopUpVitamin(Activity currentActivity,
			String messageStr) {
		final AlertDialog.Builder alertDialogBuilder;

		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			alertDialogBuilder = new AlertDialog.Builder(
					new ContextThemeWrapper(currentActivity,
							android.R.style.Theme_Holo_Light));
		} else {
			alertDialogBuilder = new AlertDialog.Builder(
					new ContextThemeWrapper(currentActivity,
							android.R.style.Theme_Dialog));
		}

		alertDialogBuilder.setTitle("Reminder");
		alertDialogBuilder
		.setMessage(messageStr)
		.setCancelable(false)
		.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();
			}
		});

		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
	}

	/**
	 * Fragment fields shared by the methods above; fragmentManager is assigned in onCreate.
	 */
	FragmentManager fragmentManager;
	FragmentTransaction fragmentTransaction;
	public Fragment mContent;
	public Fragment fragmentAddReminder;
	public Fragment fragmentDailyVitamin;
	private Activity mCurrentActivity;

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The shared foreground flag is set while this activity is visible and cleared when it
		// stops.
		MyApplication.isAppInForeground = true;
	}

	@Override
	protected void onStop() {
		super.onStop();
		MyApplication.isAppInForeground = false;
	}

	/**
	 * Hides the soft keyboard when clicked if any view has focus; no view in this class is given
	 * this listener.
	 */
	protected View.OnClickListener toggleButtonListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if(LandingActivity.this.getCurrentFocus()!=null){
				InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
			}
		}
	};
}
