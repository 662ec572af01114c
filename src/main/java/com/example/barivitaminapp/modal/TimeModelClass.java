package com.example.barivitaminapp.modal;

public class TimeModelClass
{
	private int hour;
	private int minute;
	private int uinqueID;
	private long alarmTime;
	private String ampm;
	private String completeTime;

	/**
	 * @return the alarmTime
	 */
	public long getAlarmTime()
	{
		return alarmTime;
	}

	/**
	 * @param alarmTime the alarmTime to set
	 */
	public void setAlarmTime(long alarmTime)
	{
		this.alarmTime = alarmTime;
	}

	/**
	 * @return the hour
	 */
	public int getHour()
	{
		// Reports 12 as 0 and also stores the 0, so after one call the field stays 0 until setHour
		// or setTime runs again.
		if(hour == 12)
		{
			hour = 0;
		}
		return hour;
	}

	/**
	 * @param hour the hour to set
	 */
	public void setHour(int hour)
	{
		this.hour = hour;
	}

	/**
	 * @return the minute
	 */
	public int getMinute()
	{
		return minute;
	}

	/**
	 * @param minute the minute to set
	 */
	public void setMinute(int minute)
	{
		this.minute = minute;
	}

	/**
	 * @return the ampm
	 */
	public String getAmpm()
	{
		return ampm;
	}

	/**
	 * @param ampm the ampm to set
	 */
	public void setAmpm(String ampm) 
	{
		this.ampm = ampm;
	}

	public void setTime(String time)
	{
		// Expects "h:mm marker", e.g. "08:30 PM" gives hour 8, minute 30, ampm "PM". No space
		// throws ArrayIndexOutOfBoundsException; a non-numeric part throws NumberFormatException.
		hour    = Integer.valueOf(time.split(" ")[0].split(":")[0]);
		minute  = Integer.valueOf(time.split(" ")[0].split(":")[1]);
		ampm    = time.split(" ")[1];
	}

	/**
	 * @return the uinqueID
	 */
	public int getUinqueID()
	{
		return uinqueID;
	}

	/**
	 * @param uinqueID the uinqueID to set
	 */
	public void setUinqueID(int uinqueID)
	{
		this.uinqueID = uinqueID;
	}

	/**
	 * @return the completeTime
	 */
	public String getCompleteTime()
	{
		return completeTime;
	}

	/**
	 * @param completeTime the completeTime to set
	 */
	public void setCompleteTime(String completeTime)
	{
		this.completeTime = completeTime;
	}
}
