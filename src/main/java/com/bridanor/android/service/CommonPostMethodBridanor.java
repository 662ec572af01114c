/*
 * Each service method hands its endpoint name and its arguments, as alternating key and value
 * strings, to the private post helper. post packs the pairs into a JSONObject, sends it through a
 * new AldaLorServerCommunication with doPost, reads the returned stream to text with
 * inputSteamToString, logs it and returns it. No state is kept between calls, so they may come in
 * any order. Any failure in building the JSON, connecting or reading is thrown to the caller;
 * nothing here catches or retries, and the reply comes back as raw text for the caller to parse.
 */
package com.bridanor.android.service;

import android.util.Log;

import com.aldalor.communicate.AldaLorServerCommunication;
import com.aldalor.constants.AldaLorConstants;
import com.aldalor.controller.PostMethodInterface;

import java.io.InputStream;

import org.json.JSONObject;

/**
 * Posts each call to the clinic's server as a JSON object of its named arguments, to
 * AldaLorConstants.SERVER_ROOT + "WebServices2/" + the method name, and returns the reply body.
 */
public class CommonPostMethodBridanor implements PostMethodInterface {

	/**
	 * The endpoint name and every key are sent exactly as written, so each must match the server's
	 * spelling and case; changing one here changes which server method or field is hit.
	 */
	@Override
	public String autoLoginForPN(String device_type, String device_token, String user_id) throws Exception {
		return post("autoLoginForPN", "device_type", device_type, "device_token", device_token, "user_id", user_id);
	}

	@Override
	public String allReadyExistgetUser(String clinic_id, String email, String device_token, String device_type) throws Exception {
		return post("allReadyExistgetUser", "clinic_id", clinic_id, "email", email, "device_token", device_token, "device_type", device_type);
	}

	/**
	 * Twelve key/value pairs, one key per argument; see post for what happens to an argument that
	 * is null.
	 */
	@Override
	public String registerUser(String clinic_id, String location_id, String first_name, String last_name, String email, String phone_no, String starting_weight, String target_weight, String journey, String device_type, String device_token, String update_register_id) throws Exception {
		return post("registerUser", "clinic_id", clinic_id, "location_id", location_id, "first_name", first_name, "last_name", last_name, "email", email, "phone_no", phone_no, "starting_weight", starting_weight, "target_weight", target_weight, "journey", journey, "device_type", device_type, "device_token", device_token, "update_register_id", update_register_id);
	}

	@Override
	public String bariatric(String clinic_id, String location_id) throws Exception {
		return post("bariatric", "clinic_id", clinic_id, "location_id", location_id);
	}

	@Override
	public String mainMenu(String clinic_id, String user_id) throws Exception {
		return post("mainMenu", "clinic_id", clinic_id, "user_id", user_id);
	}

	/**
	 * month_year is passed through as text; its format is set by the caller, not checked here.
	 */
	@Override
	public String localNotification(String clinic_id, String month_year) throws Exception {
		return post("localNotification", "clinic_id", clinic_id, "month_year", month_year);
	}

	@Override
	public String supportGroup(String clinic_id, String menu_id) throws Exception {
		return post("supportGroup", "clinic_id", clinic_id, "menu_id", menu_id);
	}

	@Override
	public String DisCharge(String clinic_id, String menu_id, String user_id) throws Exception {
		return post("DisCharge", "clinic_id", clinic_id, "menu_id", menu_id, "user_id", user_id);
	}

	/**
	 * With one argument, post gets a single pair, e.g. {"clinic_id":"7"} posted to the map
	 * endpoint.
	 */
	@Override
	public String map(String clinic_id) throws Exception {
		return post("map", "clinic_id", clinic_id);
	}

	@Override
	public String ditician(String clinic_id) throws Exception {
		return post("ditician", "clinic_id", clinic_id);
	}

	@Override
	public String myJourney(String user_id) throws Exception {
		return post("myJourney", "user_id", user_id);
	}

	@Override
	public String edit_profile(String clinic_id, String location_id, String user_id, String first_name, String last_name, String email, String phone_no, String starting_weight, String target_weight, String surgery_date, String type_of_surgery, String journey) throws Exception {
		return post("edit_profile", "clinic_id", clinic_id, "location_id", location_id, "user_id", user_id, "first_name", first_name, "last_name", last_name, "email", email, "phone_no", phone_no, "starting_weight", starting_weight, "target_weight", target_weight, "surgery_date", surgery_date, "type_of_surgery", type_of_surgery, "journey", journey);
	}

	@Override
	public String graph_show(String clinic_id, String user_id) throws Exception {
		return post("graph_show", "clinic_id", clinic_id, "user_id", user_id);
	}

	@Override
	public String invitation(String clinic_id, String user_id, String event_id) throws Exception {
		return post("invitation", "clinic_id", clinic_id, "user_id", user_id, "event_id", event_id);
	}

	@Override
	public String beforeAndAfter(String clinic_id, String menu_id) throws Exception {
		return post("beforeAndAfter", "clinic_id", clinic_id, "menu_id", menu_id);
	}

	@Override
	public String receips(String clinic_id) throws Exception {
		return post("receips", "clinic_id", clinic_id);
	}

	@Override
	public String contact_john(String clinic_id) throws Exception {
		return post("contact_john", "clinic_id", clinic_id);
	}

	@Override
	public String AriaGroup(String clinic_id, String user_id) throws Exception {
		return post("AriaGroup", "clinic_id", clinic_id, "user_id", user_id);
	}

	@Override
	public String FitbitGroup(String clinic_id, String user_id) throws Exception {
		return post("FitbitGroup", "clinic_id", clinic_id, "user_id", user_id);
	}

	@Override
	public String JawbonDisconnect(String clinic_id, String user_id) throws Exception {
		return post("JawbonDisconnect", "clinic_id", clinic_id, "user_id", user_id);
	}

	@Override
	public String WithinigsGroup(String clinic_id, String user_id) throws Exception {
		return post("WithinigsGroup", "clinic_id", clinic_id, "user_id", user_id);
	}

	/**
	 * The Java argument order (user_id before clinic_id) differs from most methods here; the
	 * server gets named keys, but callers must still pass values in this signature's order.
	 */
	@Override
	public String weigh_me(String user_id, String clinic_id, String date, String weight) throws Exception {
		return post("weigh_me", "user_id", user_id, "clinic_id", clinic_id, "date", date, "weight", weight);
	}

	@Override
	public String dischargeNewPost(String clinic_id) throws Exception {
		return post("dischargeNewPost", "clinic_id", clinic_id);
	}

	@Override
	public String preOfDietNewPost(String clinic_id) throws Exception {
		return post("preOfDietNewPost", "clinic_id", clinic_id);
	}

	/**
	 * The four leader_board methods differ only in endpoint name; each sends the same clinic_id
	 * and provider pair.
	 */
	@Override
	public String leader_board_today(String clinic_id, String provider) throws Exception {
		return post("leader_board_today", "clinic_id", clinic_id, "provider", provider);
	}

	@Override
	public String leader_board_yesterday(String clinic_id, String provider) throws Exception {
		return post("leader_board_yesterday", "clinic_id", clinic_id, "provider", provider);
	}

	@Override
	public String leader_board_weekly(String clinic_id, String provider) throws Exception {
		return post("leader_board_weekly", "clinic_id", clinic_id, "provider", provider);
	}

	@Override
	public String leader_board_monthly(String clinic_id, String provider) throws Exception {
		return post("leader_board_monthly", "clinic_id", clinic_id, "provider", provider);
	}

	/**
	 * Likewise the three user_board methods send the same clinic_id and user_id pair to different
	 * endpoints.
	 */
	@Override
	public String user_board_today(String clinic_id, String user_id) throws Exception {
		return post("user_board_today", "clinic_id", clinic_id, "user_id", user_id);
	}

	@Override
	public String user_board_weekly(String clinic_id, String user_id) throws Exception {
		return post("user_board_weekly", "clinic_id", clinic_id, "user_id", user_id);
	}

	@Override
	public String user_board_monthly(String clinic_id, String user_id) throws Exception {
		return post("user_board_monthly", "clinic_id", clinic_id, "user_id", user_id);
	}

	@Override
	public String calendar(String clinic_id, String month_year) throws Exception {
		return post("calendar", "clinic_id", clinic_id, "month_year", month_year);
	}

	@Override
	public String surgeons(String clinic_id) throws Exception {
		return post("surgeons", "clinic_id", clinic_id);
	}

	/**
	 * The appointment date and time are sent as given; any format the server expects must be
	 * produced by the caller.
	 */
	@Override
	public String appointment(String clinic_id, String user_id, String name, String email, String phone_no, String appointment_date, String appointment_time) throws Exception {
		return post("appointment", "clinic_id", clinic_id, "user_id", user_id, "name", name, "email", email, "phone_no", phone_no, "appointment_date", appointment_date, "appointment_time", appointment_time);
	}

	/**
	 * POSTs the named arguments (name, value, name, value...) to the named web service and returns
	 * the reply text.
	 */
	private String post(String methodName, String... namesAndValues) throws Exception {
		// put replaces an existing key, so a repeated name would keep only its last value.
		JSONObject params = new JSONObject();
		// Steps by two over name, value pairs; an odd count would read past the end and throw
		// ArrayIndexOutOfBoundsException, so every caller must pass whole pairs. Example: ("map",
		// "clinic_id", "7") runs only i = 0 and gives the body {"clinic_id":"7"}.
		for (int i = 0; i < namesAndValues.length; i += 2) {
			// In org.json a null value removes the key instead of adding it, so a null argument is
			// left out of the request rather than sent as null.
			params.put(namesAndValues[i], namesAndValues[i + 1]);
		}
		AldaLorServerCommunication communication = new AldaLorServerCommunication();
		// The URL is the server root, then "WebServices2/", then the method name, joined with no
		// separator added here.
		InputStream is = communication.doPost(params, AldaLorConstants.SERVER_ROOT + "WebServices2/" + methodName);
		// The whole reply is read to text before returning; a failure while reading is thrown to
		// the caller.
		String response = communication.inputSteamToString(is);
		// Logged at debug level under the endpoint name, with the full reply text.
		Log.d("CommonPostMethodBridanor", methodName + " " + response);
		return response;
	}
}
