package com.example.barivitaminapp.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.aldalor.database.DatabaseHandler;
import com.example.barivitaminapp.adapter.DailyVitaminReminderAdapter;
import com.example.barivitaminapp.modal.ProductModalData;
import com.example.barivitaminapp.modal.VitaminReminderData;
import com.jalvorio.solution.activity.LandingActivity;
import com.jalvorio.solution.activity.R;

import java.util.ArrayList;

/**
 * The home of the vitamin reminders: every saved reminder (tap one to edit it) and the control
 * that opens the add screen.
 */
public class DailyVitaminFragment extends Fragment {

	private ListView mReminderListView;
	private Button mAddReminderButton;
	private ArrayList<VitaminReminderData> mVitaminReminderDataList;
	private DatabaseHandler mDatabaseHandler;

	public DailyVitaminFragment() {
	}

	public DailyVitaminFragment(ArrayList<VitaminReminderData> mVitaminReminderDataList) {
		this.mVitaminReminderDataList = mVitaminReminderDataList;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_daily_vitamin, container, false);
		mReminderListView = (ListView) rootView.findViewById(R.id.listViewReminders);
		mAddReminderButton = (Button) rootView.findViewById(R.id.btnAddReminder);

		// Read again on every view build: this screen comes back from the back stack after a
		// reminder was added, edited or deleted.
		mDatabaseHandler = DatabaseHandler.getDataBaseHandler(getActivity());
		mVitaminReminderDataList = mDatabaseHandler.getVitaminReminderData();
		mReminderListView.setAdapter(new DailyVitaminReminderAdapter(getActivity(), mVitaminReminderDataList,
				new ArrayList<ProductModalData>(), mDatabaseHandler, this));

		mAddReminderButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((LandingActivity) getActivity()).dailyVitaminFragment();
			}
		});
		return rootView;
	}
}
