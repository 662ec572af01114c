package com.aldalor.controller;

/**
 * The clinic server's web services. Each method posts its arguments and returns the reply
 * body, the JSON text wrapped in {"response": ...}.
 */
public interface PostMethodInterface {

	/** Refreshes the push token of a signed-in user. */
	String autoLoginForPN(String device_type, String device_token, String user_id) throws Exception;

	/** Signs in an existing account by email. */
	String allReadyExistgetUser(String clinic_id, String email, String device_token, String device_type) throws Exception;

	/** Registers a new user. */
	String registerUser(String clinic_id, String location_id, String first_name, String last_name, String email, String phone_no, String starting_weight, String target_weight, String journey, String device_type, String device_token, String update_register_id) throws Exception;

	/** The practice info and its locations. */
	String bariatric(String clinic_id, String location_id) throws Exception;

	/** The ids of the dashboard menu items enabled for the clinic. */
	String mainMenu(String clinic_id, String user_id) throws Exception;

	/** The clinic calendar of one month ("M-yyyy"), for the event reminder. */
	String localNotification(String clinic_id, String month_year) throws Exception;

	/** The content of one menu item (about, FAQ, seminar, ...). */
	String supportGroup(String clinic_id, String menu_id) throws Exception;

	/** The discharge paperwork checklist. */
	String DisCharge(String clinic_id, String menu_id, String user_id) throws Exception;

	/** The clinic locations for the map. */
	String map(String clinic_id) throws Exception;

	/** The dietitian's profile. */
	String ditician(String clinic_id) throws Exception;

	/** The user's profile. */
	String myJourney(String user_id) throws Exception;

	/** Saves the user's profile. */
	String edit_profile(String clinic_id, String location_id, String user_id, String first_name, String last_name, String email, String phone_no, String starting_weight, String target_weight, String surgery_date, String type_of_surgery, String journey) throws Exception;

	/** The user's weigh-ins. */
	String graph_show(String clinic_id, String user_id) throws Exception;

	/** RSVP to a calendar event. */
	String invitation(String clinic_id, String user_id, String event_id) throws Exception;

	/** The success stories. */
	String beforeAndAfter(String clinic_id, String menu_id) throws Exception;

	/** The recipes. */
	String receips(String clinic_id) throws Exception;

	/** The clinic contact's profile. */
	String contact_john(String clinic_id) throws Exception;

	/** Unlinks the Aria scale. */
	String AriaGroup(String clinic_id, String user_id) throws Exception;

	/** Unlinks the Fitbit tracker. */
	String FitbitGroup(String clinic_id, String user_id) throws Exception;

	/** Unlinks the Jawbone tracker. */
	String JawbonDisconnect(String clinic_id, String user_id) throws Exception;

	/** Unlinks the Withings scale. */
	String WithinigsGroup(String clinic_id, String user_id) throws Exception;

	/** Stores one weigh-in. */
	String weigh_me(String user_id, String clinic_id, String date, String weight) throws Exception;

	/** The discharge papers. */
	String dischargeNewPost(String clinic_id) throws Exception;

	/** The peri-operative diet pages. */
	String preOfDietNewPost(String clinic_id) throws Exception;

	/** Today's step leaderboard of one provider ("1" Fitbit, "2" Jawbone). */
	String leader_board_today(String clinic_id, String provider) throws Exception;

	/** Yesterday's step leaderboard of one provider. */
	String leader_board_yesterday(String clinic_id, String provider) throws Exception;

	/** This week's step leaderboard of one provider. */
	String leader_board_weekly(String clinic_id, String provider) throws Exception;

	/** This month's step leaderboard of one provider. */
	String leader_board_monthly(String clinic_id, String provider) throws Exception;

	/** The user's steps today. */
	String user_board_today(String clinic_id, String user_id) throws Exception;

	/** The user's steps this week. */
	String user_board_weekly(String clinic_id, String user_id) throws Exception;

	/** The user's steps this month. */
	String user_board_monthly(String clinic_id, String user_id) throws Exception;

	/** The clinic calendar of one month ("M-yyyy"). */
	String calendar(String clinic_id, String month_year) throws Exception;

	/** The clinic's surgeons. */
	String surgeons(String clinic_id) throws Exception;

	/** Sends an appointment request. */
	String appointment(String clinic_id, String user_id, String name, String email, String phone_no, String appointment_date, String appointment_time) throws Exception;
}
