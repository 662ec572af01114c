/*
 * Carries one reminder between the database and the screens as five strings; EditReminderFragment
 * splits the time and product id fields on commas when loading and joins them with commas when
 * saving.
 */
package com.example.barivitaminapp.modal;

/**
 * One vitamin reminder: name, schedule days ("Mon,Tue"), times (comma-separated) and product ids.
 */
public class VitaminReminderData {

	private String reminderId;
	private String name;
	private String schedule;
	private String time;
	/**
	 * Holds several product ids joined by commas, not a single id.
	 */
	private String product_id;

	public String getReminderId() {
		return reminderId;
	}

	public void setReminderId(String reminderId) {
		this.reminderId = reminderId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSchedule() {
		return schedule;
	}

	public void setSchedule(String schedule) {
		this.schedule = schedule;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getProduct_id() {
		return product_id;
	}

	public void setProduct_id(String product_id) {
		this.product_id = product_id;
	}
}
