/*
 * Holds sixteen String values for one user: an id, name, phone and email, then for each of
 * calories, carbs, fat and protein a daily average, a monthly average and a goal. All sixteen are
 * set together through the single constructor, then read or replaced one at a time by the matching
 * getter and setter, with no parsing, checks or derived values.
 */
package com.aldalor.model;

public class UserInfoBean {
	
	/**
	 * The initial strings equal the field names, but field initializers run before the constructor
	 * body, which then assigns all sixteen fields, so every instance ends up holding the
	 * constructor arguments instead.
	 */
	private String KEY_ID = "id", KEY_User_Name = "User_Name", KEY_User_Phone = "User_Phone", KEY_User_Email = "User_Email"
			,KEY_Avg_Daily_Calories = "Avg_Daily_Calories", KEY_Avg_Month_Calories = "Avg_Month_Calories", KEY_Calories_Goal = "Calories_Goal"
			,KEY_Avg_Daily_Carbs = "Avg_Daily_Carbs", KEY_Avg_Month_Carbs = "Avg_Month_Carbs", KEY_Carbs_Goal = "Carbs_Goal"
			,KEY_Avg_Daily_Fat = "Avg_Daily_Fat", KEY_Avg_Month_Fat = "Avg_Month_Fat", KEY_Fat_Goal = "Fat_Goal"
			,KEY_Avg_Daily_Protein = "Avg_Daily_Protein", KEY_Avg_Month_Protein = "Avg_Month_Protein", KEY_Protein_Goal = "Protein_Goal";

	/**
	 * Arguments are positional and all Strings, so swapping two still compiles; the order is id,
	 * name, phone, email, then calories, carbs, fat and protein, each as daily average, monthly
	 * average, goal. Nulls are stored as given.
	 */
	public UserInfoBean(String kEY_ID, String kEY_User_Name,
			String kEY_User_Phone, String kEY_User_Email,
			String kEY_Avg_Daily_Calories, String kEY_Avg_Month_Calories,
			String kEY_Calories_Goal, String kEY_Avg_Daily_Carbs,
			String kEY_Avg_Month_Carbs, String kEY_Carbs_Goal,
			String kEY_Avg_Daily_Fat, String kEY_Avg_Month_Fat,
			String kEY_Fat_Goal, String kEY_Avg_Daily_Protein,
			String kEY_Avg_Month_Protein, String kEY_Protein_Goal) {
		super();
		KEY_ID = kEY_ID;
		KEY_User_Name = kEY_User_Name;
		KEY_User_Phone = kEY_User_Phone;
		KEY_User_Email = kEY_User_Email;
		KEY_Avg_Daily_Calories = kEY_Avg_Daily_Calories;
		KEY_Avg_Month_Calories = kEY_Avg_Month_Calories;
		KEY_Calories_Goal = kEY_Calories_Goal;
		KEY_Avg_Daily_Carbs = kEY_Avg_Daily_Carbs;
		KEY_Avg_Month_Carbs = kEY_Avg_Month_Carbs;
		KEY_Carbs_Goal = kEY_Carbs_Goal;
		KEY_Avg_Daily_Fat = kEY_Avg_Daily_Fat;
		KEY_Avg_Month_Fat = kEY_Avg_Month_Fat;
		KEY_Fat_Goal = kEY_Fat_Goal;
		KEY_Avg_Daily_Protein = kEY_Avg_Daily_Protein;
		KEY_Avg_Month_Protein = kEY_Avg_Month_Protein;
		KEY_Protein_Goal = kEY_Protein_Goal;
	}

	/**
	 * Each getter returns the stored string unchanged; averages and goals are kept as text, so
	 * callers do any numeric conversion and must handle null or non-numeric values themselves.
	 */
	public String getKEY_ID() {
		return KEY_ID;
	}

	/**
	 * Each setter replaces a single field and leaves the other fifteen untouched; there is no
	 * check, so null or any text is accepted.
	 */
	public void setKEY_ID(String kEY_ID) {
		KEY_ID = kEY_ID;
	}

	public String getKEY_User_Name() {
		return KEY_User_Name;
	}

	public void setKEY_User_Name(String kEY_User_Name) {
		KEY_User_Name = kEY_User_Name;
	}

	public String getKEY_User_Phone() {
		return KEY_User_Phone;
	}

	public void setKEY_User_Phone(String kEY_User_Phone) {
		KEY_User_Phone = kEY_User_Phone;
	}

	public String getKEY_User_Email() {
		return KEY_User_Email;
	}

	public void setKEY_User_Email(String kEY_User_Email) {
		KEY_User_Email = kEY_User_Email;
	}

	/**
	 * Daily and monthly averages are independent fields; nothing recomputes one from the other
	 * when either is set.
	 */
	public String getKEY_Avg_Daily_Calories() {
		return KEY_Avg_Daily_Calories;
	}

	public void setKEY_Avg_Daily_Calories(String kEY_Avg_Daily_Calories) {
		KEY_Avg_Daily_Calories = kEY_Avg_Daily_Calories;
	}

	public String getKEY_Avg_Month_Calories() {
		return KEY_Avg_Month_Calories;
	}

	public void setKEY_Avg_Month_Calories(String kEY_Avg_Month_Calories) {
		KEY_Avg_Month_Calories = kEY_Avg_Month_Calories;
	}

	/**
	 * The goal is stored apart from the averages and is not compared with them here.
	 */
	public String getKEY_Calories_Goal() {
		return KEY_Calories_Goal;
	}

	public void setKEY_Calories_Goal(String kEY_Calories_Goal) {
		KEY_Calories_Goal = kEY_Calories_Goal;
	}

	public String getKEY_Avg_Daily_Carbs() {
		return KEY_Avg_Daily_Carbs;
	}

	public void setKEY_Avg_Daily_Carbs(String kEY_Avg_Daily_Carbs) {
		KEY_Avg_Daily_Carbs = kEY_Avg_Daily_Carbs;
	}

	public String getKEY_Avg_Month_Carbs() {
		return KEY_Avg_Month_Carbs;
	}

	public void setKEY_Avg_Month_Carbs(String kEY_Avg_Month_Carbs) {
		KEY_Avg_Month_Carbs = kEY_Avg_Month_Carbs;
	}

	public String getKEY_Carbs_Goal() {
		return KEY_Carbs_Goal;
	}

	public void setKEY_Carbs_Goal(String kEY_Carbs_Goal) {
		KEY_Carbs_Goal = kEY_Carbs_Goal;
	}

	public String getKEY_Avg_Daily_Fat() {
		return KEY_Avg_Daily_Fat;
	}

	public void setKEY_Avg_Daily_Fat(String kEY_Avg_Daily_Fat) {
		KEY_Avg_Daily_Fat = kEY_Avg_Daily_Fat;
	}

	public String getKEY_Avg_Month_Fat() {
		return KEY_Avg_Month_Fat;
	}

	public void setKEY_Avg_Month_Fat(String kEY_Avg_Month_Fat) {
		KEY_Avg_Month_Fat = kEY_Avg_Month_Fat;
	}

	public String getKEY_Fat_Goal() {
		return KEY_Fat_Goal;
	}

	public void setKEY_Fat_Goal(String kEY_Fat_Goal) {
		KEY_Fat_Goal = kEY_Fat_Goal;
	}

	public String getKEY_Avg_Daily_Protein() {
		return KEY_Avg_Daily_Protein;
	}

	public void setKEY_Avg_Daily_Protein(String kEY_Avg_Daily_Protein) {
		KEY_Avg_Daily_Protein = kEY_Avg_Daily_Protein;
	}

	public String getKEY_Avg_Month_Protein() {
		return KEY_Avg_Month_Protein;
	}

	public void setKEY_Avg_Month_Protein(String kEY_Avg_Month_Protein) {
		KEY_Avg_Month_Protein = kEY_Avg_Month_Protein;
	}

	public String getKEY_Protein_Goal() {
		return KEY_Protein_Goal;
	}

	public void setKEY_Protein_Goal(String kEY_Protein_Goal) {
		KEY_Protein_Goal = kEY_Protein_Goal;
	}
	

}
