/*
 * Declares the parse step that sits between a web-service reply and a screen: each method takes
 * one reply's body text and returns its entries as a list. Replies with simple rows come back as
 * String arrays, and richer ones as model beans such as Calendar_Bean or Graph_Bean. The interface
 * holds no state, so calls need no order; the caller picks the method that matches the service it
 * called.
 */
package com.aldalor.controller;

import android.content.Context;

import com.aldalor.model.Calendar_Bean;
import com.aldalor.model.Contact_John_Bean;
import com.aldalor.model.DateTimeBean;
import com.aldalor.model.Ditician_Bean;
import com.aldalor.model.Graph_Bean;
import com.aldalor.model.LeaderBoardTodayBean;
import com.aldalor.model.LocalEventBean;
import com.aldalor.model.Map_Bean;
import com.aldalor.model.MyJourney_bean;
import com.aldalor.model.Surgeons_Bean;
import com.aldalor.model.UserBoardTodayBean;

import java.util.ArrayList;

/**
 * Turns the server's replies into lists for the screens.
 */
public interface BridaNor_ParseMethodInterface {

	ArrayList<String[]> getRegistrationModelParse(String JsonString);

	ArrayList<String[]> getMainmenuModelParse(String JsonString);

	ArrayList<MyJourney_bean> getMyjourneyModelParse(String JsonString);

	ArrayList<String[]> getWeighMeModelParse(String JsonString);

	ArrayList<Calendar_Bean> getCalendarModelParse(String JsonString);

	ArrayList<String[]> getInvitationModelParse(String JsonString);

	ArrayList<String[]> getReceipsModelParse(String JsonString);

	ArrayList<String[]> getAppointmentModelParse(String JsonString);

	ArrayList<Surgeons_Bean> getSurgeonsModelParse(String JsonString);

	ArrayList<Contact_John_Bean> getContactJohnModelParse(String JsonString);

	ArrayList<Map_Bean> getMapModelParse(String JsonString);

	/**
	 * Shares its element type with getSurgeonsModelParse, so the return type alone does not tell
	 * the two apart.
	 */
	ArrayList<Surgeons_Bean> getSurgeonsModelParseSurgeons(String JsonString);

	ArrayList<String[]> getBariatricModelParse(String JsonString);

	ArrayList<Ditician_Bean> getDiticianModelParse(String JsonString);

	ArrayList<String[]> getEditProfileModelParse(String JsonString);

	ArrayList<Graph_Bean> getGraph(String JsonString);

	ArrayList<String[]> getaddToJoin(String JsonString);

	ArrayList<LeaderBoardTodayBean> getLeaderBoardToday(String JsonString);

	ArrayList<UserBoardTodayBean> getUserBoardToday(String JsonString);

	ArrayList<String[]> getDischargePaperModelParse(String JsonString);

	ArrayList<DateTimeBean> getDateTimeModelParse(String JsonString);

	ArrayList<String[]> getBeforeAfterRes(String JsonString);

	ArrayList<String[]> getPreOpDietModelParse(String JsonString);

	/**
	 * The only method here that takes a Context as well as the reply text.
	 */
	ArrayList<LocalEventBean> getLocalNotificationParse(Context context, String JsonString);
}
