/*
 * Builds the app's home dashboard and routes each tap to the screen behind it. onCreate shows the
 * layout, wires the header buttons and starts a chain of background tasks. YourAsyncTaskBariatric
 * fetches the clinic record and then starts YourAsyncTaskMainMenu, whose reply fills the menu
 * arrays that BaseImageAdapter draws. Tapping a row matches its label against the List_ constants
 * and either opens a screen directly or sets menu_id and runs a content task. Each content task
 * fetches the menu's JSON, checks a flag such as is_url, and starts a screen with bundle extras or
 * hands data over through static fields. The tasks share response fields and flags with one
 * another and with other screens.
 */
package com.jalvorio.solution.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.aldalor.constants.AldaLorConstants;
import com.aldalor.controller.BridaNor_ParseMethodInterface;
import com.aldalor.controller.PostMethodInterface;
import com.aldalor.model.DischargeBean;
import com.aldalor.model.LocalEventBean;
import com.aldalor.model.LocationBean;
import com.aldalor.model.Map_Bean;
import com.aldalor.utils.AldaLorUtils;
import com.aldalor.utils.PreferenceUtils;
import com.bridanor.android.service.BridaNor_CommonMethodParsing;
import com.bridanor.android.service.CommonPostMethodBridanor;
import com.capricorn.ArcMenu;
import com.flurry.android.FlurryAgent;
import com.jalvorio.solution.activity.nutrition.NutritionTrackerHome;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Home activity with the dashboard list, the plus-button arc menu, the call and journey buttons,
 * and one AsyncTask per server-backed menu entry; the layout comes from BaseActivity, with the
 * dashboard inflated into its base container.
 */
public class DashboardActivity extends BaseActivity {

	/**
	 * Row labels that the click handler in getView compares against the names taken from the main
	 * menu reply; a row whose label matches none of them does nothing when tapped; these are
	 * public, static and not final, so any change to one alters matching for every later tap.
	 */
	public static String List_Newbie = "Patient Checklist";
	public static String List_Fitbit_Challenge = "Steps";
	public static String List_Contact_Doctor = "Contact Us";
	public static String List_Our_Physicians = "Our Surgeons";
	public static String List_Calendar = "Calendar";
	public static String List_Online_Seminar = "Online Seminar";
	public static String List_Make_An_Appointment = "Make An Appointment";
	public static String List_Ask_Dietitian = "Ask Our Dietitian";
	public static String List_Vitamins_Supplements = "Vitamins & Supplements";
	public static String List_Recipes = "Recipes";
	public static String List_Weight_Loss_Surgery = "Weight Loss Surgery";
	public static String List_Discharge_Instructions = "Discharge Paperwork";
	public static String List_Perioperative_Diet = "Peri-Operative Diet";
	public static String List_Before_After = "Success Stories";
	public static String List_Map = "Map";
	public static String List_FAQs = "FAQs";
	public static String List_About_Us = "About Us";
	public static String List_Support_Group = "Support Group";
	public static String List_Our_Videos = "Our Videos";
	public static String List_Noti_Message = "Messages";

	/**
	 * Source of the row labels and icons once the main menu reply is parsed.
	 */
	private DashbordItems mDashbordItems;
	private Context mcontext;

	/**
	 * Row labels and icons for the adapter, paired by index; both stay null until
	 * YourAsyncTaskMainMenu succeeds, and no adapter is set before then.
	 */
	private String[] mDashBordItemArray = null;
	private Integer[] mDashBordImageArray = null;

	LinearLayout llContent, lldesign, base_LY_top;

	LayoutInflater inflator;

	ListView listView;

	ImageLoader imageloader;

	SharedPreferences myPrefs1;

	/**
	 * Checklist rows from the discharge reply; YourAsyncTaskDischargePa replaces this list before
	 * starting DischargePaperCheckNew, so the rows travel outside the intent.
	 */
	public static ArrayList<DischargeBean> ParseDisChargeContent = null;

	/**
	 * Question and answer pairs, filled by YourAsyncTaskFaq on its non-URL path, each element
	 * holding [question, answer].
	 */
	static ArrayList<String[]> arrayList;
	static ArrayList<String[]> arrayListWeightloss;

	/**
	 * Raw reply shared by the About Us, Weight Loss Surgery and FAQ tasks; being static, it holds
	 * the last reply from any of them.
	 */
	public static String WeightLossGetResponceForParse;
	static boolean FlagVitaminsTitle = false;

	ImageView daskboard_call_btn;
	Button dashboard_LY_Middle2_imageView, imgViewNutTracker;

	private Button btnViewMyJourney;
	private Button btnViewPluse;
	private Button btnViewTimeLine;

	private ArrayList<LocalEventBean> localEventArray;

	/**
	 * Raw vitamins reply, static so it outlives the task that set it.
	 */
	public static String GetResponceForParseVitamins = "";

	/**
	 * Raw reply shared by the main menu, pre-op, discharge, support group, promise and seminar
	 * tasks; whichever task wrote last is the one a parse reads.
	 */
	String GetResponceForParse = "";

	String GetResponceForParseBart = "";
	ArrayList<String[]> GetResponceArray = null;
	ArrayList<String[]> GetResponceArrayBart = null;
	String bariatic_name = "";
	String bariatic_image = "";
	/**
	 * Fixed clinic and location parameters sent with the requests below; never changed in this
	 * class.
	 */
	String clinic_id = "38";
	String user_id = "";
	/**
	 * Set by the row click handler just before a content task runs; doInBackground reads it when
	 * it runs, so the value sent is the one last assigned.
	 */
	String menu_id = "";
	String location_id = "1";

	String GetResponceForParse2 = null;
	ArrayList<Map_Bean> GetResponceArray2;

	/**
	 * 0 after the seminar reply gave a URL, 1 after it gave embed markup; static, so the last
	 * outcome stays visible after this task ends.
	 */
	static int onlinsemi = 0;

	/**
	 * Coordinates and title from the first map entry, written only by YourAsyncTaskMap.
	 */
	Double lati = 0.0;
	Double lngi = 0.0;
	String title = "";
	double latitude = 0.0;
	double longitude = 0.0;

	GPSTracker gps;

	MapActivityFirst cus;

	Button home_time_line_btn;

	/**
	 * Held in a field so the call dialog object stays reachable from the activity after the click
	 * that created it.
	 */
	DialogForCallOkBtn dialogForEMailOkBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The superclass sets the base layout, so the findViewById calls below can find
		// baseLinearLayout and base_LY_top.
		super.onCreate(savedInstanceState);

		mDashbordItems = DashbordItems.getDashbordItems();
		mcontext = this;

		getLayoutInflater();

		llContent = (LinearLayout) findViewById(R.id.baseLinearLayout);
		lldesign = new LinearLayout(this);

		// Replaces the empty layout made just above with the inflated dashboard and adds it inside
		// the base container, so later lookups through llContent find the dashboard's buttons.
		lldesign = (LinearLayout) getLayoutInflater().inflate(R.layout.dashboard, null);
		llContent.addView(lldesign);

		base_LY_top = (LinearLayout) findViewById(R.id.base_LY_top);

		listView = (ListView) findViewById(R.id.dashboard_LY_Bottom_listView);
		daskboard_call_btn = (ImageView) llContent.findViewById(R.id.daskboard_call_btn);
		btnViewMyJourney = (Button) llContent.findViewById(R.id.home_my_journey);

		btnViewPluse = (Button) llContent.findViewById(R.id.home_btn_pluse);

		btnViewTimeLine = (Button) llContent.findViewById(R.id.home_timeLine_btn);

		// The back image view comes from BaseActivity; it is shown on the dashboard.
		base_layout_back_imageview.setVisibility(View.VISIBLE);

		imageloader = new ImageLoader(getApplicationContext());
		GetResponceArray = new ArrayList<String[]>();
		GetResponceArrayBart = new ArrayList<String[]>();

		// Cleared each time the dashboard is created, so that flag starts false whenever the home
		// screen is rebuilt.
		FitBitGetScreen.intentFlagNoThanks = false;

		myPrefs1 = PreferenceManager.getDefaultSharedPreferences(this);

		daskboard_call_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				dialogForEMailOkBtn = new DialogForCallOkBtn(DashboardActivity.this,
						getString(R.string.appointment_dialog_text1));
				// Not cancelable, so the back key does not close it; only the dialog's own
				// controls do.
				dialogForEMailOkBtn.setCancelable(false);
				// A transparent window background, so only the dialog's own layout shows.
				dialogForEMailOkBtn.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
				dialogForEMailOkBtn.show();

			}
		});

		btnViewMyJourney.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(DashboardActivity.this, MyJourneyScreenFirst.class);
				startActivity(i);
				FlurryAgent.logEvent("My Journey Information");
			}
		});

		btnViewTimeLine.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(DashboardActivity.this, TimeLineGallery.class);
				startActivity(i);
			}
		});

		btnViewPluse.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// On the first use the data-sharing notice is shown instead of the menu; its Ok
				// button replays this click.
				if (!PreferenceUtils.getTrackerFirstTym(DashboardActivity.this)) {
					
					showDoalogPopUpNut(DashboardActivity.this, "This nutrition tracker syncs to a dashboard accessible by Weight Care Clinic staff. By using this nutrition tracker you agree that staff can review/monitor your nutrition as needed.");

					// Stored as soon as the notice appears, before Ok can be tapped, so the
					// replayed click takes the else branch once getTrackerFirstTym returns the
					// stored true.
					PreferenceUtils.setTrackerFirstTym(DashboardActivity.this, true);

				} else {

					plusViewDialog();

				}
			}
		});

		// Starts the load chain: the bariatric task, then from its onPostExecute the main menu
		// task, which fills the list.
		new YourAsyncTaskBariatric().execute();

		arrayListWeightloss = new ArrayList<String[]>();

		// Falls back to "nothing" when no user id is stored; the main menu task reads this field
		// later, and since onPostExecute runs on the main thread after onCreate returns, the
		// assignment is in place by the time the menu task starts.
		user_id = PreferenceManager.getDefaultSharedPreferences(this).getString("user_id", "nothing");

		AldaLorConstants.USER_ID = user_id;

		// Hides the base header on this screen.
		base_LY_top.setVisibility(View.GONE);

	}

	/**
	 * The arc menu dialog; initArcMenu's item listeners dismiss it, so plusViewDialog sets it
	 * before they can fire.
	 */
	private Dialog menuDialog;

	/**
	 * Shows the plus menu as a dialog holding an ArcMenu with six icons, then expands it slightly
	 * after showing.
	 */
	private void plusViewDialog() {
		// A full-screen theme with no title bar, so the dimmed background covers the screen.
		menuDialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar);
		menuDialog.setContentView(R.layout.arc_menu_layout);
		menuDialog.setCancelable(true);

		final ArcMenu arcMenu2 = (ArcMenu) menuDialog.findViewById(R.id.arc_menu_2);
		menuDialog.setTitle(null);
		// An ARGB colour with alpha CC over black, so the dashboard stays dimly visible behind the
		// menu.
		menuDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#CC000000")));
		// Hands the dialog and activity to the ArcMenu before items are added.
		arcMenu2.setDialog(menuDialog, this);
		this.initArcMenu(arcMenu2, new int[] { R.drawable.home_summary, R.drawable.home_water, R.drawable.home_food,
				R.drawable.home_weights, R.drawable.home_timer, R.drawable.home_vita_reminder });

		menuDialog.show();

		// Waits 100 ms off the UI thread, then posts doExpand back to it, so the expansion runs
		// after show() has been called.
		new Thread(new Runnable() {
			public void run() {
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				DashboardActivity.this.runOnUiThread(new Runnable() {
					public void run() {
						arcMenu2.doExpand();
					}
				});
			}
		}).start();

	}

	/**
	 * Adds one ImageView per drawable and a listener keyed on its index; the order of the array
	 * fixes which screen each icon opens.
	 */
	private void initArcMenu(ArcMenu menu, int[] itemDrawables) {
		final int itemCount = itemDrawables.length;

		for (int i = 0; i < itemCount; i++) {
			ImageView item = new ImageView(this);
			item.setImageResource(itemDrawables[i]);

			final int position = i;
			menu.addItem(item, new View.OnClickListener() {
				public void onClick(View v) {
					// Closes the menu before starting the next screen, whichever icon was tapped.
					menuDialog.dismiss();
					// Indexes 0 to 2 open NutritionTrackerHome with a module name in B_Key_Value:
					// summary, water, food diary.
					if (position == 0) {
						Intent i = new Intent(DashboardActivity.this, NutritionTrackerHome.class);

						Bundle dataBundle = new Bundle();
						dataBundle.putString(NutritionTrackerHome.B_Key_Value, "Summary_Module");
						i.putExtras(dataBundle);
						startActivity(i);

					} else if (position == 1) {
						Intent i = new Intent(DashboardActivity.this, NutritionTrackerHome.class);

						Bundle dataBundle = new Bundle();
						dataBundle.putString(NutritionTrackerHome.B_Key_Value, "Water_Module");
						i.putExtras(dataBundle);
						startActivity(i);

					} else if (position == 2) {
						Intent i = new Intent(DashboardActivity.this, NutritionTrackerHome.class);
						Bundle dataBundle = new Bundle();
						dataBundle.putString(NutritionTrackerHome.B_Key_Value, "Food_Diary_Module");
						i.putExtras(dataBundle);
						startActivity(i);

					} else if (position == 3) {

						Intent i = new Intent(DashboardActivity.this, WeighMe.class);
						startActivity(i);

					} else if (position == 4) {
						Intent i = new Intent(DashboardActivity.this, JournalActivity.class);
						Bundle dataBundle = new Bundle();
						// The timer opens on its instruction fragment if the timer setting flag is
						// set, or if all three interval times are zero; for example, eat-to-drink
						// 0, drink-to-eat 0, eat-to-eat 0 gives TIMER_INSTRUCTION_FRAGMENT, while
						// any non-zero one (with the flag off) gives TIMER_MAIN_FRAGMENT.
						if (PreferenceUtils.gettimer_Setting_show(DashboardActivity.this)) {
							dataBundle.putString(JournalActivity.B_fragment_Value, "TIMER_INSTRUCTION_FRAGMENT");
						} else if (PreferenceUtils.getEattoDrinkTime(DashboardActivity.this) == 0 && PreferenceUtils.getDrinkToEatTime(DashboardActivity.this) == 0 && PreferenceUtils.getEatToEatTime(DashboardActivity.this) == 0) {
							dataBundle.putString(JournalActivity.B_fragment_Value, "TIMER_INSTRUCTION_FRAGMENT");
						} else {
							dataBundle.putString(JournalActivity.B_fragment_Value, "TIMER_MAIN_FRAGMENT");
						}
						i.putExtras(dataBundle);
						startActivity(i);
					} else {
						// Index 5, and any index past it, opens LandingActivity.
						Intent intent = new Intent(DashboardActivity.this, LandingActivity.class);
						startActivity(intent);
					}
				}
			});
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 2 is the login started from the steps row; on success, isForDashBoard is
		// set so the next steps tap opens the board without logging in again, and the board is
		// opened now.
		if (requestCode == 2 && resultCode == RESULT_OK) {
			MyApplication.isForDashBoard = true;
			Intent i = new Intent(DashboardActivity.this, FitBitUserBoard.class);
			startActivity(i);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Tracks whether any screen of this activity is visible, through a shared application
		// flag.
		MyApplication.isAppInForeground = true;
	};

	@Override
	protected void onStop() {
		super.onStop();
		MyApplication.isAppInForeground = false;
	};

	/**
	 * First task of the load chain: fetches the clinic record, keeps the first row in preferences,
	 * and always hands off to the main menu task.
	 */
	class YourAsyncTaskBariatric extends AsyncTask<Void, Void, Void> {

		/**
		 * Shown for the request and dismissed at the start of onPostExecute, before the menu task
		 * opens its own.
		 */
		private ProgressDialog _ProgressDialog;

		@Override
		protected void onPreExecute() {
			_ProgressDialog = ProgressDialog.show(DashboardActivity.this, "", "Loading", true);
		}

		protected Void doInBackground(Void... params) {
			try {
				PostMethodInterface commonPost = new CommonPostMethodBridanor();
				// Failure anywhere in this block leaves GetResponceArrayBart as the empty list
				// made in onCreate, so onPostExecute skips saving.
				GetResponceForParseBart = commonPost.bariatric(clinic_id, location_id);
				BridaNor_ParseMethodInterface commonMethodPars = new BridaNor_CommonMethodParsing();
				// The parse adds the clinic's locations to this list; saved under "location" below.
				Doctor_intro_activity.arrayListOfLocation = new ArrayList<LocationBean>();
				GetResponceArrayBart = commonMethodPars.getBariatricModelParse(GetResponceForParseBart);
				Log.d("GetResponceForParseBart------------------------------------", GetResponceForParseBart);
			} catch (Exception e) {
				// The list gains nothing here; the main menu task still runs from onPostExecute.
				GetResponceArray.addAll(new ArrayList<String[]>());
			}
			return null;
		}

		/**
		 * Saves name, image and clinic name from the first row, then starts the main menu task on
		 * both the normal and the exception path.
		 */
		protected void onPostExecute(Void result) {
			_ProgressDialog.dismiss();

			try {
				// A row needs at least four elements: index 0 is the name, 2 the image, 3 the
				// clinic name; a shorter row throws and lands in the catch, which still starts the
				// menu task.
				if (GetResponceArrayBart.size() != 0) {
					bariatic_image = GetResponceArrayBart.get(0)[2];
					bariatic_name = GetResponceArrayBart.get(0)[0];
					
					// commit() writes the preferences before the next line runs.
					SharedPreferences.Editor prefsEditorrr = myPrefs1.edit();
					prefsEditorrr.putString("bariatric_name", GetResponceArrayBart.get(0)[0]);
					prefsEditorrr.putString("bari_image", GetResponceArrayBart.get(0)[2]);
					prefsEditorrr.putString("clinic_name1", GetResponceArrayBart.get(0)[3]);
					// The location list is saved only when the bariatric reply had rows.
					prefsEditorrr.commit();
					AldaLorUtils.setFavouriteListForStories(DashboardActivity.this, "location",
							Doctor_intro_activity.arrayListOfLocation);

				}
				// Runs only after this task is done, so the two requests never overlap from this
				// chain.
				new YourAsyncTaskMainMenu().execute();
			} catch (Exception e) {

				new YourAsyncTaskMainMenu().execute();
				GetResponceArrayBart.addAll(new ArrayList<String[]>());
			}
		}

	}

	/**
	 * Second task of the load chain: fetches the menu for this clinic and user and this month's
	 * local events, then builds the list adapter.
	 */
	class YourAsyncTaskMainMenu extends AsyncTask<Void, Void, Void> {
		private ProgressDialog _ProgressDialog;

		protected void onPreExecute() {
			_ProgressDialog = ProgressDialog.show(DashboardActivity.this, "", "Loading", true);
		}

		protected Void doInBackground(Void... params) {
			try {
				PostMethodInterface commonPost = new CommonPostMethodBridanor();
				// The menu is parsed and assigned before the event request, so an event failure
				// still leaves the menu for onPostExecute to build.
				GetResponceForParse = commonPost.mainMenu(clinic_id, user_id);
				BridaNor_ParseMethodInterface commonMethodPars = new BridaNor_CommonMethodParsing();
				GetResponceArray = commonMethodPars.getMainmenuModelParse(GetResponceForParse);

				// Calendar.MONTH is zero-based, so the request adds one; month index 2 in year Y
				// is sent as "3-Y".
				Calendar now = Calendar.getInstance();

				int year = now.get(Calendar.YEAR);
				int month = now.get(Calendar.MONTH); // Note: zero based!
				String responseLocalNoti = commonPost.localNotification(clinic_id, (month + 1) + "-" + year);
				// Parsed with the activity as context; stored in localEventArray.
				localEventArray = commonMethodPars.getLocalNotificationParse(DashboardActivity.this, responseLocalNoti);

				Log.d("", GetResponceForParse);
			} catch (Exception e) {
				GetResponceArray.addAll(new ArrayList<String[]>());
			}
			return null;
		}

		/**
		 * Builds the adapter from the first menu row; an empty list leaves the screen with no
		 * rows.
		 */
		protected void onPostExecute(Void result) {
			try {
				if (GetResponceArray.size() != 0) {
					// The label and icon arrays are read together by the adapter and must be
					// paired by index, with at least as many icons as labels, or getView throws.
					mDashBordItemArray = (mDashbordItems.getDashBorditemList(GetResponceArray.get(0)));
					mDashBordImageArray = (mDashbordItems.getDashBordimages());
					listView.setAdapter(new BaseImageAdapter(DashboardActivity.this));
				}
			} catch (Exception e) {
				GetResponceArray.addAll(new ArrayList<String[]>());
			}
			// Dismissed after the adapter is set, and after the catch too, so the loading dialog
			// always closes.
			_ProgressDialog.dismiss();
		}
	}

	// code for Listview Adapter Called

	public class BaseImageAdapter extends BaseAdapter {

		/**
		 * Fields of the most recent getView call; each call overwrites them.
		 */
		View rowView, lastView;
		Context ctx;
		int value = 0;

		public BaseImageAdapter(Context context) {
			ctx = context;
		}

		@Override
		public int getCount() {
			// Row count follows the labels only; the icon array is indexed with the same
			// positions.
			return mDashBordItemArray.length;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// convertView is not reused; a fresh row is inflated on every call.
			rowView = convertView;
			LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			rowView = inflater.inflate(R.layout.dashboard_listitem, parent, false);
			ViewHolder viewHolder = new ViewHolder();

			viewHolder.imageView = (ImageView) rowView.findViewById(R.id.dashboard_listitem_LY_top_imageView);
			viewHolder.textView = (TextView) rowView.findViewById(R.id.dashboard_listitem_LY_top_textView);
			viewHolder.dashboard_listitem_LY_top = (LinearLayout) rowView.findViewById(R.id.dashboard_listitem_LY_top);

			viewHolder.textView.setText(mDashBordItemArray[position]);
			viewHolder.imageView.setImageResource(mDashBordImageArray[position]);
			// The row's position is stored as its tag, and the click handler reads it back to find
			// the label.
			viewHolder.dashboard_listitem_LY_top.setTag(position);
			
			viewHolder.dashboard_listitem_LY_top.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Looks up the label of the tapped row through the tag, not through the
					// getView position.
					String userTypes = mDashBordItemArray[(Integer) v.getTag()];

					// The returned value is not used.
					myPrefs1.getString("success", "nothing");
					// This label and List_Noti_Message match ignoring case; every other label must
					// match exactly.
					if (userTypes.equalsIgnoreCase(List_Newbie)) {

						 Intent i = new Intent(DashboardActivity.this, JournalActivity.class);
						 Bundle dataBundle = new Bundle();
						 dataBundle.putString(JournalActivity.B_fragment_Value, "NEWBIE_FIRST_FRAGMENT");
						 i.putExtras(dataBundle);
						 startActivity(i);
					} else if (userTypes.equals(List_Fitbit_Challenge)) {
						// Steps routing uses the popup answer ("yes" or "no", stored by showpopup)
						// and two device flags; with no device connected it prompts, whatever the
						// answer.
						if (PreferenceUtils.getstep_chlng_popup(mcontext).equalsIgnoreCase("yes")
								&& !PreferenceUtils.getfitbit_status(mcontext)
								&& !PreferenceUtils.getJawbone_status(mcontext)) {
							showpopup(mcontext, "Connect a device to track your steps.");
						} else if (PreferenceUtils.getstep_chlng_popup(mcontext).equalsIgnoreCase("no")
								&& !PreferenceUtils.getfitbit_status(mcontext)
								&& !PreferenceUtils.getJawbone_status(mcontext)
								&& !PreferenceUtils.getJawbone_status(mcontext)) {
							showpopup(mcontext, "Connect a device to track your steps.");
						} else if (PreferenceUtils.getstep_chlng_popup(mcontext).equalsIgnoreCase("yes")
								&& PreferenceUtils.getfitbit_status(mcontext)) {
							// After a successful login, onActivityResult set this flag; the tap
							// clears it and opens the board, so only the next tap skips the login.
							if (MyApplication.isForDashBoard) {
								MyApplication.isForDashBoard = false;
								Intent i = new Intent(DashboardActivity.this, FitBitUserBoard.class);
								startActivity(i);
							} else {
								Intent intent = new Intent(DashboardActivity.this, StepFitBitLogin.class);
								// Request code 2 ties the result back to onActivityResult.
								startActivityForResult(intent, 2);
							}
						} else if (PreferenceUtils.getstep_chlng_popup(mcontext).equalsIgnoreCase("yes")
								&& PreferenceUtils.getJawbone_status(mcontext)) {
							Intent i = new Intent(DashboardActivity.this, FitBitUserBoard.class);
							startActivity(i);
						} else if (PreferenceUtils.getstep_chlng_popup(mcontext).equalsIgnoreCase("no")
								&& PreferenceUtils.getfitbit_status(mcontext)) {
							if (MyApplication.isForDashBoard) {
								MyApplication.isForDashBoard = false;
								Intent i = new Intent(DashboardActivity.this, FitBitUserBoard.class);
								startActivity(i);
							} else {
								Intent intent = new Intent(DashboardActivity.this, StepFitBitLogin.class);
								startActivityForResult(intent, 2);
							}
						} else if (PreferenceUtils.getstep_chlng_popup(mcontext).equalsIgnoreCase("no")
								&& PreferenceUtils.getJawbone_status(mcontext)) {
							Intent i = new Intent(DashboardActivity.this, FitBitUserBoard.class);
							startActivity(i);
						} else if (!PreferenceUtils.getJawbone_status(mcontext)
								&& !PreferenceUtils.getfitbit_status(mcontext)) {
							// Reached when the popup answer is neither "yes" nor "no" and no
							// device is connected.
							showpopup(mcontext, "Connect a device to track your steps.");
						} else {
							// Reached when the popup answer is neither "yes" nor "no" and a device
							// is connected; the board opens without the login step, whichever
							// device it is.
							Intent i = new Intent(DashboardActivity.this, FitBitUserBoard.class);
							startActivity(i);
						}
						FlurryAgent.logEvent("Step Challenge Information");

					} else if (userTypes.equals(List_Contact_Doctor)) {
						Intent i = new Intent(DashboardActivity.this, ContactDoctorActivity.class);
						startActivity(i);
						FlurryAgent.logEvent("Contact Us Information");
					} else if (userTypes.equals(List_Our_Physicians)) {
						Intent i = new Intent(DashboardActivity.this, ContactSurgenActivity.class);
						startActivity(i);
						FlurryAgent.logEvent("Our Team Information");
					} else if (userTypes.equals(List_Ask_Dietitian)) {
						Intent i = new Intent(DashboardActivity.this, AskForDitician.class);
						startActivity(i);
						FlurryAgent.logEvent("Ask A Dietitian Information");
					} else if (userTypes.equals(List_Calendar)) {
						Intent i = new Intent(DashboardActivity.this, CalenderPage.class);
						startActivity(i);
						FlurryAgent.logEvent(" Calender Information");
					} else if (userTypes.equals(List_Make_An_Appointment)) {
						Intent i = new Intent(DashboardActivity.this, AppointmentPage.class);

						startActivity(i);
						FlurryAgent.logEvent("Appointment Requests");

					} else if (userTypes.equals(List_Recipes)) {
						Intent i = new Intent(DashboardActivity.this, RecipesPage.class);
						startActivity(i);
						FlurryAgent.logEvent("Recipes Information");

					} else if (userTypes.equals(List_Weight_Loss_Surgery)) {
						// Each server-backed row sets menu_id first, since the task reads it when
						// it runs; the numbers are those the code sends for each section.
						menu_id = "10";
						new YourAsyncTaskWeightLossSur().execute();
						FlurryAgent.logEvent("Weight Loss Surgery Information");

					} else if (userTypes.equals(List_FAQs)) {
						menu_id = "12";
						new YourAsyncTaskFaq().execute();
						FlurryAgent.logEvent("FAQ Information");

					} else if (userTypes.equals(List_Vitamins_Supplements)) {
						menu_id = "36";
						new YourAsyncTaskVictaminsUrl().execute();
						FlurryAgent.logEvent("Vitamins & Supplements Information");

					} else if (userTypes.equals(List_About_Us)) {
						menu_id = "13";
						new YourAsyncTaskAboutUs().execute();
						FlurryAgent.logEvent("About Us Information");

					} else if (userTypes.equals(List_Online_Seminar)) {
						menu_id = "5";
						new YourAsyncTaskOnLineSeminar().execute();
						FlurryAgent.logEvent("Online Seminar Information");

					} else if (userTypes.equals(List_Discharge_Instructions)) {
						menu_id = "19";
						new YourAsyncTaskDischargePa().execute();
						FlurryAgent.logEvent("Discharge Instructions Information");

					} else if (userTypes.equals(List_Map)) {

						// The map row sets menu_id but starts MapActivityFirst directly, with no
						// task.
						menu_id = "11";
						Intent i = new Intent(DashboardActivity.this, MapActivityFirst.class);
						startActivity(i);
						FlurryAgent.logEvent("Map Information");

					} else if (userTypes.equals("Discharge Paperwork")) {
						menu_id = "19";
						new YourAsyncTaskDischargePa().execute();
						FlurryAgent.logEvent("Discharge Instructions Information");

					} else if (userTypes.equals(List_Perioperative_Diet)) {
						menu_id = "20";
						new YourAsyncTaskPreOp().execute();
						FlurryAgent.logEvent("Pre-Op Diet Information");
					} else if (userTypes.equals(List_Before_After)) {
						Intent i = new Intent(DashboardActivity.this, BeforeAfterPatientList.class);
						startActivity(i);

					} else if (userTypes.equals(List_Support_Group)) {

						menu_id = "6";
						new YourAsyncTaskSupportGroupUrl().execute();
						FlurryAgent.logEvent("Support Group Section Browse");

					} else if (userTypes.equals(List_Our_Videos)) {
						// The videos page URL is built from the server root, not fetched.
						String url = AldaLorConstants.SERVER_ROOT + "our-videos";
						Intent intent = new Intent(DashboardActivity.this, WebViewActivity.class);
						Bundle bundle = new Bundle();
						bundle.putString("B_KEY_URL", url);
						intent.putExtras(bundle);
						startActivity(intent);
						FlurryAgent.logEvent("Our Videos Information");
					} else if (userTypes.equalsIgnoreCase(List_Noti_Message)) {
						Intent intent = new Intent(DashboardActivity.this, PushMessageListActivity.class);
						startActivity(intent);
						FlurryAgent.logEvent("Message Information");
					}

				}
			});
			
			// The same freshly inflated row is returned every time, with its listener attached.
			return rowView;
		}
	}
	
	
	/**
	 * Groups the three views of one row while getView fills them.
	 */
	public class ViewHolder {

		ImageView imageView;
		TextView textView;
		LinearLayout dashboard_listitem_LY_top;

	}

	@Override
	public void finish() {
		// Ends the Flurry session when the dashboard is finished through finish().
		super.finish();
		Log.d("", "On finish Section");
		FlurryAgent.onEndSession(DashboardActivity.this);
	}

	/**
	 * Fetches the peri-operative diet section (menu_id "20") and opens a web page or the diet
	 * list.
	 */
	class YourAsyncTaskPreOp extends AsyncTask<Void, Void, Void> {

		ProgressDialog _ProgressDialog;

		@Override
		protected void onPreExecute() {
			_ProgressDialog = ProgressDialog.show(DashboardActivity.this, "", "Loading", true);

		}

		@Override
		protected Void doInBackground(Void... params) {

			try {

				PostMethodInterface commonPost = new CommonPostMethodBridanor();

				// Uses the same supportGroup request as several other sections, with menu_id
				// picking the section.
				GetResponceForParse = commonPost.supportGroup(clinic_id, menu_id);

				Log.d("GetResponceForParse------------------------------------", GetResponceForParse);

			} catch (Exception e) {
				String error = new String();
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// A failed request leaves the shared reply as it was, so this parse reads whatever an
			// earlier task stored there, or fails and opens nothing.
			try {
				// When is_url is "1", the URL goes to FaqPage under the "url" key it reads.
				// Otherwise content, title and image go to the diet list screen. Any parse failure
				// opens nothing, and the dialog still closes below.
				JSONObject myjson1 = new JSONObject(GetResponceForParse).getJSONObject("response");
				if (myjson1.getString("is_url").equals("1")) {

					String url = myjson1.getString("url");
					Intent intent = new Intent(DashboardActivity.this, FaqPage.class);
					Bundle bundle = new Bundle();
					bundle.putString("url", url);
					bundle.putString("fbb", "hello");
					intent.putExtras(bundle);
					startActivity(intent);
				} else {
					Intent intent = new Intent(DashboardActivity.this, PreOpDietNewList.class);
					Bundle bundle = new Bundle();
					String content = myjson1.getString("content");
					String title = myjson1.getString("title");
					String picture = myjson1.getString("image");
					bundle.putString("content", content);
					bundle.putString("title", title);
					bundle.putString("picture", picture);
					intent.putExtras(bundle);
					startActivity(intent);
				}
			} catch (Exception e) {
				String error = new String();
			}

			// Dismissed after the catch, so the dialog closes on every path.
			_ProgressDialog.dismiss();

		}
	}

	// Code for DischargePaperwork
	class YourAsyncTaskDischargePa extends AsyncTask<Void, Void, Void> {

		/**
		 * Discharge task: when is_url is not "1" it collects checklist rows and opens
		 * DischargePaperCheckNew; otherwise it opens FaqPage with the URL.
		 */
		ProgressDialog _ProgressDialog;

		@Override
		protected void onPreExecute() {
			_ProgressDialog = ProgressDialog.show(DashboardActivity.this, "", "Loading", true);

		}

		@Override
		protected Void doInBackground(Void... params) {

			try {

				PostMethodInterface commonPost = new CommonPostMethodBridanor();

				// Unlike the other content requests, this one also sends user_id.
				GetResponceForParse = commonPost.DisCharge(clinic_id, menu_id, user_id);

				Log.d("GetResponceForParse------------------------------------", GetResponceForParse);

			} catch (Exception e) {
				String error = new String();
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			try {
				// Any missing key (response, is_url, title, image, content_details or a row field)
				// throws and nothing opens.
				JSONObject myjson1 = new JSONObject(GetResponceForParse).getJSONObject("response");
				// The checklist is built only on the non-URL branch.
				if (!myjson1.getString("is_url").equals("1")) {
					Intent intent = new Intent(DashboardActivity.this, DischargePaperCheckNew.class);
					Bundle bundle = new Bundle();
					String title = myjson1.getString("title");
					String picture = myjson1.getString("image");
					bundle.putString("menu_id", menu_id);
					bundle.putString("title", title);
					bundle.putString("picture", picture);
					intent.putExtras(bundle);

					// A new list is made before each parse; a failure inside the loop leaves the
					// rows parsed so far in the static list, without starting the screen.
					ParseDisChargeContent = new ArrayList<DischargeBean>();
					DischargeBean diPaperCheck;
					JSONObject object;
					JSONArray contentDetailsArray = myjson1.getJSONArray("content_details");
					for (int i = 0; i < contentDetailsArray.length(); i++) {
						object = contentDetailsArray.getJSONObject(i);
						diPaperCheck = new DischargeBean();
						diPaperCheck.setId(object.getString("id"));
						diPaperCheck.setContent(object.getString("content"));
						diPaperCheck.setCheck(object.getString("check"));
						diPaperCheck.setCheck_id(object.getString("check_id"));
						ParseDisChargeContent.add(diPaperCheck);
					}
					// Started after the loop, so the static list is complete when the screen
					// starts.
					startActivity(intent);
				} else {
					// The URL branch passes the page to FaqPage under "url".
					String url = myjson1.getString("url");
					Intent intent = new Intent(DashboardActivity.this, FaqPage.class);
					Bundle bundle = new Bundle();
					bundle.putString("url", url);
					bundle.putString("fbb", "hello");
					intent.putExtras(bundle);
					startActivity(intent);
				}
			} catch (Exception e) {
				String error = new String();
			}

			_ProgressDialog.dismiss();

		}
	}

	/**
	 * Support group task: fetches the section for menu_id "6" and opens one of two pages with its
	 * URL.
	 */
	class YourAsyncTaskSupportGroupUrl extends AsyncTask<Void, Void, Void> {

		private ProgressDialog _ProgressDialog;

		@Override
		protected void onPreExecute() {

			_ProgressDialog = ProgressDialog.show(DashboardActivity.this, "", "Loading", true);
		}

		@Override
		protected Void doInBackground(Void... params) {

			try {
				PostMethodInterface commonPost = new CommonPostMethodBridanor();
				// Same request as other sections; only menu_id differs.
				GetResponceForParse = commonPost.supportGroup(clinic_id, menu_id);
				Log.d("GetResponceForParse------------------------------------", GetResponceForParse);
			} catch (Exception e) {
				String error = new String();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// Dismissed before parsing, so the dialog closes even if the reply is unusable.
			_ProgressDialog.dismiss();
			try {
				JSONObject myjson1 = new JSONObject(GetResponceForParse).getJSONObject("response");
				// The URL is read before the branch, so a reply without "url" opens neither page.
				String url = myjson1.getString("url");
				// is_facebook other than "1" opens SupportGroupFbTrueRes; "1" opens
				// SupportGroupFbFalseRes; both receive the URL under "fburl".
				if (!myjson1.getString("is_facebook").equals("1")) {
					Intent intent = new Intent(DashboardActivity.this, SupportGroupFbTrueRes.class);
					Bundle bundle = new Bundle();
					bundle.putString("fburl", url);
					bundle.putString("fbb", "hello");
					intent.putExtras(bundle);
					startActivity(intent);
				} else {
					Intent intent = new Intent(DashboardActivity.this, SupportGroupFbFalseRes.class);
					Bundle bundle = new Bundle();
					bundle.putString("fburl", url);
					bundle.putString("fbb", "hello");
					intent.putExtras(bundle);
					startActivity(intent);
				}
			} catch (Exception e) {
				String error = new String();
			}
		}
	}

	// Calling Webservice for Our promise
	class YourAsyncTaskOurPromise extends AsyncTask<Void, Void, Void> {

		/**
		 * Promise task: opens OurPromiseUrlPage or OurPromiss from the reply to the current
		 * menu_id.
		 */
		private ProgressDialog _ProgressDialog;

		@Override
		protected void onPreExecute() {

			_ProgressDialog = ProgressDialog.show(DashboardActivity.this, "", "Loading", true);

		}

		@Override
		protected Void doInBackground(Void... params) {

			try {

				PostMethodInterface commonPost = new CommonPostMethodBridanor();

				// Reads menu_id as it stands when this runs.
				GetResponceForParse = commonPost.supportGroup(clinic_id, menu_id);

				Log.d("GetResponceForParse------------------------------------", GetResponceForParse);

			} catch (Exception e) {
				String error = new String();
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// Dismissed before parsing, so both paths below run with the dialog closed.
			_ProgressDialog.dismiss();
			JSONObject myjson1 = null;
			try {
				myjson1 = new JSONObject(GetResponceForParse).getJSONObject("response");

				// The branch tests the value of "url" itself against "1", not is_url; when it
				// matches, that same value is passed as "our_promise".
				if (myjson1.getString("url").equals("1")) {

					String url = myjson1.getString("url");
					Intent intent = new Intent(DashboardActivity.this, OurPromiseUrlPage.class);
					Bundle bundle = new Bundle();
					bundle.putString("our_promise", url);
					bundle.putString("fbb", "hello");
					intent.putExtras(bundle);
					startActivity(intent);
				} else {

					Intent intent = new Intent(DashboardActivity.this, OurPromiss.class);
					Bundle bundle = new Bundle();
					String content = myjson1.getString("content");
					String title = myjson1.getString("title");
					String picture = myjson1.getString("image");
					bundle.putString("content", content);
					bundle.putString("title", title);
					bundle.putString("picture", picture);
					intent.putExtras(bundle);
					startActivity(intent);
				}

			} catch (Exception e) {

				// Any failure above still opens OurPromiss; the keys are read in order and reading
				// stops at the first failure, so values after it stay null even if present.
				Intent intent = new Intent(DashboardActivity.this, OurPromiss.class);
				Bundle bundle = new Bundle();
				String content = null;
				String title = null;
				String picture = null;
				try {
					content = myjson1.getString("content");

					title = myjson1.getString("title");

					picture = myjson1.getString("image");
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
				bundle.putString("content", content);
				bundle.putString("title", title);
				bundle.putString("picture", picture);
				intent.putExtras(bundle);
				startActivity(intent);
				String error = new String();
			}

		}
	}

	/**
	 * Fetches map entries and keeps the first one's coordinates and title in fields; shows no
	 * dialog and starts no screen.
	 */
	class YourAsyncTaskMap extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected Void doInBackground(Void... params) {

			try {
				PostMethodInterface commonPost = new CommonPostMethodBridanor();
				// A new list is made just before the parse, then replaced by the parse result.
				GetResponceForParse2 = commonPost.map(clinic_id);
				BridaNor_ParseMethodInterface commonMethodPars = new BridaNor_CommonMethodParsing();
				GetResponceArray2 = new ArrayList<Map_Bean>();
				GetResponceArray2 = commonMethodPars.getMapModelParse(GetResponceForParse2);
				Log.d("GetResponceForParse2------------------------------------", GetResponceForParse2);
			} catch (Exception e) {
				// Adds an empty entry when the request or parse throws.
				GetResponceArray2.add(new Map_Bean());
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			try {
				// Checks for null and empty before reading the first entry.
				if (GetResponceArray2 != null && GetResponceArray2.size() != 0) {
					// Coordinates arrive as strings; a value that is not a number throws and takes
					// the catch path, leaving the fields as they were.
					lati = Double.parseDouble(GetResponceArray2.get(0).getLatitude());
					lngi = Double.parseDouble(GetResponceArray2.get(0).getLongitude());
					title = GetResponceArray2.get(0).getTitle();

				}

			} catch (Exception e) {
				e.setStackTrace(null);
				GetResponceArray2.add(new Map_Bean());
			}

		}
	}

	/**
	 * About Us task: opens AboutUs with the URL when is_url is "1", otherwise AboutUsFalseResponse
	 * with content, title and image.
	 */
	class YourAsyncTaskAboutUs extends AsyncTask<Void, Void, Void> {

		private ProgressDialog _ProgressDialog;

		@Override
		protected void onPreExecute() {

			_ProgressDialog = ProgressDialog.show(DashboardActivity.this, "", "Loading", true);

		}

		@Override
		protected Void doInBackground(Void... params) {

			try {

				PostMethodInterface commonPost = new CommonPostMethodBridanor();

				// Stored in the static reply shared with the FAQ and surgery tasks.
				WeightLossGetResponceForParse = commonPost.supportGroup(clinic_id, menu_id);

				Log.d("WeightLossGetResponceForParse------------------------------------",
						WeightLossGetResponceForParse);
			} catch (Exception e) {
				String error = new String();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			try {
				JSONObject myjson1 = new JSONObject(WeightLossGetResponceForParse).getJSONObject("response");
				// Any missing key throws and nothing opens; the dialog still closes after the
				// catch.
				if (myjson1.getString("is_url").equals("1")) {

					Intent intent = new Intent(DashboardActivity.this, AboutUs.class);
					Bundle bundle = new Bundle();
					String urlll = myjson1.getString("url");
					bundle.putString("url", urlll);
					intent.putExtras(bundle);
					startActivity(intent);
				} else {
					Intent intent = new Intent(DashboardActivity.this, AboutUsFalseResponse.class);
					Bundle bundle = new Bundle();
					String content = myjson1.getString("content");

					String title = myjson1.getString("title");

					String picture = myjson1.getString("image");

					bundle.putString("content", content);
					bundle.putString("title", title);
					bundle.putString("picture", picture);
					intent.putExtras(bundle);
					startActivity(intent);
				}

			} catch (Exception e) {
				String error = new String();
			}
			_ProgressDialog.dismiss();
		}
	}

	/**
	 * Seminar task: opens FaqPage with a URL when one is given, otherwise extracts an embed source
	 * from the content and opens OnLineSeminar.
	 */
	class YourAsyncTaskOnLineSeminar extends AsyncTask<Void, Void, Void> {

		private ProgressDialog _ProgressDialog;

		@Override
		protected void onPreExecute() {

			_ProgressDialog = ProgressDialog.show(DashboardActivity.this, "", "Loading", true);

		}

		@Override
		protected Void doInBackground(Void... params) {

			try {
				PostMethodInterface commonPost = new CommonPostMethodBridanor();
				GetResponceForParse = commonPost.supportGroup(clinic_id, menu_id);

				Log.d("GetResponceForParse------------------------------------", GetResponceForParse);

			} catch (Exception e) {

				String error = new String();

			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			_ProgressDialog.dismiss();
			JSONObject jsonobObject = null;
			JSONObject myjson1;
			try {
				// Dismissal above comes first, so a parse failure here opens nothing with the
				// dialog already closed.
				jsonobObject = new JSONObject(GetResponceForParse);
				myjson1 = jsonobObject.getJSONObject("response");

				// A reply without "url" (or with a null one) takes the embed branch.
				if (!myjson1.isNull("url")) {
					// Records the URL outcome in the static flag before opening the page.
					onlinsemi = 0;
					String url = myjson1.getString("url");
					Intent intent = new Intent(DashboardActivity.this, FaqPage.class);
					Bundle bundle = new Bundle();
					bundle.putString("url", url);
					bundle.putString("fbb", "hello");
					intent.putExtras(bundle);
					startActivity(intent);

				} else {

					// Pull the embed source and its height out of the content markup
					String content = myjson1.getString("content");
					// Worked example: content <iframe src="V" height="315" frameborder="0"> gives
					// str3 = "V" plus a space, str5 = V (the first char and last two chars
					// dropped), str4[1] = "315" frameborder, str7[0] = "315", so seminarUrl is V
					// height="315"; markup without src= or height, or with src not directly
					// followed by height, gives other values or throws and opens nothing.
					String[] str = content.split("src=");
					String str1 = str[1];
					String[] str2 = str1.split("height");
					String str3 = str2[0];
					String[] str4 = str2[1].split("=");
					String str5 = str3.substring(1, str3.length() - 2);
					String str6 = str4[1];
					String[] str7 = str4[1].split(" ");
					String seminarUrl = str5 + " height=" + str7[0];
					// Records the embed outcome in the static flag.
					onlinsemi = 1;

					Intent intent = new Intent(DashboardActivity.this, OnLineSeminar.class);
					Bundle bundle = new Bundle();
					bundle.putString("OnLineSeminarurl", seminarUrl);
					bundle.putString("content", content);
					intent.putExtras(bundle);
					startActivity(intent);
				}

			} catch (Exception e) {
				String error = new String();
			}

		}
	}

	/**
	 * Surgery task: opens WeightLossSurgeryFalseRes with content and title when is_url is not "1",
	 * otherwise WeightLossSurgeory with the URL.
	 */
	class YourAsyncTaskWeightLossSur extends AsyncTask<Void, Void, Void> {

		private ProgressDialog _ProgressDialog;

		@Override
		protected void onPreExecute() {

			_ProgressDialog = ProgressDialog.show(DashboardActivity.this, "", "Loading", true);

		}

		@Override
		protected Void doInBackground(Void... params) {

			try {

				PostMethodInterface commonPost = new CommonPostMethodBridanor();

				// Stored in the static reply shared with the FAQ and About Us tasks.
				WeightLossGetResponceForParse = commonPost.supportGroup(clinic_id, menu_id);

				Log.d("WeightLossGetResponceForParse------------------------------------",
						WeightLossGetResponceForParse);

			} catch (Exception e) {
				String error = new String();
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			try {
				JSONObject myjson1 = new JSONObject(WeightLossGetResponceForParse).getJSONObject("response");
				Bundle bundle;
				// Missing is_url or surgery keys throw and nothing opens.
				if (!myjson1.getString("is_url").equals("1")) {
					Intent intent = new Intent(DashboardActivity.this, WeightLossSurgeryFalseRes.class);
					bundle = new Bundle();
					JSONArray surgeryArray = myjson1.getJSONArray("surgery");
					// Every entry writes the same two keys, so the bundle ends up holding only the
					// last entry's content and title; with an empty array the bundle has neither
					// key.
					for (int i = 0; i < surgeryArray.length(); i++) {
						JSONObject object = surgeryArray.getJSONObject(i);
						String content = object.getString("content");
						String title = object.getString("title");

						bundle.putString("content", content);
						bundle.putString("title", title);

					}
					// The bundle is attached after the loop.
					intent.putExtras(bundle);
					startActivity(intent);

				} else {
					Intent intent = new Intent(DashboardActivity.this, WeightLossSurgeory.class);
					bundle = new Bundle();
					String urlll = myjson1.getString("url");
					bundle.putString("url", urlll);
					intent.putExtras(bundle);
					startActivity(intent);
				}

			} catch (Exception e) {
				String error = new String();
			}
			_ProgressDialog.dismiss();

		}
	}

	/**
	 * FAQ task: either collects question and answer pairs for FaqFalse or opens FaqPage with the
	 * URL, with a second attempt at the URL if parsing fails.
	 */
	class YourAsyncTaskFaq extends AsyncTask<Void, Void, Void> {

		private ProgressDialog _ProgressDialog;

		@Override
		protected void onPreExecute() {

			_ProgressDialog = ProgressDialog.show(DashboardActivity.this, "", "Loading", true);

		}

		@Override
		protected Void doInBackground(Void... params) {

			try {

				PostMethodInterface commonPost = new CommonPostMethodBridanor();

				// Stored in the static reply shared with the surgery and About Us tasks.
				WeightLossGetResponceForParse = commonPost.supportGroup(clinic_id, menu_id);

				Log.d("WeightLossGetResponceForParse------------------------------------",
						WeightLossGetResponceForParse);

			} catch (Exception e) {
				String error = new String();
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			JSONObject jsonobObject = null;
			JSONObject myjson1;
			try {

				jsonobObject = new JSONObject(WeightLossGetResponceForParse);
				myjson1 = jsonobObject.getJSONObject("response");
				// is_url other than "1" means the FAQs come as a "faqs" array.
				if (!myjson1.getString("is_url").equals("1")) {

					// A new list replaces the old one before parsing; a failure midway leaves the
					// pairs parsed so far.
					arrayList = new ArrayList<String[]>();

					JSONArray faqArray = myjson1.getJSONArray("faqs");

					for (int i = 0; i < faqArray.length(); i++) {
						String[] key = new String[2];
						JSONObject object = faqArray.getJSONObject(i);
						key[0] = object.getString("question");
						key[1] = object.getString("answer");
						arrayList.add(key);

					}

					// FaqFalse gets no extras; the pairs go through the static arrayList.
					Intent intent = new Intent(DashboardActivity.this, FaqFalse.class);
					Bundle bundle = new Bundle();

					startActivity(intent);

				} else {

					Intent intent = new Intent(DashboardActivity.this, FaqPage.class);
					Bundle bundle = new Bundle();
					String urlll = myjson1.getString("url");
					bundle.putString("url", urlll);
					intent.putExtras(bundle);
					startActivity(intent);

				}

			} catch (Exception e) {
				// Reached when the reply parsed as JSON but a later step threw; if the whole reply
				// failed to parse, jsonobObject is null and the inner catch swallows it.
				try {
					myjson1 = jsonobObject.getJSONObject("response");
					// Opens FaqPage only when "url" is present and not empty; otherwise nothing
					// opens.
					if (!myjson1.getString("url").equals("")) {
						Intent intent = new Intent(DashboardActivity.this, FaqPage.class);
						Bundle bundle = new Bundle();
						String urlll = myjson1.getString("url");
						bundle.putString("url", urlll);
						intent.putExtras(bundle);
						startActivity(intent);
					}
				} catch (Exception e1) {
					String error = new String();

					e1.printStackTrace();

				}

				String error = new String();
			}
			_ProgressDialog.dismiss();
		}
	}

	/**
	 * Vitamins task: opens VitaminsAndSupplNotUrl with the supplement fields when is_url is not
	 * "1", otherwise VitaminsSupplements with the URL.
	 */
	class YourAsyncTaskVictaminsUrl extends AsyncTask<Void, Void, Void> {

		private ProgressDialog _ProgressDialog;
		/**
		 * Kept as a field so the catch can still read "url" from it after a later step fails.
		 */
		JSONObject myjson1;

		@Override
		protected void onPreExecute() {

			_ProgressDialog = ProgressDialog.show(DashboardActivity.this, "", "Loading", true);

		}

		@Override
		protected Void doInBackground(Void... params) {

			try {
				PostMethodInterface commonPost = new CommonPostMethodBridanor();

				// Stored in the static vitamins reply, separate from the other shared replies.
				GetResponceForParseVitamins = commonPost.supportGroup(clinic_id, menu_id);

				Log.d("GetResponceForParseVitamins------------------------------------", GetResponceForParseVitamins);

			} catch (Exception e) {
				String error = new String();
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// Dismissed first, so every path below runs with the dialog closed.
			_ProgressDialog.dismiss();
			String url = null;
			String url1 = null;
			Bundle bundle;
			try {
				myjson1 = new JSONObject(GetResponceForParseVitamins).getJSONObject("response");
				url1 = myjson1.getString("is_url");
				if (!url1.equals("1")) {
					bundle = new Bundle();

					Intent intent = new Intent(DashboardActivity.this, VitaminsAndSupplNotUrl.class);
					// Set, and left set, whenever the non-URL path is taken.
					FlagVitaminsTitle = true;
					JSONObject MedicineObject;
					JSONArray MedicineArray = myjson1.getJSONArray("VitaminSupplement");

					// Each entry overwrites picture, content and title, so only the last entry's
					// values are passed; an empty array leaves the bundle without them.
					for (int i = 0; i < MedicineArray.length(); i++) {
						MedicineObject = MedicineArray.getJSONObject(i);
						String content = MedicineObject.getString("content");

						String title = MedicineObject.getString("title");

						String picture = MedicineObject.getString("image");

						bundle.putString("picture", picture);

						bundle.putString("content", content);

						bundle.putString("title", title);

					}
					intent.putExtras(bundle);
					startActivity(intent);

				} else {

					Intent intent = new Intent(DashboardActivity.this, VitaminsSupplements.class);
					Bundle bundle1 = new Bundle();
					bundle1.putString("Victaminsurl", myjson1.getString("url"));
					bundle1.putString("fbb", "hello");
					intent.putExtras(bundle1);
					startActivity(intent);
				}
			} catch (Exception e) {

				// Any failure still opens VitaminsSupplements; the URL is null when it can't be
				// read, including when the reply never parsed.
				try {
					url = myjson1.getString("url");
				} catch (Exception e1) {
					e1.printStackTrace();
				}

				// Opened on the failure path too, with the URL found above or null.
				Intent intent = new Intent(DashboardActivity.this, VitaminsSupplements.class);
				bundle = new Bundle();
				bundle.putString("Victaminsurl", url);
				bundle.putString("fbb", "hello");
				intent.putExtras(bundle);
				startActivity(intent);

				String error = new String();
			}

		}
	}

	/**
	 * Prompts to connect a step device; the parameter mcontext hides the field of the same name,
	 * and the stored answer steers the steps routing in getView.
	 */
	private void showpopup(Context mcontext, String string) {

		AlertDialog.Builder alertDialog;
		// Holo Light from Honeycomb on, the plain dialog theme before it.
		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			alertDialog = new AlertDialog.Builder(new ContextThemeWrapper(mcontext, android.R.style.Theme_Holo_Light));
		else
			alertDialog = new AlertDialog.Builder(new ContextThemeWrapper(mcontext, android.R.style.Theme_Dialog));
		// Setting Dialog Title
		alertDialog.setTitle("Weight Care Clinic");
		// Setting Dialog Message
		alertDialog.setMessage(string);

		// Setting Positive "Yes" Button
		alertDialog.setPositiveButton("YES", new DialogInterface.OnClickListener() {
			public void onClick(final DialogInterface dialog, int which) {

				// Stores "yes", then opens DevicesAndapp to connect a device.
				PreferenceUtils.setstep_chlng_popup(mcontext, "yes");
				Intent i = new Intent(DashboardActivity.this, DevicesAndapp.class);
				startActivity(i);

			}
		});
		// Setting Negative "NO" Button
		alertDialog.setNegativeButton("NO", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {

				// Stores "no" and shows a second message, then closes this dialog.
				PreferenceUtils.setstep_chlng_popup(mcontext, "no");
				AldaLorUtils.showDoalogPopUp(DashboardActivity.this, "You need to connect a wearable pedometer to use this feature.");

				dialog.cancel();

			}
		});

		// Showing Alert Message
		alertDialog.show();

	}


	/**
	 * Shows the nutrition tracker notice with a single Ok button; setCancelable(false) means only
	 * Ok closes it.
	 */
	public void showDoalogPopUpNut(Activity currentActivity, String messageStr) {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(currentActivity);

		// set title
		alertDialogBuilder.setTitle("Weight Care Clinic");

		// set dialog message
		alertDialogBuilder.setMessage(messageStr).setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {

				// Replays the plus-button click; the first-time flag was stored when this notice
				// appeared, so the replay takes the branch that opens plusViewDialog.
				btnViewPluse.performClick();
				dialog.cancel();
			}
		});

		// create alert dialog
		AlertDialog alertDialog = alertDialogBuilder.create();

		// show it
		alertDialog.show();

	}
}
