/*
 * Holds three strings for one alarm, the reminder id, the alarm id and its time, behind plain
 * getters and setters.
 */
package com.example.barivitaminapp.modal;

/**
 * One alarm of a vitamin reminder.
 */
public class AlarmDataModal {

	private String rem_Id;
	private String alarmId;
	private String alarmTime;

	public String getRem_Id() {
		return rem_Id;
	}

	public void setRem_Id(String rem_Id) {
		this.rem_Id = rem_Id;
	}

	public String getAlarmId() {
		return alarmId;
	}

	public void setAlarmId(String alarmId) {
		this.alarmId = alarmId;
	}

	public String getAlarmTime() {
		return alarmTime;
	}

	public void setAlarmTime(String alarmTime) {
		this.alarmTime = alarmTime;
	}
}
