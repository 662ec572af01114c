/*
 * Runs a meal-pacing timer screen with three start icons (eat, drink and chew), a cancel icon and
 * a settings icon. Each start click stops any running countdown service and its pending alarm,
 * draws a new random request code, persists it through PreferenceUtils, schedules a wakeup
 * broadcast to TimerAlarmReceiver, and starts the matching countdown service. Countdown services
 * report progress through broadcasts that mSearchReceiver turns into the hour, minute and second
 * fields and the status text. The `state` field is shared between the click handlers, the alarm
 * intent and the receiver.
 */
package com.jalvorio.solution.activity;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldalor.utils.AldaLorUtils;
import com.aldalor.utils.PreferenceUtils;
import com.flurry.android.FlurryAgent;
import com.jalvorio.solution.activity.delegates.ItemSelector;

import java.util.Calendar;

public class Timer_main_fragment extends Fragment {
	private ItemSelector menuClick;
	private TextView TimeHr, TimeMin, TimeSec, bottomTextView;
	/**
	 * Minute counts for the eat and drink timers and a second count for the chew timer, read from
	 * preferences; zero means the user has not picked a time yet.
	 */
	private int timerDurationEatToDrink, timerDurationDrinkToEat,
			timerDurationEatToEat;
	/**
	 * Request code of the alarm this fragment last scheduled; each start handler overwrites it
	 * with a fresh random value that is also saved to preferences.
	 */
	private int RQS_1 = 1;
	private ImageView setting_main, timer_main, cancel_main, timerEatImageview,
			timerDrankImageview, Chew_imageview;
	Calendar cal;
	/**
	 * Phase tag, one of "drink", "eat" or "EatToEat"; setAlarm copies it into the alarm intent,
	 * and the receiver rewrites it from broadcasts.
	 */
	private String state = "";
	private boolean isRunningTimer = false;
	private TextView eat_count, drink_count;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.timer_main_layout, container,
				false);

		initializeGUI(rootView);
		cal = Calendar.getInstance();

		// The durations are read only when the view is created, so changes made in the settings
		// screen apply once this view is built again.
		timerDurationEatToDrink = PreferenceUtils
				.getEattoDrinkTime(getActivity());
		timerDurationDrinkToEat = PreferenceUtils
				.getDrinkToEatTime(getActivity());
		timerDurationEatToEat = PreferenceUtils.getEatToEatTime(getActivity());

		bottomTextView.setText("Tap an icon.");

		setting_main.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				setting_main.setSelected(true);
				timer_main.setSelected(false);
				cancel_main.setSelected(false);
				// menuClick is assigned in onActivityCreated, so this handler depends on the host
				// activity implementing ItemSelector.
				menuClick.onMenuButtonClick("TIMER_SETTING_FRAGMENT", false);

			}
		});

		timer_main.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				setting_main.setSelected(false);
				timer_main.setSelected(true);
				cancel_main.setSelected(false);

			}
		});
		cancel_main.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				setting_main.setSelected(false);
				timer_main.setSelected(true);
				TimeHr.setText("00");
				TimeMin.setText("00");
				TimeSec.setText("00");
				// The code is read back from preferences rather than from the field, so an alarm
				// scheduled before the fragment was recreated can still be matched and cancelled.
				int RQS_1 = PreferenceUtils.getRequestCode(getActivity());
				cancelAlarm(getActivity(), RQS_1);
				// Each of the three countdown services is stopped only if it is currently running,
				// so pressing cancel when nothing runs just resets the display.
				if (AldaLorUtils.isServiceRunning(getActivity(),
						EatToEatCountDown.class)) {
					getActivity().stopService(
							new Intent(getActivity(), EatToEatCountDown.class));
				}
				if (AldaLorUtils.isServiceRunning(getActivity(),
						DrinkToEatCountDown.class)) {
					getActivity().stopService(
							new Intent(getActivity(),
									DrinkToEatCountDown.class));
				}
				if (AldaLorUtils.isServiceRunning(getActivity(),
						ChewCountDownService.class)) {
					getActivity().stopService(
							new Intent(getActivity(),
									ChewCountDownService.class));
				}
				bottomTextView.setText("Reminders Cleared!");
			}
		});

		timerEatImageview.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				cal = Calendar.getInstance();
				// A zero duration shows a prompt and zeroes the display instead of scheduling
				// anything.
				if (timerDurationEatToDrink == 0) {

					TimeHr.setText("00");
					TimeMin.setText("00");
					TimeSec.setText("00");
					AldaLorUtils
							.showDoalogPopUp(getActivity(),
									"please select your time first from setting tab");
				} else {
					// The state must be set before setAlarm, because setAlarm reads the field when
					// it builds the alarm intent.
					state = "drink";
					// All three services are checked so only one countdown runs at a time,
					// whichever one was started before.
					if (AldaLorUtils.isServiceRunning(getActivity(),
							EatToEatCountDown.class)) {
						int RQS_1 = PreferenceUtils.getRequestCode(getActivity());
						cancelAlarm(getActivity(), RQS_1);
						getActivity()
								.stopService(
										new Intent(getActivity(),
												EatToEatCountDown.class));
					}
					if (AldaLorUtils.isServiceRunning(getActivity(),
							DrinkToEatCountDown.class)) {
						int RQS_1 = PreferenceUtils.getRequestCode(getActivity());
						cancelAlarm(getActivity(), RQS_1);
						getActivity().stopService(
								new Intent(getActivity(),
										DrinkToEatCountDown.class));
					}

					if (AldaLorUtils.isServiceRunning(getActivity(),
							ChewCountDownService.class)) {
						int RQS_1 = PreferenceUtils.getRequestCode(getActivity());
						cancelAlarm(getActivity(), RQS_1);
						getActivity().stopService(
								new Intent(getActivity(),
										ChewCountDownService.class));
					}
					// The new code is saved so that cancelAlarm, even from a later fragment
					// instance, can rebuild the same PendingIntent.
					RQS_1 = randInt(0, 50000);
					PreferenceUtils.setRequestCode(getActivity(), RQS_1);
					// A value of 60 adds one hour and any other value adds that many minutes, e.g.
					// 20 at 10:00 gives an alarm at 10:20.
					if (timerDurationEatToDrink == 60) {
						cal.add(Calendar.HOUR, 1);

					} else {
						cal.add(Calendar.MINUTE, timerDurationEatToDrink);
					}
					setAlarm(getActivity(), cal, RQS_1);
					bottomTextView.setText("Do not drink yet!");

					Context context = getActivity();
					Intent intent = new Intent(context,
							EatToEatCountDown.class);
					// Tells the service that the start came from a button press.
					intent.putExtra("FromButton", true);
					getActivity().startService(intent);
				}

			}
		});

		Chew_imageview.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				cal = Calendar.getInstance();
				if (timerDurationEatToEat == 0) {
					TimeHr.setText("00");
					TimeMin.setText("00");
					TimeSec.setText("00");
					AldaLorUtils
							.showDoalogPopUp(getActivity(),
									"please select your time first from setting tab");
				} else {

					state = "EatToEat";
					if (AldaLorUtils.isServiceRunning(getActivity(),
							EatToEatCountDown.class)) {
						int RQS_1 = PreferenceUtils.getRequestCode(getActivity());
						cancelAlarm(getActivity(), RQS_1);
						getActivity()
								.stopService(
										new Intent(getActivity(),
												EatToEatCountDown.class));
					}
					if (AldaLorUtils.isServiceRunning(getActivity(),
							DrinkToEatCountDown.class)) {
						int RQS_1 = PreferenceUtils.getRequestCode(getActivity());
						cancelAlarm(getActivity(), RQS_1);
						getActivity().stopService(
								new Intent(getActivity(),
										DrinkToEatCountDown.class));
					}
					if (AldaLorUtils.isServiceRunning(getActivity(),
							ChewCountDownService.class)) {
						// Unlike the other branches, this assigns the field, but it is overwritten
						// two lines later.
						RQS_1 = PreferenceUtils.getRequestCode(getActivity());
						cancelAlarm(getActivity(), RQS_1);
						getActivity().stopService(
								new Intent(getActivity(),
										ChewCountDownService.class));
					}
					RQS_1 = randInt(0, 50000);
					PreferenceUtils.setRequestCode(getActivity(), RQS_1);
					// The chew duration is counted in seconds: 60 adds one minute and 30 at
					// 10:00:00 gives 10:00:30.
					if (timerDurationEatToEat == 60) {
						cal.add(Calendar.MINUTE, 1);
					} else {
						cal.add(Calendar.SECOND, timerDurationEatToEat);
					}
					setAlarm(getActivity(), cal, RQS_1);

					bottomTextView.setText("Chew. Chew. Chew.");
					Context context = getActivity();
					Intent intent = new Intent(context,
							ChewCountDownService.class);
					intent.putExtra("FromButton", true);
					getActivity().startService(intent);
				}
			}
		});

		timerDrankImageview.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				cal = Calendar.getInstance();
				if (timerDurationDrinkToEat == 0) {
					TimeHr.setText("00");
					TimeMin.setText("00");
					TimeSec.setText("00");
					AldaLorUtils
							.showDoalogPopUp(getActivity(),
									"please select your time first from setting tab");
				} else {
					state = "eat";
					if (AldaLorUtils.isServiceRunning(getActivity(),
							EatToEatCountDown.class)) {
						int RQS_1 = PreferenceUtils.getRequestCode(getActivity());
						cancelAlarm(getActivity(), RQS_1);
						getActivity()
								.stopService(
										new Intent(getActivity(),
												EatToEatCountDown.class));
					}
					if (AldaLorUtils.isServiceRunning(getActivity(),
							DrinkToEatCountDown.class)) {
						int RQS_1 = PreferenceUtils.getRequestCode(getActivity());
						cancelAlarm(getActivity(), RQS_1);
						getActivity().stopService(
								new Intent(getActivity(),
										DrinkToEatCountDown.class));
					}
					if (AldaLorUtils.isServiceRunning(getActivity(),
							ChewCountDownService.class)) {
						int RQS_1 = PreferenceUtils.getRequestCode(getActivity());
						cancelAlarm(getActivity(), RQS_1);
						getActivity().stopService(
								new Intent(getActivity(),
										ChewCountDownService.class));
					}
					RQS_1 = randInt(0, 50000);
					PreferenceUtils.setRequestCode(getActivity(), RQS_1);
					// Same rule as the eat timer: 60 becomes one hour, e.g. 45 at 10:00 fires at
					// 10:45.
					if (timerDurationDrinkToEat == 60) {
						cal.add(Calendar.HOUR, 1);
					} else {
						cal.add(Calendar.MINUTE, timerDurationDrinkToEat);
					}
					setAlarm(getActivity(), cal, RQS_1);
					bottomTextView.setText("Do not eat yet!");

					Context context = getActivity();
					Intent intent = new Intent(context,
							DrinkToEatCountDown.class);
					intent.putExtra("FromButton", true);
					getActivity().startService(intent);

				}
			}
		});
		// Selects the timer icon on first display; this runs before onActivityCreated, which works
		// because this listener never touches menuClick.
		timer_main.performClick();
		return rootView;

	}

	/**
	 * Adds 15 minutes to an "h:m:s" string and carries one hour at 60 minutes, e.g. "10:50:30"
	 * becomes "11:5:30". Minutes are not zero-padded and the hour does not wrap, so "23:50:00"
	 * becomes "24:5:00".
	 */
	protected String GetIncreasedTime(String currentTime) {
		String[] str_date = currentTime.split(":");
		String hr = str_date[0];
		String min = str_date[1];
		String sec = str_date[2];
		int addMinTimer = Integer.parseInt(min);
		addMinTimer = addMinTimer + 15;
		String ReturnIncreasedTime;
		if (addMinTimer >= 60) {
			hr = String.valueOf(Integer.parseInt(hr) + 1);
			addMinTimer = addMinTimer - 60;
			ReturnIncreasedTime = hr + ":" + addMinTimer + ":" + sec;
		} else {

			ReturnIncreasedTime = hr + ":" + addMinTimer + ":" + sec;
		}
		return ReturnIncreasedTime;
	}

	private void initializeGUI(View rootView) {
		setting_main = (ImageView) rootView
				.findViewById(R.id.setting_main_imageview);
		timer_main = (ImageView) rootView
				.findViewById(R.id.timer_main_imageview);
		cancel_main = (ImageView) rootView
				.findViewById(R.id.cancel_main_imageview);
		Chew_imageview = (ImageView) rootView.findViewById(R.id.Chew_imageview);
		TimeHr = (TextView) rootView.findViewById(R.id.timer_hours);
		TimeMin = (TextView) rootView.findViewById(R.id.timer_min);
		TimeSec = (TextView) rootView.findViewById(R.id.timer_sec);
		bottomTextView = (TextView) rootView
				.findViewById(R.id.timer_main_bottom_textView);
		timerEatImageview = (ImageView) rootView
				.findViewById(R.id.timer_main_eat_imageview);
		timerDrankImageview = (ImageView) rootView
				.findViewById(R.id.timer_main_drank_imageview);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The cast throws ClassCastException if the host activity does not implement ItemSelector.
		menuClick = (ItemSelector) getActivity();
	}

	/**
	 * Receives countdown updates. Every extra is optional and each one is applied only when
	 * present, so a sender may update just the clock or just the status.
	 */
	public BroadcastReceiver mSearchReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, final Intent intent) {
			// A Handler created here is bound to the thread running onReceive, so the posted
			// runnables update the views in order after onReceive returns.
			new Handler().post(new Runnable() {

				@Override
				public void run() {
					// "hms" must contain three colon-separated parts, hour:minute:second, or the
					// array indexing fails.
					if (intent.getStringExtra("hms") != null) {
						String[] str_time = intent.getStringExtra("hms").split(
								":");
						TimeHr.setText(str_time[0]);
						TimeMin.setText(str_time[1]);
						TimeSec.setText(str_time[2]);

					}

				}
			});
			new Handler().post(new Runnable() {

				@Override
				public void run() {
					// A value other than "eat" or "drink" is treated as the chew phase, so any
					// unexpected text shows the chew message.
					if (intent.getStringExtra("stateBottom") != null) {
						String bottomText = intent
								.getStringExtra("stateBottom");
						if (bottomText.equalsIgnoreCase("eat")) {
							bottomTextView.setText("Do not eat yet!");
							state = "eat";
						} else if (bottomText.equalsIgnoreCase("drink")) {
							state = "drink";
							bottomTextView.setText("Do not drink yet!");
						} else {
							state = "EatToEat";
							bottomTextView.setText("Chew. Chew. Chew.");
						}
					}

					// Finish text is checked after stateBottom, so when both are present the
					// finish message is the one left on screen.
					if (intent.getStringExtra("bottomFinishText") != null) {
						String bottomText = intent
								.getStringExtra("bottomFinishText");
						if (bottomText.equalsIgnoreCase("eat")) {
							bottomTextView.setText("You can eat now.");
							state = "eat";
						} else if (bottomText.equalsIgnoreCase("drink")) {
							state = "drink";
							bottomTextView.setText("You can drink.");
						} else {
							state = "EatToEat";
							bottomTextView.setText("Bite complete");
						}
					}

					// Individual time fields override the values just set from "hms" when both
					// arrive in one broadcast.
					if (intent.getStringExtra("timeHr") != null) {
						TimeHr.setText((intent.getStringExtra("timeHr")));
					}
					if (intent.getStringExtra("timeMin") != null) {
						TimeMin.setText((intent.getStringExtra("timeMin")));
					}
					if (intent.getStringExtra("timeSec") != null) {
						TimeSec.setText((intent.getStringExtra("timeSec")));
					}
				}

			});

		}
	};

	@Override
	public void onResume() {
		super.onResume();
		FlurryAgent.logEvent("Timer");
		// Registration happens on every resume and is undone in onDestroy.
		getActivity().registerReceiver(mSearchReceiver,
				new IntentFilter("com.bari.fragements.SEARCH_INTENT"));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		getActivity().unregisterReceiver(mSearchReceiver);
	}

	/**
	 * The PendingIntent is identified by request code and target component, so cancelAlarm with
	 * the same code finds it. Cancelling first removes any alarm already set for that
	 * PendingIntent, and RTC_WAKEUP lets it fire while the device sleeps.
	 */
	private void setAlarm(Context context, Calendar targetCal, int RequestCode) {

		Intent intent = new Intent(context, TimerAlarmReceiver.class);
		intent.putExtra("state", state);
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context,
				RequestCode, intent, 0);
		AlarmManager alarmManager = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		alarmManager.cancel(pendingIntent);
		alarmManager.set(AlarmManager.RTC_WAKEUP, targetCal.getTimeInMillis(),
				pendingIntent);
	}

	private int randInt(int min, int max) {

		// Math.random lies in [0,1), so scaling by max-min+1 and truncating gives an inclusive
		// range, e.g. 0 to 50000 for randInt(0, 50000).
		int randomNum = min + (int) (Math.random() * ((max - min) + 1));
		return randomNum;
	}

	/**
	 * Builds an intent with the same target and request code as setAlarm; extras are left out
	 * because they do not take part in PendingIntent matching.
	 */
	private void cancelAlarm(Context context, int RequestCode) {

		Intent intent = new Intent(context, TimerAlarmReceiver.class);
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context,
				RequestCode, intent, 0);
		AlarmManager alarmManager = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		alarmManager.cancel(pendingIntent);
	}
}
