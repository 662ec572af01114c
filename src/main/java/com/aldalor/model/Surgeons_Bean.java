package com.aldalor.model;

/**
 * One surgeon of the "our_surgeons" reply: a contact profile with its surgeon id. Fields start
 * as "" because the parser appends a blank bean on errors.
 */
public class Surgeons_Bean extends Contact_John_Bean {

	private String surgeon_id = "";

	public String getSurgeon_id() {
		return surgeon_id;
	}

	public void setSurgeon_id(String surgeon_id) {
		this.surgeon_id = surgeon_id;
	}
}
