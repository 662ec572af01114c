/*
 * Keeps a count of water glasses per day in DatabaseHandler, keyed by the date string
 * AldaLorUtils.getCurrentDate gives for the chosen offset. Add and remove each read the stored
 * count, write it back changed by one, and call showGlasses. showGlasses reads the count again, so
 * the text always shows what the database holds. The menu button needs a NutritionTrackerHome
 * host.
 */
package com.jalvorio.solution.activity.modules;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.aldalor.database.DatabaseHandler;
import com.aldalor.utils.AldaLorUtils;
import com.jalvorio.solution.activity.R;
import com.jalvorio.solution.activity.nutrition.NutritionTrackerHome;

/**
 * The glasses of water of the chosen day (NT_Constants.S_F_F_currentDateCounter).
 */
public class WaterModule extends Fragment {

	private TextView txtViewHeader, txtViewGlasses;
	private Button btnViewMenu, btnViewAdd, btnViewRemove;
	private DatabaseHandler mDatabaseHandler;
	/**
	 * Set only when the view is made, so changing S_F_F_currentDateCounter later does not move
	 * this screen to another day.
	 */
	private String mCurrentDate;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.tracker_water, container, false);
		mDatabaseHandler = DatabaseHandler.getDataBaseHandler(getActivity());
		String[] str = AldaLorUtils.getCurrentDate(NT_Constants.S_F_F_currentDateCounter);
		mCurrentDate = str[1];

		txtViewHeader = (TextView) rootView.findViewById(R.id.tracker_water_headerTxt);
		txtViewGlasses = (TextView) rootView.findViewById(R.id.tracker_water_glassesTxt);
		btnViewMenu = (Button) rootView.findViewById(R.id.tracker_water_menuBtn);
		btnViewAdd = (Button) rootView.findViewById(R.id.tracker_water_addBtn);
		btnViewRemove = (Button) rootView.findViewById(R.id.tracker_water_removeBtn);

		txtViewHeader.setText(getString(R.string.tracker_water_header, str[0]));
		btnViewMenu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((NutritionTrackerHome) getActivity()).toggle();
			}
		});
		btnViewAdd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reads the count, adds one and writes it back, with no upper limit: a stored 3
				// becomes 4.
				mDatabaseHandler.setWaterGlasses(mCurrentDate, mDatabaseHandler.getWaterGlasses(mCurrentDate) + 1);
				showGlasses();
			}
		});
		btnViewRemove.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int glasses = mDatabaseHandler.getWaterGlasses(mCurrentDate);
				// The count never goes below zero: 1 becomes 0, and at 0 a click only redraws the
				// text.
				if (glasses > 0) {
					mDatabaseHandler.setWaterGlasses(mCurrentDate, glasses - 1);
				}
				showGlasses();
			}
		});
		// Shows the stored count before any click, which is 0 or more as kept by the remove check.
		showGlasses();
		return rootView;
	}

	private void showGlasses() {
		// The count is read from the database each time rather than kept in a field, so the text
		// follows the stored value.
		int glasses = mDatabaseHandler.getWaterGlasses(mCurrentDate);
		txtViewGlasses.setText(getResources().getQuantityString(R.plurals.tracker_water_glasses, glasses, glasses));
	}
}
