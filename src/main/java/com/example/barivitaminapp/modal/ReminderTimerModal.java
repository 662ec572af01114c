package com.example.barivitaminapp.modal;

/**
 * One row of the reminder-time list: its time text, id, icon ("plus" for the add row) and
 * whether it is already saved.
 */
public class ReminderTimerModal {

	private String time;
	private String timeId;
	private String icon;
	private boolean savedTime;

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getTimeId() {
		return timeId;
	}

	public void setTimeId(String timeId) {
		this.timeId = timeId;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public boolean isSavedTime() {
		return savedTime;
	}

	public void setSavedTime(boolean savedTime) {
		this.savedTime = savedTime;
	}
}
