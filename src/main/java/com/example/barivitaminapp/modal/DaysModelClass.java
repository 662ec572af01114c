package com.example.barivitaminapp.modal;

import java.util.ArrayList;

/**
 * Holds one day's reminder state: its label, whether its alarm is on, its times and a position.
 * Until set, strings and the list are null, the flag false and position 0.
 */
public class DaysModelClass
{
	private String day;
	private boolean isAlaramOn;
	private ArrayList<TimeModelClass> timeModelClasses;
	private int position;

	/**
	 * @return the day
	 */
	public String getDay()
	{
		return day;
	}

	/**
	 * @param day the day to set
	 */
	public void setDay(String day)
	{
		this.day = day;
	}

	/**
	 * @return the isAlaramOn
	 */
	public boolean isAlaramOn()
	{
		return isAlaramOn;
	}

	/**
	 * @param isAlaramOn the isAlaramOn to set
	 */
	public void setAlaramOn(boolean isAlaramOn)
	{
		this.isAlaramOn = isAlaramOn;
	}

	/**
	 * @return the timeModelClasses
	 */
	public ArrayList<TimeModelClass> getTimeModelClasses()
	{
		// Returns the list held here, not a copy, so a caller's edits change this object.
		return timeModelClasses;
	}

	/**
	 * @param timeModelClasses the timeModelClasses to set
	 */
	public void setTimeModelClasses(ArrayList<TimeModelClass> timeModelClasses)
	{
		this.timeModelClasses = timeModelClasses;
	}

	/**
	 * @return the position
	 */
	public int getPosition()
	{
		return position;
	}

	/**
	 * @param position the position to set
	 */
	public void setPosition(int position)
	{
		this.position = position;
	}
}
