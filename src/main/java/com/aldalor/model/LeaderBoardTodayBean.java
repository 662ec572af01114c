package com.aldalor.model;

/**
 * One row of the step leaderboard. Fields start as null: a blank bean (username null) is how
 * the screen tells that there is no data.
 */
public class LeaderBoardTodayBean {

	private String username;
	private String improve;
	private String step;
	private String image;
	private String user_id;
	private String last_sync;

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getImprove() {
		return improve;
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

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getLast_sync() {
		return last_sync;
	}

	public void setLast_sync(String last_sync) {
		this.last_sync = last_sync;
	}
}
