/*
 * Lets the user set three delays with seek bars and edit three reminder texts, all stored through
 * PreferenceUtils. Eat-to-drink and drink-to-eat are labelled in minutes, eat-to-eat in seconds.
 * onCreateView binds the views, restores stored values and labels, then attaches listeners. The
 * seek bars relabel as they move, Save writes everything and switches to the timer screen, and
 * Cancel zeroes the three delays. Navigation goes through the host activity cast to ItemSelector
 * in onActivityCreated, so it works only after that callback.
 */
package com.jalvorio.solution.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.aldalor.utils.PreferenceUtils;
import com.jalvorio.solution.activity.delegates.ItemSelector;

public class TimerMainSettingFragment extends Fragment
{
	private ImageView setting_main;
	private int flag = 0;
	private ImageView timer_main;
	/**
	 * Host activity seen as ItemSelector. It is null until onActivityCreated, which runs after
	 * onCreateView.
	 */
	private ItemSelector menuClick;
	private ImageView cancel_main;
	private SeekBar seek_eat_to_drink;
	private SeekBar seek_drink_to_eat;
	private SeekBar seek_eatToEat;
	private TextView txt_eat_to_drink_time;
	private TextView txt_drink_to_eat_time;
	private TextView txt_eat_to_eat_time;
	private EditText YouCanEatText;
	private EditText YouCanDrinkText;
	private EditText YouShouldEat;
	private Button setting_save_btn;
	private Button setting_cancel_btn;
	private ProgressDialog mProgressDialog;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View rootView = inflater.inflate(R.layout.timer_main_setting, container, false);
		// Must run first, since every view field used below is null until initializeGUI assigns
		// it.
		initializeGUI(rootView);
		// The stored texts are shown, so a later Save keeps them.
		YouCanEatText.setText(PreferenceUtils.getEatText(getActivity()));
		YouCanDrinkText.setText(PreferenceUtils.getDrinkText(getActivity()));
		YouShouldEat.setText(PreferenceUtils.getEatToEatText(getActivity()));
		// No seek bar listener is attached yet, so setProgress here fires nothing and each label
		// is written explicitly. A stored 0 takes the first branch. Otherwise 1 shows "1 Minute",
		// 60 shows "1 Hour" and 45 shows "45 Minutes".
		if(PreferenceUtils.getEattoDrinkTime(getActivity()) == 0)
		{
			seek_eat_to_drink.setProgress(0);
			txt_eat_to_drink_time.setText("0 Minute");
		}
		else
		{
			int eatTodrinkTime = PreferenceUtils.getEattoDrinkTime(getActivity());
			seek_eat_to_drink.setProgress(eatTodrinkTime);
			if(eatTodrinkTime == 0 || eatTodrinkTime == 1)
			{
				txt_eat_to_drink_time.setText(eatTodrinkTime+(" Minute"));
			}
			else if(eatTodrinkTime == 60)
			{
				txt_eat_to_drink_time.setText("1 Hour");
			}
			else
			{
				txt_eat_to_drink_time.setText(eatTodrinkTime+(" Minutes"));
			}
		}
		// Same restore pattern and labels as eat-to-drink, for the drink-to-eat delay.
		if(PreferenceUtils.getDrinkToEatTime(getActivity()) == 0)
		{
			seek_drink_to_eat.setProgress(0);
			txt_drink_to_eat_time.setText("0 Minute");
		}
		else
		{
			int DrinkToeatTime = PreferenceUtils.getDrinkToEatTime(getActivity());
			seek_drink_to_eat.setProgress(DrinkToeatTime);
			if(DrinkToeatTime == 0 || DrinkToeatTime == 1)
			{
				txt_drink_to_eat_time.setText(DrinkToeatTime+(" Minute"));
			}
			else if(DrinkToeatTime == 60)
			{
				txt_drink_to_eat_time.setText("1 Hour");
			}
			else
			{
				txt_drink_to_eat_time.setText(DrinkToeatTime+(" Minutes"));
			}
		}
		// Same pattern counted in seconds: 1 shows "1 Second", 60 shows "1 minute" and 30 shows
		// "30 Seconds".
		if(PreferenceUtils.getEatToEatTime(getActivity()) == 0)
		{
			seek_eatToEat.setProgress(0);
			txt_eat_to_eat_time.setText("0 Second");
		}
		else
		{
			int EatToeatTime = PreferenceUtils.getEatToEatTime(getActivity());
			seek_eatToEat.setProgress(EatToeatTime);
			if(EatToeatTime == 0 || EatToeatTime ==1)
			{
				txt_eat_to_eat_time.setText(EatToeatTime+(" Second"));
			}
			else if(EatToeatTime == 60)
			{
				txt_eat_to_eat_time.setText("1 minute");
			}
			else
			{
				txt_eat_to_eat_time.setText(EatToeatTime+(" Seconds"));
			}
		}
		
		// Only updates the tab highlight. It does not touch menuClick, so it can be clicked during
		// onCreateView.
		setting_main.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				setting_main.setSelected(true);
				timer_main.setSelected(false);
				cancel_main.setSelected(false);				
			}
		});
		// Also used by Save to navigate. It calls menuClick, so it must not run before
		// onActivityCreated has assigned it.
		timer_main.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				setting_main.setSelected(false);
				timer_main.setSelected(true);
				cancel_main.setSelected(false);
				menuClick.onMenuButtonClick("TIMER_MAIN_FRAGMENT", false);
			}
		});
		cancel_main.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{

			}
		});

		//simulate 1st item Clicked 
		setting_main.performClick();
		// Listeners are attached after the restore, so they react only to later changes: user
		// drags or Cancel's setProgress(0). For example, progress 0 shows "0 Minute" and 60 shows
		// "1 Hour".
		seek_eat_to_drink.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() 
		{
			int progressChangedValue;
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) 
			{

			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) 
			{

			}

			@Override
			public void onProgressChanged(SeekBar seekBar,int progress, boolean fromUser) 
			{
				progressChangedValue = progress;
				if(progressChangedValue == 0 || progressChangedValue == 1)
				{
					txt_eat_to_drink_time.setText(progressChangedValue+(" Minute"));
				}
				else if(progressChangedValue == 60)
				{
					txt_eat_to_drink_time.setText("1 Hour");
				}
				else
				{
					txt_eat_to_drink_time.setText(progressChangedValue+(" Minutes"));
				}
			}
		});
		// Same labelling rule for the drink-to-eat bar, e.g. 15 shows "15 Minutes".
		seek_drink_to_eat.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() 
		{
			int progressChangedValue;
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) 
			{

			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) 
			{

			}

			@Override
			public void onProgressChanged(SeekBar seekBar,int progress, boolean fromUser) 
			{
				progressChangedValue = progress;
				if(progressChangedValue == 0 || progressChangedValue == 1)
				{
					txt_drink_to_eat_time.setText(progressChangedValue+(" Minute"));
				}
				else if(progressChangedValue == 60)
				{
					txt_drink_to_eat_time.setText("1 Hour");
				}
				else
				{
					txt_drink_to_eat_time.setText(progressChangedValue+(" Minutes"));
				}
			}
		});
		// Seconds version of the rule: 1 shows "1 Second" and 60 shows "1 Minute".
		seek_eatToEat.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() 
		{
			int progressChangedValue;

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) 
			{

			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) 
			{

			}

			@Override
			public void onProgressChanged(SeekBar seekBar,int progress, boolean fromUser) 
			{
				progressChangedValue = progress;
				if(progressChangedValue == 0 || progressChangedValue == 1)
				{
					txt_eat_to_eat_time.setText(progressChangedValue+(" Second"));
				}
				else if(progressChangedValue == 60)
				{
					txt_eat_to_eat_time.setText("1 Minute");
				}
				else
				{
					txt_eat_to_eat_time.setText(progressChangedValue+(" Seconds"));
				}
			}
		});
		//Save Button click 

		setting_save_btn.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				// Saves the bar positions as they stand, whether or not the user moved them. Texts
				// are saved verbatim, including empty ones. The last step reuses timer_main's
				// click to move the highlight and navigate to the timer screen.
				PreferenceUtils.setEattoDrinkTime(getActivity(), seek_eat_to_drink.getProgress());
				PreferenceUtils.setDrinkToEatTime(getActivity(), seek_drink_to_eat.getProgress());
				PreferenceUtils.setEatToEatTime(getActivity(), seek_eatToEat.getProgress());
				PreferenceUtils.setEatText(getActivity(), YouCanEatText.getText().toString());
				PreferenceUtils.setDrinkText(getActivity(), YouCanDrinkText.getText().toString());
				PreferenceUtils.setEatToEatText(getActivity(), YouShouldEat.getText().toString());
				timer_main.performClick();
			}
		});
		setting_cancel_btn.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				// Zeroes the stored delays and the bars. A bar that changes fires its listener,
				// which resets its label to "0 Minute" or "0 Second". The texts stay stored as
				// they were, and the screen does not change.
				PreferenceUtils.setEattoDrinkTime(getActivity(),0);
				PreferenceUtils.setDrinkToEatTime(getActivity(), 0);
				PreferenceUtils.setEatToEatTime(getActivity(), 0);
				seek_eat_to_drink.setProgress(0);
				seek_drink_to_eat.setProgress(0);
				seek_eatToEat.setProgress(0);
			}
		});
		return rootView;
	}
	/**
	 * Each cast assumes the view with that id in timer_main_setting has that type; a wrong type
	 * throws ClassCastException here.
	 */
	private void initializeGUI(View rootView)
	{
		setting_main = (ImageView)rootView.findViewById(R.id.setting_main_imageview);
		timer_main = (ImageView)rootView.findViewById(R.id.timer_main_imageview);
		cancel_main = (ImageView)rootView.findViewById(R.id.cancel_main_imageview);
		seek_eat_to_drink = (SeekBar)rootView.findViewById(R.id.seekbar_eatingTodrink);
		seek_drink_to_eat = (SeekBar)rootView.findViewById(R.id.seekbar_drinkToeat);
		seek_eatToEat = (SeekBar)rootView.findViewById(R.id.seekbar_eatingToEat);
		txt_eat_to_drink_time = (TextView)rootView.findViewById(R.id.EatToDrinkTime_textView);
		txt_drink_to_eat_time = (TextView)rootView.findViewById(R.id.DrinkToEatTime_textView);
		txt_eat_to_eat_time = (TextView)rootView.findViewById(R.id.EatToEatTime_textView);
		setting_save_btn = (Button)rootView.findViewById(R.id.timer_setting_save);
		setting_cancel_btn = (Button)rootView.findViewById(R.id.timer_setting_cancel);
		YouCanDrinkText = (EditText)rootView.findViewById(R.id.YouCanDrink);
		YouCanEatText = (EditText)rootView.findViewById(R.id.YouCanEat);
		YouShouldEat = (EditText)rootView.findViewById(R.id.YouShouldEat);
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		// Throws ClassCastException if the host activity does not implement ItemSelector.
		menuClick =(ItemSelector) getActivity();
	}
}
