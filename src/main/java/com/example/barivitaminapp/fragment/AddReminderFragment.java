package com.example.barivitaminapp.fragment;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.aldalor.database.DatabaseHandler;
import com.example.barivitaminapp.adapter.RemindTimerAdapter;
import com.example.barivitaminapp.adapter.ReminderProductAdapter;
import com.example.barivitaminapp.adapter.SelectFromListAdapter;
import com.example.barivitaminapp.modal.AlarmDataModal;
import com.example.barivitaminapp.modal.ProductModalData;
import com.example.barivitaminapp.modal.ReminderTimerModal;
import com.example.barivitaminapp.modal.RepeatDaysModal;
import com.example.barivitaminapp.modal.VitaminReminderData;
import com.example.barivitaminapp.receiver.AlarmReceiver;
import com.jalvorio.solution.activity.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * A new vitamin reminder: its products, its times and the days it repeats on. Save stores it and
 * sets one weekly alarm for every chosen day and time. The static helpers are shared with
 * EditReminderFragment.
 */
public class AddReminderFragment extends Fragment {

	/**
	 * "list" or "newProduct" while the product screens opened from here are on top; the view built
	 * on the way back then keeps what was chosen.
	 */
	public static String productFromScreen = "";

	static final String[] DAYS = { "Mon", "Tue", "Wed", "Thu", "Fri", "Sat", "Sun" };
	private static final int[] DAYS_OF_WEEK = { Calendar.MONDAY, Calendar.TUESDAY, Calendar.WEDNESDAY,
			Calendar.THURSDAY, Calendar.FRIDAY, Calendar.SATURDAY, Calendar.SUNDAY };
	private static final String ALARM_ACTION = "com.bari.alarm.ACTION";
	// BootReminderReceiver re-arms under these stored ids, or 1, 2, 3... when a reminder has none,
	// so the ids given here start above.
	private static final int FIRST_ALARM_ID = 1000;
	private static final String TAG = "AddReminderFragment";

	// The lists handed to the adapters; their "Add Product" / "Add Time" rows stay last.
	public ArrayList<ProductModalData> mProductDataList;
	public ArrayList<ProductModalData> mProductDataUpdateList;
	public ArrayList<ReminderTimerModal> mReminderTimerModal;
	public RemindTimerAdapter mRemindTimerAdapter;
	public ReminderProductAdapter mProductAdapter;
	private ArrayList<RepeatDaysModal> mRepeatDaysList;
	private SelectFromListAdapter mRepeatDaysAdapter;

	private ListView mProductListView, mTimeListView, mDaysListView;
	private Button mSaveButton;
	private DatabaseHandler mDatabaseHandler;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_add_reminder, container, false);
		mProductListView = (ListView) rootView.findViewById(R.id.listViewProducts);
		mTimeListView = (ListView) rootView.findViewById(R.id.listViewTimes);
		mDaysListView = (ListView) rootView.findViewById(R.id.listViewDays);
		mSaveButton = (Button) rootView.findViewById(R.id.btnSaveReminder);
		mDatabaseHandler = DatabaseHandler.getDataBaseHandler(getActivity());

		// The adapters add their "Add ..." row to the list they get, so they are built once per
		// new screen and reused when the view is built again.
		if (mProductDataList == null || productFromScreen == null || productFromScreen.length() == 0) {
			mProductDataList = new ArrayList<ProductModalData>();
			mProductDataUpdateList = new ArrayList<ProductModalData>();
			mReminderTimerModal = new ArrayList<ReminderTimerModal>();
			mProductAdapter = new ReminderProductAdapter(getActivity(), this, mProductDataList);
			mRemindTimerAdapter = new RemindTimerAdapter(getActivity(), this, mReminderTimerModal);
			mRepeatDaysList = buildRepeatDays("");
			mRepeatDaysAdapter = new SelectFromListAdapter(getActivity(), mRepeatDaysList);
		}
		productFromScreen = "";

		mProductListView.setAdapter(mProductAdapter);
		mTimeListView.setAdapter(mRemindTimerAdapter);
		mDaysListView.setAdapter(mRepeatDaysAdapter);
		setHeightOfProductListView();
		setHeightOfTimeListView();
		setListViewFullHeight(mDaysListView);

		mDaysListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				mRepeatDaysList.get(position).setChecked(!mRepeatDaysList.get(position).isChecked());
				mRepeatDaysAdapter.notifyDataSetChanged();
			}
		});

		mSaveButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				saveReminder();
			}
		});
		return rootView;
	}

	private void saveReminder() {
		ArrayList<ProductModalData> products = chosenProducts(mProductDataList);
		ArrayList<String> times = chosenTimes(mReminderTimerModal);
		String schedule = chosenDays(mRepeatDaysList);
		if (!checkReminder(getActivity(), products, times, schedule)) {
			return;
		}
		VitaminReminderData mVitaminReminderData = new VitaminReminderData();
		mVitaminReminderData.setName(reminderName(products));
		mVitaminReminderData.setProduct_id(productIds(products));
		mVitaminReminderData.setTime(TextUtils.join(",", times));
		mVitaminReminderData.setSchedule(schedule);
		String remId = String.valueOf(mDatabaseHandler.insertReminderData(mVitaminReminderData));
		mVitaminReminderData.setReminderId(remId);

		for (ProductModalData product : mProductDataList) {
			product.setProductRemId(remId);
		}
		// insertProductData leaves out the last entry, the "Add Product" row.
		mDatabaseHandler.insertProductData(mProductDataList);
		setReminderAlarms(getActivity(), mDatabaseHandler, mVitaminReminderData);
		getFragmentManager().popBackStack();
	}

	public void showStartTimePickerDialog() {
		Calendar now = Calendar.getInstance();
		new TimePickerDialog(getActivity(), new TimePickerDialog.OnTimeSetListener() {
			@Override
			public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
				// The new time goes in just before the "Add Time" row.
				mReminderTimerModal.add(mReminderTimerModal.size() - 1, newTimeRow(hourOfDay, minute));
				mRemindTimerAdapter.notifyDataSetChanged();
				setHeightOfTimeListView();
			}
		}, now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), false).show();
	}

	public void setHeightOfTimeListView() {
		setListViewFullHeight(mTimeListView);
	}

	public void setHeightOfProductListView() {
		setListViewFullHeight(mProductListView);
	}

	// ---------------- Shared with EditReminderFragment ----------------

	/**
	 * The seven day rows, Mon first, ticked as the schedule ("Mon,Tue") says.
	 */
	static ArrayList<RepeatDaysModal> buildRepeatDays(String schedule) {
		List<String> chosen = Arrays.asList(schedule.split(","));
		ArrayList<RepeatDaysModal> mRepeatDaysList = new ArrayList<RepeatDaysModal>();
		for (String day : DAYS) {
			RepeatDaysModal mRepeatDaysModal = new RepeatDaysModal();
			mRepeatDaysModal.setDay(day);
			mRepeatDaysModal.setChecked(chosen.contains(day));
			mRepeatDaysList.add(mRepeatDaysModal);
		}
		return mRepeatDaysList;
	}

	/**
	 * The ticked days joined by "," with no spaces, e.g. "Mon,Wed".
	 */
	static String chosenDays(ArrayList<RepeatDaysModal> mRepeatDaysList) {
		ArrayList<String> days = new ArrayList<String>();
		for (RepeatDaysModal mRepeatDaysModal : mRepeatDaysList) {
			if (mRepeatDaysModal.isChecked()) {
				days.add(mRepeatDaysModal.getDay());
			}
		}
		return TextUtils.join(",", days);
	}

	/**
	 * The products of an adapter list without its "Add Product" row.
	 */
	static ArrayList<ProductModalData> chosenProducts(ArrayList<ProductModalData> mProductList) {
		ArrayList<ProductModalData> products = new ArrayList<ProductModalData>();
		for (ProductModalData product : mProductList) {
			if (!"last".equals(product.getProductId())) {
				products.add(product);
			}
		}
		return products;
	}

	/**
	 * The times of an adapter list without its "Add Time" row.
	 */
	static ArrayList<String> chosenTimes(ArrayList<ReminderTimerModal> mTimeList) {
		ArrayList<String> times = new ArrayList<String>();
		for (ReminderTimerModal mReminderTimerModal : mTimeList) {
			if (!"last".equals(mReminderTimerModal.getTimeId())) {
				times.add(mReminderTimerModal.getTime());
			}
		}
		return times;
	}

	static String productIds(ArrayList<ProductModalData> products) {
		ArrayList<String> ids = new ArrayList<String>();
		for (ProductModalData product : products) {
			ids.add(product.getProductId());
		}
		return TextUtils.join(",", ids);
	}

	/**
	 * The reminder's title is its products' names; the alert reads "Time to take <name>".
	 */
	static String reminderName(ArrayList<ProductModalData> products) {
		ArrayList<String> names = new ArrayList<String>();
		for (ProductModalData product : products) {
			names.add(product.getProductName());
		}
		return TextUtils.join(", ", names);
	}

	static boolean checkReminder(Context context, ArrayList<ProductModalData> products, ArrayList<String> times,
			String schedule) {
		if (products.isEmpty()) {
			Toast.makeText(context, R.string.vitamin_msg_no_product, Toast.LENGTH_SHORT).show();
			return false;
		}
		if (times.isEmpty()) {
			Toast.makeText(context, R.string.vitamin_msg_no_time, Toast.LENGTH_SHORT).show();
			return false;
		}
		if (schedule.length() == 0) {
			Toast.makeText(context, R.string.vitamin_msg_no_day, Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}

	/**
	 * A time row as the time lists hold it: "hh:mm AM", not saved yet, with the minus icon.
	 */
	static ReminderTimerModal newTimeRow(int hourOfDay, int minute) {
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
		calendar.set(Calendar.MINUTE, minute);
		String time = new SimpleDateFormat("hh:mm a", Locale.US).format(calendar.getTime());
		ReminderTimerModal mReminderTimerModal = new ReminderTimerModal();
		mReminderTimerModal.setTime(time);
		mReminderTimerModal.setTimeId(time);
		mReminderTimerModal.setIcon("minus");
		mReminderTimerModal.setSavedTime(false);
		return mReminderTimerModal;
	}

	/**
	 * Gives the list the height of all its rows, as it sits inside the screen's ScrollView.
	 */
	static void setListViewFullHeight(ListView listView) {
		ListAdapter mAdapter = listView.getAdapter();
		if (mAdapter == null) {
			return;
		}
		int totalHeight = 0;
		for (int i = 0; i < mAdapter.getCount(); i++) {
			View mView = mAdapter.getView(i, null, listView);
			mView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			mView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
					View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
			totalHeight += mView.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight + (listView.getDividerHeight() * Math.max(mAdapter.getCount() - 1, 0));
		listView.setLayoutParams(params);
		listView.requestLayout();
	}

	/**
	 * Stores and arms one alarm for every day and time of the saved reminder. Each fires at the
	 * next such weekday and time; AlarmReceiver then sets it again a week later.
	 */
	static void setReminderAlarms(Context context, DatabaseHandler mDatabaseHandler,
			VitaminReminderData mVitaminReminderData) {
		int alarmId = FIRST_ALARM_ID;
		for (Integer usedId : mDatabaseHandler.getAllAlarmsID()) {
			if (usedId >= alarmId) {
				alarmId = usedId + 1;
			}
		}
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		// The receiver compares this text with its clock, formatted the same way.
		SimpleDateFormat receiverFormat = new SimpleDateFormat("hh:mm aa");
		for (String day : mVitaminReminderData.getSchedule().split(",")) {
			for (String time : mVitaminReminderData.getTime().split(",")) {
				Calendar when = nextAlarmTime(day, time);
				if (when == null) {
					continue;
				}
				AlarmDataModal mAlarmDataModal = new AlarmDataModal();
				mAlarmDataModal.setRem_Id(mVitaminReminderData.getReminderId());
				mAlarmDataModal.setAlarmId(String.valueOf(alarmId));
				mAlarmDataModal.setAlarmTime(time);
				mDatabaseHandler.insertAlarmsData(mAlarmDataModal);

				Intent intent = new Intent(context, AlarmReceiver.class);
				intent.setAction(ALARM_ACTION);
				intent.putExtra("reminderId", mVitaminReminderData.getReminderId());
				intent.putExtra("reminderName", mVitaminReminderData.getName());
				intent.putExtra("reminderTime", receiverFormat.format(when.getTime()));
				intent.putExtra("reminderTimeMili", String.valueOf(when.getTimeInMillis()));
				intent.putExtra("uniqueId", alarmId);
				PendingIntent pendingIntent = PendingIntent.getBroadcast(context, alarmId, intent,
						PendingIntent.FLAG_UPDATE_CURRENT);
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
					alarmManager.setExact(AlarmManager.RTC_WAKEUP, when.getTimeInMillis(), pendingIntent);
				} else {
					alarmManager.set(AlarmManager.RTC_WAKEUP, when.getTimeInMillis(), pendingIntent);
				}
				Log.d(TAG, "alarm " + alarmId + " set for " + day + " " + time);
				alarmId++;
			}
		}
	}

	/**
	 * Cancels and removes every alarm of the reminder.
	 */
	static void cancelReminderAlarms(Context context, DatabaseHandler mDatabaseHandler, String remId) {
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		for (AlarmDataModal mAlarmDataModal : mDatabaseHandler.getVitaminAlarmData(remId)) {
			Intent intent = new Intent(context, AlarmReceiver.class);
			intent.setAction(ALARM_ACTION);
			PendingIntent pendingIntent = PendingIntent.getBroadcast(context,
					Integer.parseInt(mAlarmDataModal.getAlarmId()), intent, PendingIntent.FLAG_UPDATE_CURRENT);
			alarmManager.cancel(pendingIntent);
			pendingIntent.cancel();
			Log.d(TAG, "alarm " + mAlarmDataModal.getAlarmId() + " cancelled");
		}
		mDatabaseHandler.deleteAllAlarms(remId);
	}

	/**
	 * The next moment after now that falls on the day ("Mon") at the time ("08:30 PM").
	 */
	private static Calendar nextAlarmTime(String day, String time) {
		int index = Arrays.asList(DAYS).indexOf(day);
		if (index < 0) {
			return null;
		}
		Calendar parsed = Calendar.getInstance();
		try {
			parsed.setTime(new SimpleDateFormat("hh:mm a", Locale.US).parse(time));
		} catch (ParseException e) {
			e.printStackTrace();
			return null;
		}
		Calendar now = Calendar.getInstance();
		Calendar when = Calendar.getInstance();
		when.set(Calendar.HOUR_OF_DAY, parsed.get(Calendar.HOUR_OF_DAY));
		when.set(Calendar.MINUTE, parsed.get(Calendar.MINUTE));
		when.set(Calendar.SECOND, 0);
		when.set(Calendar.MILLISECOND, 0);
		when.add(Calendar.DATE, (DAYS_OF_WEEK[index] - when.get(Calendar.DAY_OF_WEEK) + 7) % 7);
		if (!when.after(now)) {
			when.add(Calendar.DATE, 7);
		}
		return when;
	}
}
