package com.aldalor.model;

/**
 * The dietitian's profile of the ditician reply, a contact profile. Fields start as "" because
 * a blank bean is appended on errors and the screen reads it.
 */
public class Ditician_Bean extends Contact_John_Bean {

	public void setLenght(int lenght) {
		setLength(lenght);
	}
}
