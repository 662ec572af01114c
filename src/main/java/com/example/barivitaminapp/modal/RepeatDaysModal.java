package com.example.barivitaminapp.modal;

/**
 * One row of the repeat-days picker: the day and whether it is checked.
 */
public class RepeatDaysModal {

	private String day;
	private boolean checked;

	public String getDay() {
		return day;
	}

	public void setDay(String day) {
		this.day = day;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}
}
