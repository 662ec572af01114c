package com.aldalor.model;

/**
 * One clinic location (id and name) from the "locations" list of the bariatric reply.
 */
public class LocationBean {

	private String id;
	private String name;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
