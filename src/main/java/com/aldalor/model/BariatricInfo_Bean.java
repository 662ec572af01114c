/*
 * Holds four text values filled from the bariatric reply through setters; the class has no
 * getters, so its values are never read back through it.
 */
package com.aldalor.model;

/**
 * The practice info of the bariatric reply.
 */
public class BariatricInfo_Bean {

	private String first_name;
	private String last_name;
	private String image;
	private String title;

	public void setFirst_name(String first_name) {
		this.first_name = first_name;
	}

	public void setLast_name(String last_name) {
		this.last_name = last_name;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
