/*
 * A plain holder for one user's profile: each setter stores its argument as given and each getter
 * returns it, with no parsing, trimming or checks. Every field is text, so weights, the surgery
 * date and ids keep whatever form they were set in, and a caller that needs numbers must parse
 * them itself.
 */
package com.aldalor.model;

/**
 * The user's profile from the myJourney reply. Fields start as "" because the parser
 * and the timeline append a blank bean on errors and the screen reads it.
 */
public class MyJourney_bean {

	private String name = "";
	private String last_name = "";
	private String email = "";
	private String phone_no = "";
	/**
	 * Weights are text, so "" (never set) and "0" stay distinct values.
	 */
	private String startWeight = "";
	private String endWeight = "";
	/**
	 * The surgery date is stored in whatever format the caller sets; nothing here checks or
	 * converts it.
	 */
	private String surgery_date = "";
	private String journey = "";
	private String current_weight = "";
	private String surgery_type = "";
	private String locationId = "";

	public String getName() {
		return name;
	}

	/**
	 * Passing null to any setter replaces the "" default, so the matching getter then returns
	 * null.
	 */
	public void setName(String name) {
		this.name = name;
	}

	public String getLast_name() {
		return last_name;
	}

	public void setLast_name(String last_name) {
		this.last_name = last_name;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getPhone_no() {
		return phone_no;
	}

	public void setPhone_no(String phone_no) {
		this.phone_no = phone_no;
	}

	public String getStartWeight() {
		return startWeight;
	}

	public void setStartWeight(String startWeight) {
		this.startWeight = startWeight;
	}

	public String getEndWeight() {
		return endWeight;
	}

	public void setEndWeight(String endWeight) {
		this.endWeight = endWeight;
	}

	public String getSurgery_date() {
		return surgery_date;
	}

	public void setSurgery_date(String surgery_date) {
		this.surgery_date = surgery_date;
	}

	public String getJourney() {
		return journey;
	}

	public void setJourney(String journey) {
		this.journey = journey;
	}

	public String getCurrent_weight() {
		return current_weight;
	}

	public void setCurrent_weight(String current_weight) {
		this.current_weight = current_weight;
	}

	public String getSurgery_type() {
		return surgery_type;
	}

	public void setSurgery_type(String surgery_type) {
		this.surgery_type = surgery_type;
	}

	public String getLocationId() {
		return locationId;
	}

	public void setLocationId(String locationId) {
		this.locationId = locationId;
	}
}
