package com.aldalor.model;

/**
 * One event of the clinic calendar. length is the number of events in the reply.
 * Fields start as "" because the parser appends a blank bean on errors.
 */
public class Calendar_Bean {

	private String id = "";
	private String time = "";
	private String title = "";
	private String day = "";
	private String date = "";
	private String where = "";
	private String description = "";
	private int length;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDay() {
		return day;
	}

	public void setDay(String day) {
		this.day = day;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getWhere() {
		return where;
	}

	public void setWhere(String where) {
		this.where = where;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setLength(int length) {
		this.length = length;
	}
}
