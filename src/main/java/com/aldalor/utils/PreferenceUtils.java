/*
 * Persists app settings as single key-value pairs in one private SharedPreferences file named by
 * BARI_SHARED_PREFERENCE, through static setter and getter pairs that share nothing but the key
 * constants below. Each setter fetches the preferences object, opens an editor, puts one value and
 * calls commit, which writes synchronously before returning, so calling it on the UI thread waits
 * on storage. Each getter reads the same key with a fixed default, returned when the key was never
 * written or was removed. A key's type is fixed by the setter that writes it, and reading that key
 * through a getter of another type throws ClassCastException.
 */
package com.aldalor.utils;

import android.content.Context;
import android.content.SharedPreferences;

/** Preference utils class to store and get values **/
public class PreferenceUtils {

	/**
	 * Fallback for string getters without a text default; an unset key and a stored empty string
	 * read back the same.
	 */
	private static final String EMPTY_STRING = "";
	/**
	 * Each constant's string is the key written to the file; all the values here are distinct, and
	 * two constants sharing a value would read and write the same entry.
	 */
	private static final String BackgroundSerivceDrinkToEat="BackgroundSerivceDrinkToEat";
	/**
	 * The stored key text differs from the constant's name; the string value, not the name, is
	 * what lands in the file, so editing it makes earlier saved values unreachable.
	 */
	private static final String BackgroundSerivceChEW="BackgroundSerivceDrinkToChEW";
	private static final String EatText="EatText";
	private static final String DrinkText="DrinkText";
	private static final String EatToEatText="EatToEatText";
	private static final String DrinkToEatTime = "DrinkToEatTime";
	private static final String USER_NAME = "User_Name";
	/**
	 * Public and not final, unlike the keys, so code that reassigns it sends every later read and
	 * write in this class to a different preferences file.
	 */
	public static String BARI_SHARED_PREFERENCE = "BARI_SHARED_PREFERENCE";
	/**
	 * These two flags are separate keys with different defaults, true and false; nothing here
	 * keeps them opposite, so changing the pair consistently takes a write to each.
	 */
	private static final String timer_Setting_show = "timer_Setting_show";
	private static final String timer_Setting_Dontshow = "timer_Setting_Dontshow";
	private static final String USER_EMAIL = "User_Email";
	private static final String USER_PHONE = "User_Phone";
	private static final String SEEKBAR_VALUE = "SeekBar_Value";
	private static final String fitbit_status = "fitbit_status";
	private static final String Jawbone_status = "Jawbone_status";
	private static final String Aria_status = "Aria_status";
	private static final String Jawbon_login = "Jawbon_login";
	private static final String fitbit_login = "fitbit_login";

	private static final String withings_status = "withings_status";
	private static final String Weigh_me_status = "Weigh_me_status";
	private static final String EatToDrinkTime = "EatToDrinkTime";
	private static final String EatToEatTime = "EatToEatTime";
	private static final String Timer_HMS = "Timer_HMS";
	private static final String TimeLastBroadcast = "TimeLastBroadcast";
	private static final String step_chlng_popup = "step_chlng_popup";
	private static final String BackgroundSerivce="BackgroundSerivce";
	private static final String TrackerFirstTym="TrackerFirstTym";
	private static final String RequestCode="RequestCode";
	private static final String CurrentTimeInMills="CurrentTimeInMills";
	
	
	
	
	/**
	 * Status is a boxed Boolean; passing null makes the unboxing for putBoolean throw
	 * NullPointerException before anything is written, and the same holds for every Boolean setter
	 * here.
	 */
	public static void setBackgroundSerivceChEW(Context activity,
			Boolean Status) {
		// getSharedPreferences hands back a per-name instance cached in the process, so the lookup
		// in each call does not reload the file after the first load.
		SharedPreferences sp = activity.getSharedPreferences(
				BARI_SHARED_PREFERENCE, Context.MODE_PRIVATE);
		// commit returns whether the write reached storage; that result is not passed back to the
		// caller here or in any other setter.
		sp.edit().putBoolean(BackgroundSerivceChEW, Status).commit();
	}
 
	public static Boolean getBackgroundSerivceChEW(Context activity) {
		SharedPreferences pref = activity.getSharedPreferences(
				BARI_SHARED_PREFERENCE, Context.MODE_PRIVATE);
		// Returns false both when false was saved and when nothing was ever saved.
		return pref.getBoolean(BackgroundSerivceChEW, false);
	}
	
	
	/**
	 * set drink to eat background service status
	 * 
	 * @param activity
	 */
	public static void setBackgroundSerivceDrinkToEat(Context activity,
			Boolean Status) {
		SharedPreferences sp = activity.getSharedPreferences(
				BARI_SHARED_PREFERENCE, Context.MODE_PRIVATE);
		sp.edit().putBoolean(BackgroundSerivceDrinkToEat, Status).commit();
	}
 
	/**
	 * Shares the file but not the key with the chew flag above, so the two flags change
	 * independently.
	 */
	public static Boolean getBackgroundSerivceDrinkToEat(Context activity) {
		SharedPreferences pref = activity.getSharedPreferences(
				BARI_SHARED_PREFERENCE, Context.MODE_PRIVATE);
		return pref.getBoolean(BackgroundSerivceDrinkToEat, false);
	}
	
	/**
	 * set background service status
	 * 
	 * @param activity
	 */
	public static void setBackgroundSerivce(Context activity,
			Boolean Status) {
		SharedPreferences sp = activity.getSharedPreferences(
				BARI_SHARED_PREFERENCE, Context.MODE_PRIVATE);
		sp.edit().putBoolean(BackgroundSerivce, Status).commit();
	}

	public static Boolean getBackgroundSerivce(Context activity) {
		SharedPreferences pref = activity.getSharedPreferences(
				BARI_SHARED_PREFERENCE, Context.MODE_PRIVATE);
		return pref.getBoolean(BackgroundSerivce, false);
	}
	
	
	/**
	 * set timer settings show flag
	 * 
	 * @param activity
	 */
	public static void settimer_Setting_show(Context activity,
			Boolean Status) {
		SharedPreferences sp = activity.getSharedPreferences(
				BARI_SHARED_PREFERENCE, Context.MODE_PRIVATE);
		sp.edit().putBoolean(timer_Setting_show, Status).commit();
	}

	public static Boolean gettimer_Setting_show(Context activity) {
		SharedPreferences pref = activity.getSharedPreferences(
				BARI_SHARED_PREFERENCE, Context.MODE_PRIVATE);
		// Unlike the other boolean flags this one defaults to true, so a fresh install reads it as
		// set until something stores false.
		return pref.getBoolean(timer_Setting_show, true);
	}
	
	/**
	 * set timer settings don't show flag
	 * 
	 * @param activity
	 */
	public static void settimer_Setting_Dontshow(Context activity,
			Boolean Status) {
		SharedPreferences sp = activity.getSharedPreferences(
				BARI_SHARED_PREFERENCE, Context.MODE_PRIVATE);
		sp.edit().putBoolean(timer_Setting_Dontshow, Status).commit();
	}
	public static Boolean gettimer_Setting_Dontshow(Context activity) {
		SharedPreferences pref = activity.getSharedPreferences(
				BARI_SHARED_PREFERENCE, Context.MODE_PRIVATE);
		// Defaults to false, the opposite of the show flag's default.
		return pref.getBoolean(timer_Setting_Dontshow, false);
	}
	
	
	/**
	 * set tracker first time flag
	 * 
	 * @param activity
	 */
	public static void setTrackerFirstTym(Context activity,
			Boolean Status) {
		SharedPreferences sp = activity.getSharedPreferences(
				BARI_SHARED_PREFERENCE, Context.MODE_PRIVATE);
		sp.edit().putBoolean(TrackerFirstTym, Status).commit();
	}

	public static Boolean getTrackerFirstTym(Context activity) {
		SharedPreferences pref = activity.getSharedPreferences(
				BARI_SHARED_PREFERENCE, Context.MODE_PRIVATE);
		// An install that never called the setter reads false here.
		return pref.getBoolean(TrackerFirstTym, false);
	}
	
	
	/**
	 * set RequestCode
	 * 
	 * @param activity
	 */
	public static void setRequestCode(Context activity, int requestCode) {
		SharedPreferences sp = activity.getSharedPreferences(
				BARI_SHARED_PREFERENCE, Context.MODE_PRIVATE);
		// The getter returns 0 when it was never set.
		sp.edit().putInt(RequestCode, requestCode).commit();
	}

	public static int getRequestCode(Context activity) {
		SharedPreferences pref = activity.getSharedPreferences(
				BARI_SHARED_PREFERENCE, Context.MODE_PRIVATE);
		return pref.getInt(RequestCode, 0);
	}
	

	/**
	 * set CurrentTimeInMills
	 * 
	 * @param activity
	 */
	public static void setCurrentTimeInMills(Context activity, long timeInMills) {
		SharedPreferences sp = activity.getSharedPreferences(
				BARI_SHARED_PREFERENCE, Context.MODE_PRIVATE);
		// Stored with putLong, so reading this key with getInt would throw ClassCastException.
		sp.edit().putLong(CurrentTimeInMills, timeInMills).commit();
	}

	public static long getCurrentTimeInMills(Context activity) {
		SharedPreferences pref = activity.getSharedPreferences(
				BARI_SHARED_PREFERENCE, Context.MODE_PRIVATE);
		// Returns 0L when nothing was stored.
		return pref.getLong(CurrentTimeInMills, 0);
	}
	

	/**
	 * set drink to eat time
	 * 
	 * @param activity
	 */
	public static void setDrinkToEatTime(Context activity, int timerDuration) {
		SharedPreferences sp = activity.getSharedPreferences(
				BARI_SHARED_PREFERENCE, Context.MODE_PRIVATE);
		// Any int is accepted, including zero or negative values; there is no range check before
		// storing.
		sp.edit().putInt(DrinkToEatTime, timerDuration).commit();
	}

	public static int getDrinkToEatTime(Context activity) {
		SharedPreferences pref = activity.getSharedPreferences(
				BARI_SHARED_PREFERENCE, Context.MODE_PRIVATE);
		// Defaults to 30 in whatever unit callers store; the eat-to-drink duration shares this
		// default, while eat-to-eat defaults to 20.
		return pref.getInt(DrinkToEatTime, 30);
	}
	
	
	/**
	 * Passing null acts as removing the key, since putString with null removes the entry, so the
	 * getter then returns its built-in text again; this holds for every String setter here.
	 */
	public static void setEatText(Context activity,
			String Status) {
		SharedPreferences sp = activity.getSharedPreferences(
				BARI_SHARED_PREFERENCE, Context.MODE_PRIVATE);
		sp.edit().putString(EatText, Status).commit();
	}

	public static String getEatText(Context activity) {
		SharedPreferences pref = activity.getSharedPreferences(
				BARI_SHARED_PREFERENCE, Context.MODE_PRIVATE);
		// The built-in text is returned only while no value is stored; once any string, even an
		// empty one, is saved, it replaces this text.
		return pref.getString(EatText, "You can eat now.");
	}
	
	
	public static void setDrinkText(Context activity,
			String Status) {
		SharedPreferences sp = activity.getSharedPreferences(
				BARI_SHARED_PREFERENCE, Context.MODE_PRIVATE);
		sp.edit().putString(DrinkText, Status).commit();
	}

	public static String getDrinkText(Context activity) {
		SharedPreferences pref = activity.getSharedPreferences(
				BARI_SHARED_PREFERENCE, Context.MODE_PRIVATE);
		return pref.getString(DrinkText, "You can drink.");
	}
	
	
	public static void setEatToEatText(Context activity,
			String Status) {
		SharedPreferences sp = activity.getSharedPreferences(
				BARI_SHARED_PREFERENCE, Context.MODE_PRIVATE);
		sp.edit().putString(EatToEatText, Status).commit();
	}

	public static String getEatToEatText(Context activity) {
		SharedPreferences pref = activity.getSharedPreferences(
				BARI_SHARED_PREFERENCE, Context.MODE_PRIVATE);
		return pref.getString(EatToEatText, "Bite complete.");
	}
	
	
	/**
	 * The string is stored as given; its format is chosen by whichever caller writes it, and this
	 * class does no parsing.
	 */
	public static void setTimer_HMS(Context activity, String Status) {
		SharedPreferences sp = activity.getSharedPreferences(
				BARI_SHARED_PREFERENCE, Context.MODE_PRIVATE);
		sp.edit().putString(Timer_HMS, Status).commit();
	}

	public static String getTimer_HMS(Context activity) {
		SharedPreferences pref = activity.getSharedPreferences(
				BARI_SHARED_PREFERENCE, Context.MODE_PRIVATE);
		return pref.getString(Timer_HMS, EMPTY_STRING);
	}
	
	public static void setTimeLastBroadcast(Context activity, String Status) {
		SharedPreferences sp = activity.getSharedPreferences(
				BARI_SHARED_PREFERENCE, Context.MODE_PRIVATE);
		sp.edit().putString(TimeLastBroadcast, Status).commit();
	}

	public static String getTimeLastBroadcast(Context activity) {
		SharedPreferences pref = activity.getSharedPreferences(
				BARI_SHARED_PREFERENCE, Context.MODE_PRIVATE);
		// Empty string until the first value is stored.
		return pref.getString(TimeLastBroadcast, EMPTY_STRING);
	}
	
	
	
	
	
	
	
	
	/**
	 * set eat to drink duration
	 * 
	 * @param activity
	 */
	public static void setEattoDrinkTime(Context activity, int timerDuration) {
		SharedPreferences sp = activity.getSharedPreferences(
				BARI_SHARED_PREFERENCE, Context.MODE_PRIVATE);
		sp.edit().putInt(EatToDrinkTime, timerDuration).commit();
	}

	public static int getEattoDrinkTime(Context activity) {
		SharedPreferences pref = activity.getSharedPreferences(
				BARI_SHARED_PREFERENCE, Context.MODE_PRIVATE);
		// Same default of 30 as the drink-to-eat duration.
		return pref.getInt(EatToDrinkTime, 30);
	}
	
	
	/**
	 * set eat to eat duration
	 * 
	 * @param activity
	 */
	public static void setEatToEatTime(Context activity, int timerDuration) {
		SharedPreferences sp = activity.getSharedPreferences(
				BARI_SHARED_PREFERENCE, Context.MODE_PRIVATE);
		sp.edit().putInt(EatToEatTime, timerDuration).commit();
	}

	public static int getEatToEatTime(Context activity) {
		SharedPreferences pref = activity.getSharedPreferences(
				BARI_SHARED_PREFERENCE, Context.MODE_PRIVATE);
		// Defaults to 20 when unset.
		return pref.getInt(EatToEatTime, 20);
	}
	
	
	
	
	
	
	
	
	
	
	/**
	 * set weigh me stored
	 * 
	 * @param activity
	 */
	public static void setweigh_me(Context activity, Boolean Status) {
		SharedPreferences sp = activity.getSharedPreferences(
				BARI_SHARED_PREFERENCE, Context.MODE_PRIVATE);
		sp.edit().putBoolean(Weigh_me_status, Status).commit();
	}

	public static Boolean getweigh_me(Context activity) {
		SharedPreferences pref = activity.getSharedPreferences(
				BARI_SHARED_PREFERENCE, Context.MODE_PRIVATE);
		// False until a value is stored; each device status flag here defaults the same way.
		return pref.getBoolean(Weigh_me_status, false);
	}
	
	/**
	 * set withings stored
	 * 
	 * @param activity
	 */
	public static void setwithings_status(Context activity, Boolean Status) {
		SharedPreferences sp = activity.getSharedPreferences(
				BARI_SHARED_PREFERENCE, Context.MODE_PRIVATE);
		sp.edit().putBoolean(withings_status, Status).commit();
	}

	public static Boolean getwithings_status(Context activity) {
		SharedPreferences pref = activity.getSharedPreferences(
				BARI_SHARED_PREFERENCE, Context.MODE_PRIVATE);
		return pref.getBoolean(withings_status, false);
	}
	/**
	 * set Aria stored
	 * 
	 * @param activity
	 */
	public static void setAria_status(Context activity, Boolean Status) {
		SharedPreferences sp = activity.getSharedPreferences(
				BARI_SHARED_PREFERENCE, Context.MODE_PRIVATE);
		sp.edit().putBoolean(Aria_status, Status).commit();
	}

	public static Boolean getAria_status(Context activity) {
		SharedPreferences pref = activity.getSharedPreferences(
				BARI_SHARED_PREFERENCE, Context.MODE_PRIVATE);
		return pref.getBoolean(Aria_status, false);
	}
	
	
	/**
	 * set Jawbon_login stored
	 * 
	 * @param activity
	 */
	public static void setJawbon_login(Context activity, String Status) {
		// The login value lives under its own string key, separate from the boolean Jawbone_status
		// flag; writing one does not change the other.
		SharedPreferences sp = activity.getSharedPreferences(
				BARI_SHARED_PREFERENCE, Context.MODE_PRIVATE);
		sp.edit().putString(Jawbon_login, Status).commit();
	}
	public static String getJawbon_login(Context activity) {
		SharedPreferences pref = activity.getSharedPreferences(
				BARI_SHARED_PREFERENCE, Context.MODE_PRIVATE);
		return pref.getString(Jawbon_login, EMPTY_STRING);
	}
	
	/**
	 * set fitbit_login stored
	 * 
	 * @param activity
	 */
	public static void setfitbit_login(Context activity, String Status) {
		// Likewise kept apart from fitbit_status, so the login string and the boolean status can
		// disagree.
		SharedPreferences sp = activity.getSharedPreferences(
				BARI_SHARED_PREFERENCE, Context.MODE_PRIVATE);
		sp.edit().putString(fitbit_login, Status).commit();
	}
	public static String getfitbit_login(Context activity) {
		SharedPreferences pref = activity.getSharedPreferences(
				BARI_SHARED_PREFERENCE, Context.MODE_PRIVATE);
		return pref.getString(fitbit_login, EMPTY_STRING);
	}
	
	/**
	 * set jawbone stored
	 * 
	 * @param activity
	 */
	public static void setJawbone_status(Context activity, Boolean Status) {
		SharedPreferences sp = activity.getSharedPreferences(
				BARI_SHARED_PREFERENCE, Context.MODE_PRIVATE);
		sp.edit().putBoolean(Jawbone_status, Status).commit();
	}

	public static Boolean getJawbone_status(Context activity) {
		SharedPreferences pref = activity.getSharedPreferences(
				BARI_SHARED_PREFERENCE, Context.MODE_PRIVATE);
		return pref.getBoolean(Jawbone_status, false);
	}
	
	
	/**
	 * set step_chlng_popup
	 * 
	 * @param activity
	 */
	public static void setstep_chlng_popup(Context activity, String Status) {
		SharedPreferences sp = activity.getSharedPreferences(
				BARI_SHARED_PREFERENCE, Context.MODE_PRIVATE);
		// Stored as a string rather than a boolean, so any flag-like meaning depends on how
		// callers compare the text; unset reads as empty.
		sp.edit().putString(step_chlng_popup, Status).commit();
	}
	public static String getstep_chlng_popup(Context activity) {
		SharedPreferences pref = activity.getSharedPreferences(
				BARI_SHARED_PREFERENCE, Context.MODE_PRIVATE);
		return pref.getString(step_chlng_popup, EMPTY_STRING);
	}
	
	
	/**
	 * set fitbit stored
	 * 
	 * @param activity
	 */
	public static void setfitbit_status(Context activity, Boolean Status) {
		SharedPreferences sp = activity.getSharedPreferences(
				BARI_SHARED_PREFERENCE, Context.MODE_PRIVATE);
		sp.edit().putBoolean(fitbit_status, Status).commit();
	}

	public static Boolean getfitbit_status(Context activity) {
		SharedPreferences pref = activity.getSharedPreferences(
				BARI_SHARED_PREFERENCE, Context.MODE_PRIVATE);
		return pref.getBoolean(fitbit_status, false);
	}
	
	/**
	 * setter name
	 * 
	 * @param context
	 */
	public static void setUserName(Context context, String val) {
		SharedPreferences sp = context.getSharedPreferences(
				BARI_SHARED_PREFERENCE, Context.MODE_PRIVATE);
		// Overwrites any previous name; null removes the key, after which the getter returns an
		// empty string.
		sp.edit().putString(USER_NAME, val).commit();
	}

	/**
	 * getter for name
	 * 
	 * @param context
	 * @return
	 */
	public static String getUserName(Context context) {
		SharedPreferences pref = context.getSharedPreferences(
				BARI_SHARED_PREFERENCE, Context.MODE_PRIVATE);
		return pref.getString(USER_NAME, EMPTY_STRING);
	}

	/**
	 * setter for email
	 * 
	 * @param context
	 */
	public static void setUserEmail(Context context, String val) {
		SharedPreferences sp = context.getSharedPreferences(
				BARI_SHARED_PREFERENCE, Context.MODE_PRIVATE);
		sp.edit().putString(USER_EMAIL, val).commit();
	}

	/**
	 * getter for email
	 * 
	 * @param context
	 * @return
	 */
	public static String getUserEmail(Context context) {
		SharedPreferences pref = context.getSharedPreferences(
				BARI_SHARED_PREFERENCE, Context.MODE_PRIVATE);
		return pref.getString(USER_EMAIL, EMPTY_STRING);
	}

	/**
	 * setter for SEEKBAR_VALUE
	 * 
	 * @param context
	 */
	public static void setSeekBarValue(Context context,
			String seekBarCurrentValue) {
		SharedPreferences sp = context.getSharedPreferences(
				BARI_SHARED_PREFERENCE, Context.MODE_PRIVATE);
		// The position is kept as a String, so callers must parse it; an unset value comes back
		// empty, which Integer.parseInt rejects with NumberFormatException.
		sp.edit().putString(SEEKBAR_VALUE, seekBarCurrentValue).commit();
	}

	/**
	 * getter for SEEKBAR_VALUE
	 * 
	 * @param context
	 * @return
	 */
	public static String getSeekBarValue(Context context) {
		SharedPreferences pref = context.getSharedPreferences(
				BARI_SHARED_PREFERENCE, Context.MODE_PRIVATE);
		return pref.getString(SEEKBAR_VALUE, EMPTY_STRING);
	}

	/**
	 * setter for phone
	 * 
	 * @param context
	 */
	public static void setUserPhone(Context context, String val) {
		SharedPreferences sp = context.getSharedPreferences(
				BARI_SHARED_PREFERENCE, Context.MODE_PRIVATE);
		sp.edit().putString(USER_PHONE, val).commit();
	}

	/**
	 * getter for phone
	 * 
	 * @param context
	 * @return
	 */
	public static String getUserPhone(Context context) {
		SharedPreferences pref = context.getSharedPreferences(
				BARI_SHARED_PREFERENCE, Context.MODE_PRIVATE);
		// Empty string when no phone was stored.
		return pref.getString(USER_PHONE, EMPTY_STRING);
	}

}
