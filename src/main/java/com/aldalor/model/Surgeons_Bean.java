package com.aldalor.model;

/**
 * One surgeon of the "our_surgeons" reply. length is the number of surgeons in the reply.
 * Fields start as "" because the parser appends a blank bean on errors.
 */
public class Surgeons_Bean {

	private String surgeon_id = "";
	private String image = "";
	private String name = "";
	private String title = "";
	private String business = "";
	private String phone_no = "";
	private String address = "";
	private String city = "";
	private String pin = "";
	private String email = "";
	private String about = "";
	private int length;

	public String getSurgeon_id() {
		return surgeon_id;
	}

	public void setSurgeon_id(String surgeon_id) {
		this.surgeon_id = surgeon_id;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getBusiness() {
		return business;
	}

	public void setBusiness(String business) {
		this.business = business;
	}

	public String getPhone_no() {
		return phone_no;
	}

	public void setPhone_no(String phone_no) {
		this.phone_no = phone_no;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getPin() {
		return pin;
	}

	public void setPin(String pin) {
		this.pin = pin;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getAbout() {
		return about;
	}

	public void setAbout(String about) {
		this.about = about;
	}

	public int getLength() {
		return length;
	}

	public void setLength(int length) {
		this.length = length;
	}
}
