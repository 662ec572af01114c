/*
 * Binds a list of to-do reminders to rows showing a title, a due date, a check icon and, for
 * editable items, a delete icon. getView fills each row from the item at its position and stores
 * that position as a tag on the tappable views, so the click handlers can find their item later.
 * Tapping delete cancels the item's two alarms, deletes its database record and removes it from
 * the fragment's list. Tapping the check toggles completion in the database and in memory, and
 * cancels both alarms when the item becomes complete. Both handlers then refresh the fragment's
 * adapter, or create and attach one if it has none.
 */
package com.jalvorio.solution.activity;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldalor.database.DatabaseHandler;
import com.aldalor.model.TodoReminderData;
import com.example.barivitaminapp.receiver.TodoAlarmReceiver;

import java.util.ArrayList;

public class ToDoListAdapter extends BaseAdapter {

	private Context context;
	/**
	 * The handlers read items from this list but remove and flip items in NewbieFirstFragment's
	 * own mTodoReminderDataList, so the two index the same items only when the fragment passes its
	 * own list in.
	 */
	private ArrayList<TodoReminderData> mTodoReminderDataList;
	private LayoutInflater inflater;
	private DatabaseHandler mDatabaseHandler;
	private NewbieFirstFragment mNewbieFirstFragment;
	/**
	 * Position of the row whose delete icon was tapped, set by that click and read later in the
	 * Runnable it posts.
	 */
	int pos;

	public ToDoListAdapter(Context context,ArrayList<TodoReminderData> mTodoReminderDataList,
			NewbieFirstFragment mNewbieFirstFragment,DatabaseHandler mDatabaseHandler) {
		this.context = context;
		this.mTodoReminderDataList = mTodoReminderDataList;
		this.mNewbieFirstFragment = mNewbieFirstFragment;
		inflater = LayoutInflater.from(context);
		this.mDatabaseHandler = mDatabaseHandler;
	}

	@Override
	public int getCount() {
		return mTodoReminderDataList.size();
	}

	@Override
	public Object getItem(int position) {
		return mTodoReminderDataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an item's id changes when an earlier item is removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mViewHolder = null;
		// Views are looked up only when a row is first inflated; a recycled row gets its holder
		// back from the tag, which avoids repeated findViewById calls.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.row_todo_reminder, null);
			mViewHolder = new ViewHolder();
			mViewHolder.layoutTodoRem = (RelativeLayout) convertView
					.findViewById(R.id.layoutTodoRem);
			mViewHolder.imgViewCheck = (ImageView) convertView
					.findViewById(R.id.imgViewCheck);
			mViewHolder.imgViewDelete = (ImageView) convertView
					.findViewById(R.id.imgViewDelete);

			mViewHolder.txtViewTodoTitle = (TextView) convertView
					.findViewById(R.id.txtViewTodoTitle);

			mViewHolder.txtViewTodoDueDate = (TextView) convertView
					.findViewById(R.id.txtViewTodoDueDate);

			convertView.setTag(mViewHolder);
			mViewHolder.layoutTodoRem
					.setTag(mTodoReminderDataList.get(position).getTodoRemId());
		} else {
			mViewHolder = (ViewHolder) convertView.getTag();
		}
		// Set on every call, not only on inflation, because a recycled row can be bound to a
		// different position and the click handlers read these tags to find their item.
		mViewHolder.imgViewCheck.setTag(position);
		mViewHolder.imgViewDelete.setTag(position);
		mViewHolder.txtViewTodoTitle.setTag(position);

		if (mTodoReminderDataList.get(position).getTodoTitle() != null
				&& mTodoReminderDataList.get(position).getTodoTitle().trim()
						.length() > 0) {
			mViewHolder.txtViewTodoTitle.setText(mTodoReminderDataList.get(
					position).getTodoTitle());
		}

		// A null or blank due date clears the field, so a recycled row does not keep the date of
		// the item it showed before.
		if (mTodoReminderDataList.get(position).getTodoDueDate() != null
				&& mTodoReminderDataList.get(position).getTodoDueDate().trim()
						.length() > 0) {
			mViewHolder.txtViewTodoDueDate
					.setText(mTodoReminderDataList.get(position)
							.getTodoDueDate());
		} else {
			mViewHolder.txtViewTodoDueDate.setText("");
		}

		if(mTodoReminderDataList.get(position).isEditable()){
			mViewHolder.imgViewDelete.setVisibility(View.VISIBLE);
		}else{
			mViewHolder.imgViewDelete.setVisibility(View.GONE);
		}
		
		if (mTodoReminderDataList.get(position).isCompleted()) {
			mViewHolder.imgViewCheck.setImageResource(R.drawable.newbie_checked);
			mViewHolder.txtViewTodoDueDate.setTextColor(Color
					.parseColor("#a6cf12"));
		} else {
			mViewHolder.imgViewCheck.setImageResource(R.drawable.newbie_check);
			mViewHolder.txtViewTodoDueDate.setTextColor(Color
					.parseColor("#000000"));
		}

		mViewHolder.imgViewDelete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Read from the tag at click time, e.g. tapping the third row's delete icon gives
				// pos 2.
				pos = (Integer) v.getTag();

				((JournalActivity) mNewbieFirstFragment.getActivity())
				.runOnUiThread(new Runnable() {

					@Override
					public void run() {

						AlarmManager alarmManager = (AlarmManager) context
								.getSystemService(context.ALARM_SERVICE);

						Intent alarmIntent = new Intent(context,
								TodoAlarmReceiver.class);

						PendingIntent cancelDueDateIntent = PendingIntent
								.getBroadcast(
										context,
										Integer.valueOf(mTodoReminderDataList.get(pos).getDueDateAlarmId()), alarmIntent,
										0);

						PendingIntent earlyDateIntent = PendingIntent.getBroadcast(
								context,
								Integer.valueOf(mTodoReminderDataList
										.get(pos).getEarlyRemAlarmId()),
								alarmIntent, 0);

						AlarmManager am = (AlarmManager) context
								.getSystemService(Context.ALARM_SERVICE);
						am.cancel(cancelDueDateIntent);
						am.cancel(earlyDateIntent);

						// delete from db
						mDatabaseHandler.deleteTodoReminderData(mTodoReminderDataList.get(pos).getTodoRemId());

						// Removal from the fragment's list comes after the database delete, and
						// the list shows one row fewer once the adapter is notified.
						mNewbieFirstFragment.mTodoReminderDataList.remove(pos);
						if (mNewbieFirstFragment.mToDoListAdapter != null) {
							mNewbieFirstFragment.mToDoListAdapter
							.notifyDataSetChanged();
						} else {
							mNewbieFirstFragment.mToDoListAdapter = new ToDoListAdapter(
									mNewbieFirstFragment.getActivity(), mTodoReminderDataList,mNewbieFirstFragment,mDatabaseHandler
							);
							mNewbieFirstFragment.NewbieList
							.setAdapter(mNewbieFirstFragment.mToDoListAdapter);
						}
						
					}
				});

			}
		});

		mViewHolder.imgViewCheck.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				int pos = (Integer) v.getTag();
				// Only the iteration where i equals the tapped position does anything, so this
				// acts as a direct lookup of that item.
				for (int i = 0; i < mTodoReminderDataList.size(); i++) {

					if (i == pos) {
					
						// The database flag is written from the state before the toggle: a
						// completed item is stored as "0", an open one as "1".
						if(mNewbieFirstFragment.mTodoReminderDataList.get(i).isCompleted()){
							mDatabaseHandler.updateTodoReminderDataCompleted(
									mNewbieFirstFragment.mTodoReminderDataList.get(i).getTodoRemId(), "0");
						}else{
							// Only marking an item complete cancels its due-date and early alarms;
							// clearing completion writes "0" and schedules nothing.
							mDatabaseHandler.updateTodoReminderDataCompleted(
									mNewbieFirstFragment.mTodoReminderDataList.get(i).getTodoRemId(), "1");
							
							//CANCEL Repetetiv alarm
							AlarmManager alarmManager = (AlarmManager) context
									.getSystemService(context.ALARM_SERVICE);

							Intent alarmIntent = new Intent(context,
									TodoAlarmReceiver.class);

							PendingIntent cancelDueDateIntent = PendingIntent
									.getBroadcast(
											context,
											Integer.valueOf(mTodoReminderDataList.get(i).getDueDateAlarmId()), alarmIntent,
											0);

							PendingIntent earlyDateIntent = PendingIntent.getBroadcast(
									context,
									Integer.valueOf(mTodoReminderDataList
											.get(i).getEarlyRemAlarmId()),
									alarmIntent, 0);

							AlarmManager am = (AlarmManager) context
									.getSystemService(Context.ALARM_SERVICE);
							am.cancel(cancelDueDateIntent);
							am.cancel(earlyDateIntent);
						}
						
						// The in-memory flag flips after the database write, e.g. an open item
						// becomes completed, matching the "1" stored above.
						mNewbieFirstFragment.mTodoReminderDataList.get(i)
								.setCompleted(
										!mTodoReminderDataList.get(i)
												.isCompleted());
						((JournalActivity) mNewbieFirstFragment.getActivity())
								.runOnUiThread(new Runnable() {

									@Override
									public void run() {
										if (mNewbieFirstFragment.mToDoListAdapter != null) {
											mNewbieFirstFragment.mToDoListAdapter
													.notifyDataSetChanged();
										} else {
											mNewbieFirstFragment.mToDoListAdapter = new ToDoListAdapter(
													mNewbieFirstFragment
															.getActivity(),
													mTodoReminderDataList,mNewbieFirstFragment,mDatabaseHandler);
											mNewbieFirstFragment.NewbieList
													.setAdapter(mNewbieFirstFragment.mToDoListAdapter);
										}
										
									}

								});

						int cnt = 0;
						for (int j = 0; j < mNewbieFirstFragment.mTodoReminderDataList
								.size(); j++) {
							if (mNewbieFirstFragment.mTodoReminderDataList.get(j)
									.isCompleted()) {
								cnt++;
							}
						}
					}

				}

			}
		});

		return convertView;
	}

	private static class ViewHolder {
		ImageView imgViewCheck, imgViewDelete;
		TextView txtViewTodoTitle, txtViewTodoDueDate;
		RelativeLayout layoutTodoRem;
	}
}
