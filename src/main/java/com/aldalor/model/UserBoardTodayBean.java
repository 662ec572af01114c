/*
 * A plain holder for one board row: setters store text as given and getters return it unchanged,
 * with no parsing of the step, calorie or weight figures.
 */
package com.aldalor.model;

/**
 * One row of the user's own step board. Fields start as null; the screen tests them for null.
 */
public class UserBoardTodayBean {

	private String username;
	private String improve;
	/**
	 * step and stepgoal are both text, so comparing or dividing them needs parsing by the caller,
	 * which must also handle a null or non-numeric value.
	 */
	private String step;
	private String stepgoal;
	private String userimage;
	/**
	 * last_sync holds text in whatever form the caller supplied; no date format is enforced.
	 */
	private String last_sync;
	private String calories;
	private String caloriesgoal;
	private String weight;

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public void setImprove(String improve) {
		this.improve = improve;
	}

	public String getStep() {
		return step;
	}

	public void setStep(String step) {
		this.step = step;
	}

	public String getStepgoal() {
		return stepgoal;
	}

	public void setStepgoal(String stepgoal) {
		this.stepgoal = stepgoal;
	}

	public String getUserimage() {
		return userimage;
	}

	public void setUserimage(String userimage) {
		this.userimage = userimage;
	}

	public String getLast_sync() {
		return last_sync;
	}

	public void setLast_sync(String last_sync) {
		this.last_sync = last_sync;
	}

	public String getCalories() {
		return calories;
	}

	public void setCalories(String calories) {
		this.calories = calories;
	}

	public String getCaloriesgoal() {
		return caloriesgoal;
	}

	public void setCaloriesgoal(String caloriesgoal) {
		this.caloriesgoal = caloriesgoal;
	}

	public String getWeight() {
		return weight;
	}

	public void setWeight(String weight) {
		this.weight = weight;
	}
}
