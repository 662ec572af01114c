package com.aldalor.model;

/**
 * One clinic location on the map. Fields start as "" because the parser appends a blank
 * bean on errors and the map screens read it.
 */
public class Map_Bean {

	private String title = "";
	private String latitude = "";
	private String longitude = "";
	private String address = "";

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}
}
