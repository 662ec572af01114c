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

	@Override
	public String autoLoginForPN(String device_type, String device_token, String user_id) throws Exception {
		JSONObject params = new JSONObject();
		params.put("device_type", device_type);
		params.put("device_token", device_token);
		params.put("user_id", user_id);
		return post("autoLoginForPN", params);
	}

	@Override
	public String allReadyExistgetUser(String clinic_id, String email, String device_token, String device_type) throws Exception {
		JSONObject params = new JSONObject();
		params.put("clinic_id", clinic_id);
		params.put("email", email);
		params.put("device_token", device_token);
		params.put("device_type", device_type);
		return post("allReadyExistgetUser", params);
	}

	@Override
	public String registerUser(String clinic_id, String location_id, String first_name, String last_name, String email, String phone_no, String starting_weight, String target_weight, String journey, String device_type, String device_token, String update_register_id) throws Exception {
		JSONObject params = new JSONObject();
		params.put("clinic_id", clinic_id);
		params.put("location_id", location_id);
		params.put("first_name", first_name);
		params.put("last_name", last_name);
		params.put("email", email);
		params.put("phone_no", phone_no);
		params.put("starting_weight", starting_weight);
		params.put("target_weight", target_weight);
		params.put("journey", journey);
		params.put("device_type", device_type);
		params.put("device_token", device_token);
		params.put("update_register_id", update_register_id);
		return post("registerUser", params);
	}

	@Override
	public String bariatric(String clinic_id, String location_id) throws Exception {
		JSONObject params = new JSONObject();
		params.put("clinic_id", clinic_id);
		params.put("location_id", location_id);
		return post("bariatric", params);
	}

	@Override
	public String mainMenu(String clinic_id, String user_id) throws Exception {
		JSONObject params = new JSONObject();
		params.put("clinic_id", clinic_id);
		params.put("user_id", user_id);
		return post("mainMenu", params);
	}

	@Override
	public String localNotification(String clinic_id, String month_year) throws Exception {
		JSONObject params = new JSONObject();
		params.put("clinic_id", clinic_id);
		params.put("month_year", month_year);
		return post("localNotification", params);
	}

	@Override
	public String supportGroup(String clinic_id, String menu_id) throws Exception {
		JSONObject params = new JSONObject();
		params.put("clinic_id", clinic_id);
		params.put("menu_id", menu_id);
		return post("supportGroup", params);
	}

	@Override
	public String DisCharge(String clinic_id, String menu_id, String user_id) throws Exception {
		JSONObject params = new JSONObject();
		params.put("clinic_id", clinic_id);
		params.put("menu_id", menu_id);
		params.put("user_id", user_id);
		return post("DisCharge", params);
	}

	@Override
	public String map(String clinic_id) throws Exception {
		JSONObject params = new JSONObject();
		params.put("clinic_id", clinic_id);
		return post("map", params);
	}

	@Override
	public String ditician(String clinic_id) throws Exception {
		JSONObject params = new JSONObject();
		params.put("clinic_id", clinic_id);
		return post("ditician", params);
	}

	@Override
	public String myJourney(String user_id) throws Exception {
		JSONObject params = new JSONObject();
		params.put("user_id", user_id);
		return post("myJourney", params);
	}

	@Override
	public String edit_profile(String clinic_id, String location_id, String user_id, String first_name, String last_name, String email, String phone_no, String starting_weight, String target_weight, String surgery_date, String type_of_surgery, String journey) throws Exception {
		JSONObject params = new JSONObject();
		params.put("clinic_id", clinic_id);
		params.put("location_id", location_id);
		params.put("user_id", user_id);
		params.put("first_name", first_name);
		params.put("last_name", last_name);
		params.put("email", email);
		params.put("phone_no", phone_no);
		params.put("starting_weight", starting_weight);
		params.put("target_weight", target_weight);
		params.put("surgery_date", surgery_date);
		params.put("type_of_surgery", type_of_surgery);
		params.put("journey", journey);
		return post("edit_profile", params);
	}

	@Override
	public String graph_show(String clinic_id, String user_id) throws Exception {
		JSONObject params = new JSONObject();
		params.put("clinic_id", clinic_id);
		params.put("user_id", user_id);
		return post("graph_show", params);
	}

	@Override
	public String invitation(String clinic_id, String user_id, String event_id) throws Exception {
		JSONObject params = new JSONObject();
		params.put("clinic_id", clinic_id);
		params.put("user_id", user_id);
		params.put("event_id", event_id);
		return post("invitation", params);
	}

	@Override
	public String beforeAndAfter(String clinic_id, String menu_id) throws Exception {
		JSONObject params = new JSONObject();
		params.put("clinic_id", clinic_id);
		params.put("menu_id", menu_id);
		return post("beforeAndAfter", params);
	}

	@Override
	public String receips(String clinic_id) throws Exception {
		JSONObject params = new JSONObject();
		params.put("clinic_id", clinic_id);
		return post("receips", params);
	}

	@Override
	public String contact_john(String clinic_id) throws Exception {
		JSONObject params = new JSONObject();
		params.put("clinic_id", clinic_id);
		return post("contact_john", params);
	}

	@Override
	public String AriaGroup(String clinic_id, String user_id) throws Exception {
		JSONObject params = new JSONObject();
		params.put("clinic_id", clinic_id);
		params.put("user_id", user_id);
		return post("AriaGroup", params);
	}

	@Override
	public String FitbitGroup(String clinic_id, String user_id) throws Exception {
		JSONObject params = new JSONObject();
		params.put("clinic_id", clinic_id);
		params.put("user_id", user_id);
		return post("FitbitGroup", params);
	}

	@Override
	public String JawbonDisconnect(String clinic_id, String user_id) throws Exception {
		JSONObject params = new JSONObject();
		params.put("clinic_id", clinic_id);
		params.put("user_id", user_id);
		return post("JawbonDisconnect", params);
	}

	@Override
	public String WithinigsGroup(String clinic_id, String user_id) throws Exception {
		JSONObject params = new JSONObject();
		params.put("clinic_id", clinic_id);
		params.put("user_id", user_id);
		return post("WithinigsGroup", params);
	}

	@Override
	public String weigh_me(String user_id, String clinic_id, String date, String weight) throws Exception {
		JSONObject params = new JSONObject();
		params.put("user_id", user_id);
		params.put("clinic_id", clinic_id);
		params.put("date", date);
		params.put("weight", weight);
		return post("weigh_me", params);
	}

	@Override
	public String dischargeNewPost(String clinic_id) throws Exception {
		JSONObject params = new JSONObject();
		params.put("clinic_id", clinic_id);
		return post("dischargeNewPost", params);
	}

	@Override
	public String preOfDietNewPost(String clinic_id) throws Exception {
		JSONObject params = new JSONObject();
		params.put("clinic_id", clinic_id);
		return post("preOfDietNewPost", params);
	}

	@Override
	public String leader_board_today(String clinic_id, String provider) throws Exception {
		JSONObject params = new JSONObject();
		params.put("clinic_id", clinic_id);
		params.put("provider", provider);
		return post("leader_board_today", params);
	}

	@Override
	public String leader_board_yesterday(String clinic_id, String provider) throws Exception {
		JSONObject params = new JSONObject();
		params.put("clinic_id", clinic_id);
		params.put("provider", provider);
		return post("leader_board_yesterday", params);
	}

	@Override
	public String leader_board_weekly(String clinic_id, String provider) throws Exception {
		JSONObject params = new JSONObject();
		params.put("clinic_id", clinic_id);
		params.put("provider", provider);
		return post("leader_board_weekly", params);
	}

	@Override
	public String leader_board_monthly(String clinic_id, String provider) throws Exception {
		JSONObject params = new JSONObject();
		params.put("clinic_id", clinic_id);
		params.put("provider", provider);
		return post("leader_board_monthly", params);
	}

	@Override
	public String user_board_today(String clinic_id, String user_id) throws Exception {
		JSONObject params = new JSONObject();
		params.put("clinic_id", clinic_id);
		params.put("user_id", user_id);
		return post("user_board_today", params);
	}

	@Override
	public String user_board_weekly(String clinic_id, String user_id) throws Exception {
		JSONObject params = new JSONObject();
		params.put("clinic_id", clinic_id);
		params.put("user_id", user_id);
		return post("user_board_weekly", params);
	}

	@Override
	public String user_board_monthly(String clinic_id, String user_id) throws Exception {
		JSONObject params = new JSONObject();
		params.put("clinic_id", clinic_id);
		params.put("user_id", user_id);
		return post("user_board_monthly", params);
	}

	@Override
	public String calendar(String clinic_id, String month_year) throws Exception {
		JSONObject params = new JSONObject();
		params.put("clinic_id", clinic_id);
		params.put("month_year", month_year);
		return post("calendar", params);
	}

	@Override
	public String surgeons(String clinic_id) throws Exception {
		JSONObject params = new JSONObject();
		params.put("clinic_id", clinic_id);
		return post("surgeons", params);
	}

	@Override
	public String appointment(String clinic_id, String user_id, String name, String email, String phone_no, String appointment_date, String appointment_time) throws Exception {
		JSONObject params = new JSONObject();
		params.put("clinic_id", clinic_id);
		params.put("user_id", user_id);
		params.put("name", name);
		params.put("email", email);
		params.put("phone_no", phone_no);
		params.put("appointment_date", appointment_date);
		params.put("appointment_time", appointment_time);
		return post("appointment", params);
	}

	/**
	 * POSTs the parameters to the named web service and returns the reply text.
	 */
	private String post(String methodName, JSONObject params) throws Exception {
		AldaLorServerCommunication communication = new AldaLorServerCommunication();
		InputStream is = communication.doPost(params, AldaLorConstants.SERVER_ROOT + "WebServices2/" + methodName);
		String response = communication.inputSteamToString(is);
		Log.d("CommonPostMethodBridanor", methodName + " " + response);
		return response;
	}
}
