/*
 * Reads the chosen day from NT_Constants.S_F_F_currentDateCounter through
 * AldaLorUtils.getCurrentDate, and the meal from ADD_ENTRY_MODULE_TITLE, once when the view is
 * made. getCurrentDate's index 1 keys the database rows and index 0 goes into the header. Every
 * add, from the button or from tapping a result, writes through DatabaseHandler.addFoodEntry and
 * then rebuilds both lists from the database. The search list is rebuilt on every text change. The
 * menu button needs a NutritionTrackerHome host.
 */
package com.jalvorio.solution.activity.modules;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.aldalor.database.DatabaseHandler;
import com.aldalor.model.SearchBean;
import com.aldalor.utils.AldaLorUtils;
import com.jalvorio.solution.activity.R;
import com.jalvorio.solution.activity.nutrition.NutritionTrackerHome;

import java.util.ArrayList;

/**
 * Adds foods to the meal NT_Constants.ADD_ENTRY_MODULE_TITLE of the chosen day. Below the text
 * field it lists the foods already in that meal and the user's earlier foods matching the text;
 * tapping an earlier food adds it.
 */
public class FoodSearchModule extends Fragment {

	private TextView txtViewHeader, txtViewMessage;
	private EditText edtTxtSearch;
	private Button btnViewMenu, btnViewAdd;
	private ListView listViewMeal, listViewSearch;
	private DatabaseHandler mDatabaseHandler;
	private String mCurrentDate, mMeal;
	/**
	 * showSearchResult replaces this list rather than changing it, and the result click reads it
	 * by position, so it must stay the list the current result adapter was built from.
	 */
	private ArrayList<SearchBean> mSearchList = new ArrayList<SearchBean>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.tracker_food_search, container, false);
		mDatabaseHandler = DatabaseHandler.getDataBaseHandler(getActivity());
		String[] str = AldaLorUtils.getCurrentDate(NT_Constants.S_F_F_currentDateCounter);
		mCurrentDate = str[1];
		// Both values are read only here, so a view that stays up keeps adding to the same day and
		// meal even if the constants change.
		mMeal = NT_Constants.ADD_ENTRY_MODULE_TITLE;

		txtViewHeader = (TextView) rootView.findViewById(R.id.tracker_search_headerTxt);
		txtViewMessage = (TextView) rootView.findViewById(R.id.tracker_search_messageTxt);
		edtTxtSearch = (EditText) rootView.findViewById(R.id.tracker_search_editTxt);
		btnViewMenu = (Button) rootView.findViewById(R.id.tracker_search_menuBtn);
		btnViewAdd = (Button) rootView.findViewById(R.id.tracker_search_addBtn);
		listViewMeal = (ListView) rootView.findViewById(R.id.tracker_search_mealList);
		listViewSearch = (ListView) rootView.findViewById(R.id.tracker_search_resultList);

		txtViewHeader.setText(getString(R.string.tracker_search_header, mMeal, str[0]));
		btnViewMenu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((NutritionTrackerHome) getActivity()).toggle();
			}
		});
		btnViewAdd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String name = edtTxtSearch.getText().toString().trim();
				// The text is trimmed first, so input made only of spaces gets the toast and
				// nothing is stored.
				if (name.length() == 0) {
					Toast.makeText(getActivity(), R.string.tracker_search_empty, Toast.LENGTH_SHORT).show();
					return;
				}
				addFood(name);
				// Clearing the field fires afterTextChanged, which runs showSearchResult again and
				// shows the message, because the field is now empty.
				edtTxtSearch.setText("");
			}
		});
		listViewSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Goes through the same addFood path as the button. Nothing here stops the same
				// food from being added to a meal twice.
				addFood(mSearchList.get(position).getItem_name());
			}
		});
		edtTxtSearch.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Runs on every edit, so each keystroke queries the database and builds a new
				// result adapter.
				showSearchResult();
			}
		});
		// Fills both lists before the view is returned. With an empty field, the results start
		// empty and the message is visible.
		showMealEntries();
		showSearchResult();
		return rootView;
	}

	private void addFood(String name) {
		// After the write, both lists are rebuilt, so the new food shows in the meal list and the
		// search results match the database.
		mDatabaseHandler.addFoodEntry(mCurrentDate, mMeal, name);
		showMealEntries();
		showSearchResult();
	}

	private void showMealEntries() {
		// Builds a new adapter from a fresh query each time instead of updating the old one.
		listViewMeal.setAdapter(new ArrayAdapter<String>(getActivity(), R.layout.tracker_row_food,
				mDatabaseHandler.getFoodEntries(mCurrentDate, mMeal)));
	}

	/**
	 * The earlier foods matching the text, or the message while the field is empty.
	 */
	private void showSearchResult() {
		String text = edtTxtSearch.getText().toString().trim();
		// An empty field gives an empty result and the message, and searchFoods is not called with
		// an empty string.
		if (text.length() == 0) {
			mSearchList = new ArrayList<SearchBean>();
			txtViewMessage.setVisibility(View.VISIBLE);
		} else {
			mSearchList = mDatabaseHandler.searchFoods(text);
			txtViewMessage.setVisibility(View.GONE);
		}
		ArrayList<String> rows = new ArrayList<String>();
		for (int i = 0; i < mSearchList.size(); i++) {
			// getRepeatCount returns a string, and parseInt throws NumberFormatException if it is
			// not a whole number. The count both picks the plural form and fills it in: in
			// English, 1 takes the "one" form and 3 the "other" form.
			int repeatCount = Integer.parseInt(mSearchList.get(i).getRepeatCount());
			rows.add(getResources().getQuantityString(R.plurals.tracker_search_result_row, repeatCount,
					mSearchList.get(i).getItem_name(), repeatCount));
		}
		listViewSearch.setAdapter(new ArrayAdapter<String>(getActivity(), R.layout.tracker_row_food, rows));
	}
}
