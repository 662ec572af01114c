/*
 * Holds the text fields of one event as set by a caller. Unlike in Calendar_Bean, its fields start
 * as null, so a getter called before its setter returns null.
 */
package com.aldalor.model;

/**
 * One calendar event of the localNotification reply, used to schedule the event reminder.
 */
public class LocalEventBean {

	/**
	 * id, type and day have setters but no getters, so they are written but not read back through
	 * this class.
	 */
	private String id;
	private String description;
	private String title;
	private String type;
	/**
	 * eventDate and startTime are separate from date and time; each pair is set on its own, and
	 * nothing here derives one from the other.
	 */
	private String eventDate;
	private String startTime;
	private String where;
	private String date;
	private String day;
	private String time;
	private String stage;

	public void setId(String id) {
		this.id = id;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getEventDate() {
		return eventDate;
	}

	public void setEventDate(String eventDate) {
		this.eventDate = eventDate;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getWhere() {
		return where;
	}

	public void setWhere(String where) {
		this.where = where;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setDay(String day) {
		this.day = day;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getStage() {
		return stage;
	}

	public void setStage(String stage) {
		this.stage = stage;
	}
}
