/*
 * Builds the ordered list of dashboard tiles. getDashBorditemList keeps only the fixed ids that
 * the server also sent, adds four fixed tiles around them, and maps each id to a label from
 * DashboardActivity and a drawable. The drawables are kept in a field of the single shared
 * instance, so getDashBordimages returns the images for the list built last, and null before the
 * first build. The two arrays share one index, so label i goes with image i.
 */
package com.jalvorio.solution.activity;

import android.util.Log;

import java.util.ArrayList;

public class DashbordItems {

	/**
	 * Created lazily by getDashbordItems; the private constructor keeps it the only instance.
	 */
	private static DashbordItems dashBordItems;
	/**
	 * Filled by getDashBorditemList in step with the labels it returns; null until that method has
	 * run.
	 */
	private Integer[] mDashBordImageArray = null;

	// static string dashboard Id
	public static final String CONTACT = "1";
	
	public static final String OUR_SURGEONS = "2";
	
	public static final String CALENDAR = "3";
	
	public static final String MAKE_AN_APPOINTMENT = "4";
	
	public static final String ONLINE_SEMINAR = "5";
	
	public static final String SUPPORT_GROUP = "6";
	
	public static final String ASK_OUR_DIETICIAN = "7";
	
	public static final String VITMAMINS_N_SUPPLEMETS = "8";
	
	public static final String RECIPES = "9";
	
	public static final String WEIGHT_LOSS_SURGERY = "10";
	
	public static final String MAP = "11";
	
	public static final String FAQS = "12";
	
	public static final String ABOUT_US = "13";
	
	public static final String DISCHARGE_PAPERWORK = "19";
	
	public static final String PRE_OP_DIET = "20";
	
	public static final String BEFORE_N_AFTER = "21";

	public static final String NEWBIE = "100";

	public static final String FITBIT_CHALLENGE = "101";

	public static final String OUR_VIDEOS = "102";

	public static final String MESSAGES = "103";

	private DashbordItems() {

	}

	/**
	 * Creates the instance on the first call and returns that same object on every later call.
	 */
	public static DashbordItems getDashbordItems() {

		if (dashBordItems == null) {
			dashBordItems = new DashbordItems();
		}
		return dashBordItems;
	}

	/** this method for return the Dashbord List **/

	public String[] getDashBorditemList(String[] resultNews) {

		// A server id passes only if it appears in this list, so this order sets the dashboard
		// order whatever order resultNews uses. An id not added here, such as SUPPORT_GROUP, never
		// shows.
		ArrayList<String> newsArray = new ArrayList<String>();

		newsArray.add(CONTACT);

		newsArray.add(OUR_SURGEONS);

		newsArray.add(CALENDAR);

		newsArray.add(MAKE_AN_APPOINTMENT);

		newsArray.add(ONLINE_SEMINAR);

		newsArray.add(ASK_OUR_DIETICIAN);

		newsArray.add(VITMAMINS_N_SUPPLEMETS);

		newsArray.add(RECIPES);

		newsArray.add(WEIGHT_LOSS_SURGERY);

		newsArray.add(MAP);

		newsArray.add(FAQS);

		newsArray.add(ABOUT_US);

		newsArray.add(DISCHARGE_PAPERWORK);
		
		newsArray.add(PRE_OP_DIET);
		
		newsArray.add(BEFORE_N_AFTER);

		ArrayList<String> finalResultArray = new ArrayList<String>();
		
		// The newbie and Fitbit challenge tiles always come first, whatever resultNews holds.
		finalResultArray.add("100");
		finalResultArray.add("101");

		// keep only the items the server enabled, in the fixed order above
		int i;
		// Matching ignores case. A duplicate id in resultNews adds its tile twice, and a null
		// array or a null entry throws NullPointerException. Example: resultNews {"3","1","99"}
		// adds "1" then "3", because 1 comes before 3 above, and "99" is not listed. The final
		// list is 100, 101, 1, 3, 102, 103, with size 6.
		for (i = 0; i < newsArray.size(); i++) {
			for (int j = 0; j < resultNews.length; j++) {
				if (resultNews[j].equalsIgnoreCase(newsArray.get(i))) {

					Log.d("finalResultArray ", newsArray.get(i));
					finalResultArray.add(newsArray.get(i));

				}
			}
		}
		
		// The videos and messages tiles always close the list.
		finalResultArray.add("102");
		finalResultArray.add("103");

		String itemListForDashbord[] = new String[finalResultArray.size()];
		// Sized like the label array so that images and labels line up by index.
		mDashBordImageArray = new Integer[finalResultArray.size()];
		for (i = 0; i < finalResultArray.size(); i++) {
			Log.d("", "" + finalResultArray.get(i));
			// Every id that can reach finalResultArray has a branch below, so every slot in both
			// arrays gets a value.
			if (finalResultArray.get(i).equalsIgnoreCase("100")) {
				itemListForDashbord[i] = DashboardActivity.List_Newbie;
				mDashBordImageArray[i] = R.drawable.home_newbie;
			}else
			if (finalResultArray.get(i).equalsIgnoreCase("101")) {
				itemListForDashbord[i] = DashboardActivity.List_Fitbit_Challenge;
				mDashBordImageArray[i] = R.drawable.fitbit_logo;
			}
			else
			if (finalResultArray.get(i).equalsIgnoreCase("1")) {
				itemListForDashbord[i] = DashboardActivity.List_Contact_Doctor;
				mDashBordImageArray[i] = R.drawable.home_contact;
			} else if (finalResultArray.get(i).equalsIgnoreCase("2")) {
				itemListForDashbord[i] = DashboardActivity.List_Our_Physicians;
				mDashBordImageArray[i] = R.drawable.home_surgeons;
			} else if (finalResultArray.get(i).equalsIgnoreCase("3")) {
				itemListForDashbord[i] = DashboardActivity.List_Calendar;
				mDashBordImageArray[i] = R.drawable.home_calendar;
			} else if (finalResultArray.get(i).equalsIgnoreCase("5")) {
				itemListForDashbord[i] = DashboardActivity.List_Online_Seminar;
				mDashBordImageArray[i] = R.drawable.home_seminar;
			} else if (finalResultArray.get(i).equalsIgnoreCase("4")) {
				itemListForDashbord[i] = DashboardActivity.List_Make_An_Appointment;
				mDashBordImageArray[i] = R.drawable.home_appointment;
			} else if (finalResultArray.get(i).equalsIgnoreCase("8")) {
				itemListForDashbord[i] = DashboardActivity.List_Vitamins_Supplements;
				mDashBordImageArray[i] = R.drawable.home_vitamins;
			} else if (finalResultArray.get(i).equalsIgnoreCase("7")) {
				itemListForDashbord[i] = DashboardActivity.List_Ask_Dietitian;
				mDashBordImageArray[i] = R.drawable.home_dietitian;
			} else if (finalResultArray.get(i).equalsIgnoreCase("9")) {
				itemListForDashbord[i] = DashboardActivity.List_Recipes;
				mDashBordImageArray[i] = R.drawable.home_recipes;
			} else if (finalResultArray.get(i).equalsIgnoreCase("10")) {
				itemListForDashbord[i] = DashboardActivity.List_Weight_Loss_Surgery;
				mDashBordImageArray[i] = R.drawable.home_weight;
			}
			else if (finalResultArray.get(i).equalsIgnoreCase("19")) {
				itemListForDashbord[i] = DashboardActivity.List_Discharge_Instructions;
				mDashBordImageArray[i] = R.drawable.home_discharge;
			}
			else if (finalResultArray.get(i).equalsIgnoreCase("20")) {
				itemListForDashbord[i] = DashboardActivity.List_Perioperative_Diet;
				mDashBordImageArray[i] = R.drawable.home_pre_op_diet;
			}
			else if (finalResultArray.get(i).equalsIgnoreCase("21")) {
				itemListForDashbord[i] = DashboardActivity.List_Before_After;
				mDashBordImageArray[i] = R.drawable.home_before_after;
			}
			
			else if (finalResultArray.get(i).equalsIgnoreCase("11")) {
				itemListForDashbord[i] = DashboardActivity.List_Map;
				mDashBordImageArray[i] = R.drawable.home_map;
			} else if (finalResultArray.get(i).equalsIgnoreCase("12")) {
				itemListForDashbord[i] = DashboardActivity.List_FAQs;
				mDashBordImageArray[i] = R.drawable.home_faqs;
			} else if (finalResultArray.get(i).equalsIgnoreCase("13")) {
				itemListForDashbord[i] = DashboardActivity.List_About_Us;
				mDashBordImageArray[i] = R.drawable.home_about;
			}  
			
			else if (finalResultArray.get(i).equalsIgnoreCase("102")) {
				itemListForDashbord[i] = DashboardActivity.List_Our_Videos;
				mDashBordImageArray[i] = R.drawable.home_videos;
			} 

			else if (finalResultArray.get(i).equalsIgnoreCase("103")) {
				itemListForDashbord[i] = DashboardActivity.List_Noti_Message;
				mDashBordImageArray[i] = R.drawable.home_push_message;
			} 


		}

		return itemListForDashbord;

	}

	/**
	 * Returns the images from the latest getDashBorditemList call, or null if it has not run yet.
	 */
	public Integer[] getDashBordimages() {

		return mDashBordImageArray;

	}

}
