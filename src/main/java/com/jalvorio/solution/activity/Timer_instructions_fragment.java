/*
 * Shows the timer instructions with a Start button and a show-again / don't-show choice stored in
 * preferences. initializeGUI binds the views, logs a Flurry "Timer" event and attaches the
 * listeners. onCreateView then clicks the stored choice so it is highlighted. Start opens the
 * settings screen when all three stored delays are 0 and the timer screen otherwise. It navigates
 * through the activity cast to ItemSelector in onActivityCreated.
 */
package com.jalvorio.solution.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aldalor.utils.PreferenceUtils;
import com.flurry.android.FlurryAgent;
import com.jalvorio.solution.activity.delegates.ItemSelector;

public class Timer_instructions_fragment extends Fragment
{
	private TextView start_btn;
	private TextView ShowAgain_textView;
	private TextView DontShow_tetView;
	private ItemSelector menuClick;
	private Context mContext;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View rootView;
		rootView =inflater.inflate(R.layout.timer_instructions_layout, container, false);
		initializeGUI(rootView);
		// This runs after initializeGUI has attached the listeners, so it selects the stored choice
		// again each time the view is created (the restore inside initializeGUI runs before them).
		(PreferenceUtils.gettimer_Setting_Dontshow(mContext) ? DontShow_tetView : ShowAgain_textView).performClick();
		return rootView;
	}
	private void initializeGUI(View rootView)
	{
		// Kept in a field because the click handlers read and write preferences through it.
		mContext = getActivity();
		// Logged each time the view is created, not only on first launch.
		FlurryAgent.logEvent("Timer");
		start_btn = (TextView)rootView.findViewById(R.id.timer_Start_btn);
		ShowAgain_textView = (TextView)rootView.findViewById(R.id.timerLeft_showAgainTextview);
		DontShow_tetView = (TextView)rootView.findViewById(R.id.timer_right_dont_show_tab);
		if(PreferenceUtils.gettimer_Setting_Dontshow(mContext))
		{
			DontShow_tetView.performClick();
		}
		else
		{
			ShowAgain_textView.performClick();
		}
		start_btn.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v)
			{
				// Example: stored delays 0, 0, 0 open the settings screen. Any nonzero value, such
				// as 0, 5, 0, opens the timer screen.
				if(PreferenceUtils.getEattoDrinkTime(getActivity()) == 0 && PreferenceUtils.getDrinkToEatTime(getActivity()) == 0 && PreferenceUtils.getEatToEatTime(getActivity()) == 0)
				{
					menuClick.onMenuButtonClick("TIMER_SETTING_FRAGMENT", false);
				}
				else
				{
					menuClick.onMenuButtonClick("TIMER_MAIN_FRAGMENT", false);
				}
			}
		});
		ShowAgain_textView.setOnClickListener(new View.OnClickListener() 
		{

			@Override
			public void onClick(View v) 
			{
				// Both handlers write the show and don't-show flags as opposites, so after any
				// click exactly one is true.
				ShowAgain_textView.setSelected(true);
				DontShow_tetView.setSelected(false);
				PreferenceUtils.settimer_Setting_show(mContext, true);
				PreferenceUtils.settimer_Setting_Dontshow(mContext, false);

			}
		});
		DontShow_tetView.setOnClickListener(new View.OnClickListener() 
		{

			@Override
			public void onClick(View v) 
			{
				ShowAgain_textView.setSelected(false);
				DontShow_tetView.setSelected(true);
				PreferenceUtils.settimer_Setting_Dontshow(mContext, true);
				PreferenceUtils.settimer_Setting_show(mContext, false);

			}
		});
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		// Throws ClassCastException if the host activity does not implement ItemSelector. Start
		// relies on this being set before it is tapped.
		menuClick = (ItemSelector)getActivity();
	}
}
