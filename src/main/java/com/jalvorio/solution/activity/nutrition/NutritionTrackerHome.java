package com.jalvorio.solution.activity.nutrition;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;

import com.jalvorio.solution.activity.R;
import com.jalvorio.solution.activity.modules.AddEntryModule;
import com.jalvorio.solution.activity.modules.FoodSearchModule;
import com.jalvorio.solution.activity.modules.NT_Constants;
import com.jalvorio.solution.activity.modules.SummaryModule;
import com.jalvorio.solution.activity.modules.WaterModule;

/**
 * The nutrition tracker: the module named by the B_Key_Value extra fills the content, and the
 * left menu (LeftMenuModule) lies behind it.
 */
public class NutritionTrackerHome extends com.jalvorio.solution.activity.slidemenu.BaseActivity {

	public static String B_Key_Value = "B_Key_Value";
	public static NutritionTrackerHome nutritionTrackerHome;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tracker_home);
		nutritionTrackerHome = this;
		if (savedInstanceState == null) {
			// A fresh start from the dashboard shows today.
			NT_Constants.S_F_F_currentDateCounter = 0;
			Bundle bundle = getIntent().getExtras();
			if (bundle != null) {
				moveToFragment(bundle.getString(B_Key_Value), false);
			}
		} else {
			attachedModule = mFragmentManager.findFragmentById(R.id.tracker_container);
		}
	}

	private Fragment getModule(String moduleKey) {
		if ("Summary_Module".equals(moduleKey)) {
			return new SummaryModule();
		} else if ("Water_Module".equals(moduleKey)) {
			return new WaterModule();
		} else if ("Food_Diary_Module".equals(moduleKey)) {
			return new AddEntryModule();
		} else if ("Food_Search_Module".equals(moduleKey)) {
			return new FoodSearchModule();
		}
		return null;
	}

	/**
	 * Shows the module of moduleKey. A move from inside a module can be undone with Back; a choice
	 * in the left menu starts afresh from that module and closes the menu.
	 */
	@Override
	public void moveToFragment(String moduleKey, boolean leftSlidingClicked) {
		Fragment module = getModule(moduleKey);
		if (module == null) {
			Log.d("NutritionTrackerHome", "no module for " + moduleKey);
			return;
		}
		if (getCurrentFocus() != null) {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
		}
		if (leftSlidingClicked) {
			mFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
		}
		FragmentTransaction ft = mFragmentManager.beginTransaction();
		ft.replace(R.id.tracker_container, module);
		if (attachedModule != null && !leftSlidingClicked) {
			ft.addToBackStack(moduleKey);
		}
		ft.commit();
		attachedModule = module;
		if (leftSlidingClicked) {
			toggle();
		}
	}
}
