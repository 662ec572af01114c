/*
 * Reads the chosen day once from NT_Constants. For each meal name in MEALS, it collects the foods
 * DatabaseHandler stores for that day and meal into one text block, then shows that day's glasses
 * of water. Nothing is refreshed after onCreateView, so entries added elsewhere appear only when
 * the view is made again.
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

import java.util.ArrayList;

/**
 * The chosen day's foods, meal by meal, and its glasses of water.
 */
public class SummaryModule extends Fragment {

	/**
	 * Entries are looked up by these exact names, so foods stored under any other meal name never
	 * appear in the summary.
	 */
	private static final String[] MEALS = { "Breakfast", "Lunch", "Dinner", "Snacks" };

	private TextView txtViewHeader, txtViewFoods, txtViewWater;
	private Button btnViewMenu;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.tracker_summary, container, false);
		DatabaseHandler mDatabaseHandler = DatabaseHandler.getDataBaseHandler(getActivity());
		String[] str = AldaLorUtils.getCurrentDate(NT_Constants.S_F_F_currentDateCounter);
		String currentDate = str[1];

		txtViewHeader = (TextView) rootView.findViewById(R.id.tracker_summary_headerTxt);
		txtViewFoods = (TextView) rootView.findViewById(R.id.tracker_summary_foodsTxt);
		txtViewWater = (TextView) rootView.findViewById(R.id.tracker_summary_waterTxt);
		btnViewMenu = (Button) rootView.findViewById(R.id.tracker_summary_menuBtn);

		txtViewHeader.setText(getString(R.string.tracker_summary_header, str[0]));
		btnViewMenu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((NutritionTrackerHome) getActivity()).toggle();
			}
		});

		StringBuilder foods = new StringBuilder();
		for (int i = 0; i < MEALS.length; i++) {
			// Puts a blank line between meals but none before the first, giving for example
			// "Breakfast\n    Toast\n\nLunch\n    " followed by the no-food text.
			if (i > 0) {
				foods.append("\n\n");
			}
			foods.append(MEALS[i]);
			ArrayList<String> mFoodList = mDatabaseHandler.getFoodEntries(currentDate, MEALS[i]);
			// A meal with no entries still gets its heading, with the no-food line indented under
			// it.
			if (mFoodList.isEmpty()) {
				foods.append("\n    ").append(getString(R.string.tracker_summary_no_food));
			}
			for (int j = 0; j < mFoodList.size(); j++) {
				foods.append("\n    ").append(mFoodList.get(j));
			}
		}
		txtViewFoods.setText(foods.toString());

		int glasses = mDatabaseHandler.getWaterGlasses(currentDate);
		// getQuantityString picks the plural form from the count and inserts the number. In
		// English, 1 takes the "one" form and 0 or 2 the "other" form. The result is then placed
		// into tracker_summary_water.
		txtViewWater.setText(getString(R.string.tracker_summary_water,
				getResources().getQuantityString(R.plurals.tracker_water_glasses, glasses, glasses)));
		return rootView;
	}
}
