/*
 * Registers itself as the click listener of its three menu entries. On a click, it asks the host
 * activity, through SlideMenuDelegate, to show the matching module, with leftSlidingClicked set to
 * true.
 */
package com.jalvorio.solution.activity.modules;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalvorio.solution.activity.R;
import com.jalvorio.solution.activity.delegates.SlideMenuDelegate;

/**
 * The menu behind the nutrition tracker's content: Summary, Food Diary and Water.
 */
public class LeftMenuModule extends Fragment implements View.OnClickListener {

	private TextView txtViewSummary, txtViewFoodDiary, txtViewWater;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.tracker_left_menu, container, false);
		txtViewSummary = (TextView) rootView.findViewById(R.id.tracker_menu_summary);
		txtViewFoodDiary = (TextView) rootView.findViewById(R.id.tracker_menu_food_diary);
		txtViewWater = (TextView) rootView.findViewById(R.id.tracker_menu_water);
		txtViewSummary.setOnClickListener(this);
		txtViewFoodDiary.setOnClickListener(this);
		txtViewWater.setOnClickListener(this);
		return rootView;
	}

	@Override
	public void onClick(View v) {
		// Throws ClassCastException if the host activity does not implement SlideMenuDelegate.
		SlideMenuDelegate mSlideMenuDelegate = (SlideMenuDelegate) getActivity();
		// Views are compared by identity, and the host must recognise each key string: tapping the
		// water entry, for example, sends "Water_Module". A click from any other view does
		// nothing.
		if (v == txtViewSummary) {
			mSlideMenuDelegate.moveToFragment("Summary_Module", true);
		} else if (v == txtViewFoodDiary) {
			mSlideMenuDelegate.moveToFragment("Food_Diary_Module", true);
		} else if (v == txtViewWater) {
			mSlideMenuDelegate.moveToFragment("Water_Module", true);
		}
	}
}
