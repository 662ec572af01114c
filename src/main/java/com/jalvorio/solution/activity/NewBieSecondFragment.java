package com.jalvorio.solution.activity;

import android.app.AlarmManager;
import android.app.DatePickerDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.aldalor.database.DatabaseHandler;
import com.aldalor.model.NewbieTaskBean;
import com.aldalor.model.TodoReminderData;
import com.aldalor.utils.AldaLorUtils;
import com.example.barivitaminapp.receiver.TodoAlarmReceiver;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Patient checklist: the add or edit form of one to-do (title, due date, early reminder). Save
 * stores it and sets its alarms to TodoAlarmReceiver at noon of each date.
 */
public class NewBieSecondFragment extends Fragment {

	/** "edit" when an existing to-do (selected_id) is edited; otherwise a new one is added. */
	public String operationType;
	/** The todoRemId of the to-do being edited. */
	public String selected_id;
	/** The task picked or written on the previous screen (add only). */
	public NewbieTaskBean selectedNewBietaskBean;
	/** The screen this one was opened from; it decides how many screens Save pops. */
	public String fromScreen;

	/** The format BootReminderReceiver parses. */
	private static final String DATE_FORMAT = "dd MMM, yyyy";

	private EditText mTitleEditText;
	private TextView mDueDateTextView;
	private TextView mEarlyDateTextView;
	private Button mSaveButton;
	private DatabaseHandler mDatabaseHandler;
	/** The stored to-do in edit mode, null when adding. */
	private TodoReminderData mTodoReminderData;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.newbie_second_fragment, container, false);
		mTitleEditText = (EditText) rootView.findViewById(R.id.newbie_second_title_edittext);
		mDueDateTextView = (TextView) rootView.findViewById(R.id.newbie_second_due_date_textview);
		mEarlyDateTextView = (TextView) rootView.findViewById(R.id.newbie_second_early_date_textview);
		mSaveButton = (Button) rootView.findViewById(R.id.newbie_second_save_btn);
		mDatabaseHandler = DatabaseHandler.getDataBaseHandler(getActivity());

		if ("edit".equals(operationType) && selected_id != null) {
			mTodoReminderData = mDatabaseHandler.getTodoReminderData(selected_id);
		}
		if (mTodoReminderData != null) {
			mTitleEditText.setText(mTodoReminderData.getTodoTitle());
			mDueDateTextView.setText(mTodoReminderData.getTodoDueDate());
			mEarlyDateTextView.setText(mTodoReminderData.getTodoEarlyRem());
		} else if (selectedNewBietaskBean != null) {
			mTitleEditText.setText(selectedNewBietaskBean.getTodoDescription());
		}

		mDueDateTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDatePicker(mDueDateTextView);
			}
		});
		mEarlyDateTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDatePicker(mEarlyDateTextView);
			}
		});
		mSaveButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				saveTodo();
			}
		});
		return rootView;
	}

	/**
	 * Opens a date picker on the date the field shows (today when it is empty) and writes the
	 * picked date into the field as "dd MMM, yyyy".
	 */
	private void showDatePicker(final TextView dateTextView) {
		Calendar calendar = Calendar.getInstance();
		Date shownDate = parseDate(dateTextView.getText().toString());
		if (shownDate != null) {
			calendar.setTime(shownDate);
		}
		DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(),
				new DatePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
						Calendar picked = Calendar.getInstance();
						picked.set(year, monthOfYear, dayOfMonth);
						dateTextView.setText(new SimpleDateFormat(DATE_FORMAT).format(picked.getTime()));
					}
				}, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
		datePickerDialog.show();
	}

	private Date parseDate(String dateText) {
		if (dateText == null || dateText.trim().length() == 0) {
			return null;
		}
		try {
			return new SimpleDateFormat(DATE_FORMAT).parse(dateText.trim());
		} catch (ParseException e) {
			e.printStackTrace();
			return null;
		}
	}

	private void saveTodo() {
		String title = mTitleEditText.getText().toString().trim();
		String dueDateText = mDueDateTextView.getText().toString().trim();
		String earlyDateText = mEarlyDateTextView.getText().toString().trim();
		Date dueDate = parseDate(dueDateText);
		Date earlyDate = parseDate(earlyDateText);
		if (title.length() == 0) {
			AldaLorUtils.showDoalogPopUp(getActivity(), getString(R.string.newbie_msg_title_empty));
			return;
		}
		if (dueDate == null) {
			AldaLorUtils.showDoalogPopUp(getActivity(), getString(R.string.newbie_msg_due_date_empty));
			return;
		}
		if (earlyDate != null && earlyDate.after(dueDate)) {
			AldaLorUtils.showDoalogPopUp(getActivity(), getString(R.string.newbie_msg_early_after_due));
			return;
		}

		TodoReminderData todo = mTodoReminderData;
		if (todo != null) {
			// The old alarms go first: the edited dates replace them.
			cancelAlarm(todo.getDueDateAlarmId());
			cancelAlarm(todo.getEarlyRemAlarmId());
		} else {
			todo = new TodoReminderData();
			todo.setEditable(true);
			todo.setTodoComplete("0");
		}
		todo.setTodoTitle(title);
		todo.setTodoDueDate(dueDateText);
		todo.setTodoEarlyRem(earlyDate != null ? earlyDateText : "");
		// "0" marks an alarm that is not set.
		todo.setDueDateAlarmId("0");
		todo.setEarlyRemAlarmId("0");
		if (todo.getTodoRemId() == null) {
			long rowId = mDatabaseHandler.insertTodoReminderData(todo);
			todo.setTodoRemId(String.valueOf(rowId));
		}

		// Alarm ids come from the row id, so they are non-zero and no two to-dos share one.
		int rowId = Integer.parseInt(todo.getTodoRemId());
		String dueMsg = "Reminder: " + title + " due today.";
		String earlyMsg = "Reminder: " + title + " due on " + dueDateText + ".";
		if (!todo.isCompleted()) {
			if (setAlarm(dueDate, rowId * 2 + 1, "todoDueDateAlarmId", dueMsg)) {
				todo.setDueDateAlarmId(String.valueOf(rowId * 2 + 1));
			}
			if (earlyDate != null && setAlarm(earlyDate, rowId * 2 + 2, "todoEarlyAlarmId", earlyMsg)) {
				todo.setEarlyRemAlarmId(String.valueOf(rowId * 2 + 2));
			}
		}
		mDatabaseHandler.updateTodoReminderData(todo);
		Log.d("NewBieSecondFragment", "to-do saved: " + todo.getTodoRemId() + " due " + todo.getDueDateAlarmId()
				+ " early " + todo.getEarlyRemAlarmId());

		if (getActivity().getCurrentFocus() != null) {
			InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
		}
		// Back to the checklist: First > Third > Second, First > Third > AddTodo > Second, or
		// First > Second for an edit.
		if (JournalActivity.NEWBIE_THIRD_FRAGMENT.equals(fromScreen)) {
			((JournalActivity) getActivity()).popTwoFragments();
		} else if (NewbieAddTodoFragment.NEWBIE_ADD_TODO_FRAGMENT.equals(fromScreen)) {
			((JournalActivity) getActivity()).popThreeFragments();
		} else {
			getFragmentManager().popBackStack();
		}
	}

	/**
	 * Sets an alarm to TodoAlarmReceiver at noon of the date, with the extras it reads. A noon
	 * already past is not set; returns whether the alarm was set.
	 */
	private boolean setAlarm(Date date, int alarmId, String alarmIdExtra, String msg) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		cal.set(Calendar.HOUR_OF_DAY, 12);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		if (cal.getTimeInMillis() <= System.currentTimeMillis()) {
			return false;
		}
		Intent intent = new Intent(getActivity(), TodoAlarmReceiver.class);
		intent.putExtra("dueDateName", msg);
		intent.putExtra(alarmIdExtra, alarmId);
		PendingIntent pendingIntent = PendingIntent.getBroadcast(getActivity(), alarmId, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager am = (AlarmManager) getActivity().getSystemService(Context.ALARM_SERVICE);
		am.set(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), pendingIntent);
		return true;
	}

	/**
	 * Cancels the alarm with this id, matched the way ToDoListAdapter cancels it.
	 */
	private void cancelAlarm(String alarmId) {
		if (alarmId == null || alarmId.equals("0")) {
			return;
		}
		Intent intent = new Intent(getActivity(), TodoAlarmReceiver.class);
		PendingIntent pendingIntent = PendingIntent.getBroadcast(getActivity(), Integer.valueOf(alarmId), intent, 0);
		AlarmManager am = (AlarmManager) getActivity().getSystemService(Context.ALARM_SERVICE);
		am.cancel(pendingIntent);
	}
}
