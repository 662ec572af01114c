/*
 * Turns JSON replies from the server, each wrapped in a top-level "response" object, into lists of
 * beans or string arrays for the app's screens, and schedules day-before reminder alarms from
 * calendar events. Most parsers share one pattern: they parse the text, read fixed keys, and on
 * null input or a failure return either an empty list or a list ending in one blank bean.
 * getEditProfileModelParse and getDateTimeModelParse always return null, and
 * getLocalNotificationParse returns null for null or unparsable input. getLocalNotificationParse
 * copies each event's values into instance fields that setAlarm then reads, so the two must run in
 * that order for each event, and one instance holds only one event's values at a time.
 */
package com.bridanor.android.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.aldalor.controller.BridaNor_ParseMethodInterface;
import com.aldalor.model.BariatricInfo_Bean;
import com.aldalor.model.Calendar_Bean;
import com.aldalor.model.Contact_John_Bean;
import com.aldalor.model.DateTimeBean;
import com.aldalor.model.Ditician_Bean;
import com.aldalor.model.Graph_Bean;
import com.aldalor.model.LeaderBoardTodayBean;
import com.aldalor.model.LocalEventBean;
import com.aldalor.model.LocationBean;
import com.aldalor.model.Map_Bean;
import com.aldalor.model.MyJourney_bean;
import com.aldalor.model.Surgeons_Bean;
import com.aldalor.model.UserBoardTodayBean;
import com.aldalor.utils.PreferenceUtils;
import com.jalvorio.solution.activity.AlarmReceiver;
import com.jalvorio.solution.activity.Doctor_intro_activity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class BridaNor_CommonMethodParsing implements BridaNor_ParseMethodInterface{
	/**
	 * These event fields are scratch state written by getLocalNotificationParse for the event
	 * being processed; each loop pass overwrites them, so afterwards they hold the values of the
	 * last event with a non-empty stage.
	 */
	private int EventTimeHrs;
	private int EventMonthMinusOne;
	private int EventTimeMin;
	private int Eventyear;
	private int Eventmonth;
	private int DayEvent;
	private String EventTimeAmPm;
	private String TimeStrFormat;
	private Date DateTimeCurrent;
	private Date DateTimeCompare;
	private String DateStrFormatToCompare;
	private String StageStr;
	private String UserStage;
	private String[] str_Stages;
	/**
	 * Request code for every reminder PendingIntent; because the Intent also targets the same
	 * receiver each time, Android treats them all as one PendingIntent, and each scheduled
	 * reminder replaces the one before.
	 */
	static final int RQS_1 = 1;
	/**
	 * Holds the bean most recently built by getLocalNotificationParse; it is the source of the
	 * strings copied into the fields below.
	 */
	LocalEventBean eventBean;
	/**
	 * Copied from each event before setAlarm runs, which puts them into the alarm Intent's extras;
	 * setAlarm has no other source for them.
	 */
	private String  des,title,StartTime,dateStr,venue,timeStr;
	/**
	 * Returns one array [message, msg, user_id, first_name] on success. When msg equals "Email
	 * already exist" exactly (case-sensitive), or on null input or any parse failure, the list is
	 * empty.
	 */
	@Override
	public ArrayList<String[]> getRegistrationModelParse(String JsonString) {
		ArrayList<String[]> ParsResponce = new ArrayList<String[]>();
		if (JsonString != null) {

			try {
				JSONObject jsonobObject = new JSONObject(JsonString);
				// Reassigning here gives the catch block the same list the try fills; the addAll
				// calls in the catch and else branches add nothing.
				ParsResponce = new ArrayList<String[]>();
				JSONObject myjson1 = jsonobObject.getJSONObject("response");
				String value = myjson1.getString("msg");
				// The check runs before user_id and first_name are read, so a duplicate-email
				// reply need not carry them.
				if(!value.equals("Email already exist")){
					String key[] = { myjson1.getString("message"),myjson1.getString("msg"),myjson1.getString("user_id"),myjson1.getString("first_name") };
					ParsResponce.add(key);
				}
			} catch (Exception e) {
				ParsResponce.addAll(new ArrayList<String[]>());
			}
		} else {
			ParsResponce.addAll(new ArrayList<String[]>());
		}
		return ParsResponce;
	}
	
	/**
	 * Collects the id of each main_menu entry into one array, in response order, and returns a
	 * list holding just that array. An empty main_menu gives a list with one zero-length array; a
	 * missing id or bad JSON gives an empty list, since the array is added only after the loop.
	 */
	@Override
	public ArrayList<String[]> getMainmenuModelParse(String JsonString) {
		ArrayList<String[]> ParsResponce = new ArrayList<String[]>();
		if (JsonString != null) {

			try {
				JSONObject jsonobObject = new JSONObject(JsonString);
				ParsResponce = new ArrayList<String[]>();
				JSONObject myjson1 = jsonobObject.getJSONObject("response");
				JSONArray menuArray = myjson1.getJSONArray("main_menu");
				String key[] = new String[menuArray.length()];
				for (int i = 0; i < menuArray.length(); i++) {
					JSONObject menuObject = menuArray.getJSONObject(i);
					key[i] = menuObject.getString("id");
				}
				ParsResponce.add(key);
			} catch (Exception e) {
				ParsResponce.addAll(new ArrayList<String[]>());
			}
		} else {
			ParsResponce.addAll(new ArrayList<String[]>());
		}
		return ParsResponce;
	}

	/**
	 * Always returns exactly one bean. Fields are read in order and the bean is added only after
	 * the last one, so if any key is missing the partly filled bean is dropped and a blank bean is
	 * returned instead.
	 */
	@Override
	public ArrayList<MyJourney_bean> getMyjourneyModelParse(String JsonString) {
		ArrayList<MyJourney_bean> ParsResponce = new ArrayList<MyJourney_bean>();
		if (JsonString != null) {

			try {
				JSONObject jsonobObject = new JSONObject(JsonString);
				MyJourney_bean myjourney_bean = new MyJourney_bean();
				ParsResponce = new ArrayList<MyJourney_bean>();
				JSONObject myjson1 = jsonobObject.getJSONObject("response");
				String key[] = new String[myjson1.length()];
				myjourney_bean.setName(myjson1.getString("first_name"));
				myjourney_bean.setLast_name(myjson1.getString("last_name"));
				myjourney_bean.setEmail(myjson1.getString("email"));
				myjourney_bean.setPhone_no(myjson1.getString("phone_no"));
				myjourney_bean.setStartWeight(myjson1.getString("starting_weight"));
				myjourney_bean.setEndWeight(myjson1.getString("target_weight"));
				myjourney_bean.setSurgery_date(myjson1.getString("surgery_date"));
				myjourney_bean.setJourney(myjson1.getString("journey"));
				myjourney_bean.setCurrent_weight(myjson1.getString("current_weight"));
				myjourney_bean.setSurgery_type(myjson1.getString("type_of_surgery"));
				myjourney_bean.setLocationId(myjson1.getString("location_id"));
				ParsResponce.add(myjourney_bean);
			} catch (Exception e) {
				ParsResponce.add(new MyJourney_bean());
			}
		} else {
			ParsResponce.add(new MyJourney_bean());
		}
		return ParsResponce;
	}

	/**
	 * Returns one four-slot array with message and msg in slots 0 and 1 and slots 2 and 3 left
	 * null. On null input or failure the single element is {"0"} instead, so the list always has
	 * exactly one element.
	 */
	@Override
	public ArrayList<String[]> getWeighMeModelParse(String JsonString) {
		ArrayList<String[]> ParsResponce = new ArrayList<String[]>();
		if (JsonString != null) {

			try {
				JSONObject jsonobObject = new JSONObject(JsonString);
				ParsResponce = new ArrayList<String[]>();
				JSONObject myjson1 = jsonobObject.getJSONObject("response");
				String key[] = new String[4];
				key[0] = myjson1.getString("message");
				key[1] = myjson1.getString("msg");
				ParsResponce.add(key);
			} catch (Exception e) {
				String key[] = { "0" };
				ParsResponce.add(key);
				ParsResponce.addAll(new ArrayList<String[]>());
			}
		} else {
			String key[] = { "0" };
			ParsResponce.add(key);
		}
		return ParsResponce;
	}

	/**
	 * Builds one Calendar_Bean per event under response.info.calendar, each also storing the total
	 * event count. A message of "failed" gives an empty list. If an event lacks a key, the beans
	 * parsed so far are kept and one blank bean is appended; null input gives a list with only a
	 * blank bean.
	 */
	@Override
	public ArrayList<Calendar_Bean> getCalendarModelParse(String JsonString) {
		ArrayList<Calendar_Bean> ParsResponce = new ArrayList<Calendar_Bean>();
		if (JsonString != null) {

			try {
				JSONObject jsonobObject = new JSONObject(JsonString);
				
				ParsResponce = new ArrayList<Calendar_Bean>();
				JSONObject myjson1 = jsonobObject.getJSONObject("response");

				String value = myjson1.getString("message");
				if(!value.equals("failed")){
					// The cast throws ClassCastException when info is not an object; catch
					// (Exception) handles it like any JSON error.
					JSONObject infoObject = (JSONObject) myjson1.get("info");
				JSONArray calendarArray = infoObject.getJSONArray("calendar");
					for (int i = 0; i < calendarArray.length(); i++) {
					JSONObject eventObject = calendarArray.getJSONObject(i);
					Calendar_Bean calendar_bean = new Calendar_Bean();
					String key[] = new String[7];
					key[0] = eventObject.getString("id");
					calendar_bean.setId(eventObject.getString("id"));
					key[1] = eventObject.getString("time");
					calendar_bean.setTime(eventObject.getString("time"));
					key[2] = eventObject.getString("title");
					calendar_bean.setTitle(eventObject.getString("title"));
					key[3] = eventObject.getString("day");
					calendar_bean.setDay(eventObject.getString("day"));
					key[4] = eventObject.getString("date");
					calendar_bean.setDate(eventObject.getString("date"));
					key[5] = eventObject.getString("where");
					calendar_bean.setWhere(eventObject.getString("where"));
					key[6] = eventObject.getString("description");
					calendar_bean.setDescription(eventObject.getString("description"));
					calendar_bean.setLength(calendarArray.length());

					ParsResponce.add(calendar_bean);
				}}
			}
				 catch (Exception e) {
				ParsResponce.add(new Calendar_Bean());
			}
		} else {
			ParsResponce.add(new Calendar_Bean());
		}
		return ParsResponce;
	}

	/**
	 * Same shape as getWeighMeModelParse, one four-slot array holding message and msg, but failure
	 * or null input yields an empty list rather than {"0"}.
	 */
	@Override
	public ArrayList<String[]> getInvitationModelParse(String JsonString) {
		ArrayList<String[]> ParsResponce = new ArrayList<String[]>();
		if (JsonString != null) {

			try {
				JSONObject jsonobObject = new JSONObject(JsonString);
				ParsResponce = new ArrayList<String[]>();
				JSONObject myjson1 = jsonobObject.getJSONObject("response");
				String key[] = new String[4];
				key[0] = myjson1.getString("message");
				key[1] = myjson1.getString("msg");
				ParsResponce.add(key);
			} catch (Exception e) {
				ParsResponce.addAll(new ArrayList<String[]>());
			}
		} else {
			ParsResponce.addAll(new ArrayList<String[]>());
		}
		return ParsResponce;
	}

	/**
	 * One three-slot array per recipe: name, recipe text, picture. A bad entry stops the loop, and
	 * the entries before it stay in the returned list.
	 */
	@Override
	public ArrayList<String[]> getReceipsModelParse(String JsonString) {
		ArrayList<String[]> ParsResponce = new ArrayList<String[]>();
		if (JsonString != null) {

			try {
				JSONObject jsonobObject = new JSONObject(JsonString);
				ParsResponce = new ArrayList<String[]>();
				JSONObject myjson1 = jsonobObject.getJSONObject("response");
				JSONArray recipeArray = myjson1.getJSONArray("recipes");
				for (int i = 0; i < recipeArray.length(); i++) {
					String key[] = new String[3];
					JSONObject recipeObject = recipeArray.getJSONObject(i);
					key[0] = recipeObject.getString("name");
					key[1] = recipeObject.getString("recipe");
					key[2] = recipeObject.getString("picture");
					ParsResponce.add(key);
				}
			} catch (Exception e) {
				ParsResponce.addAll(new ArrayList<String[]>());
			}
		} else {
			ParsResponce.addAll(new ArrayList<String[]>());
		}
		return ParsResponce;
	}

	/**
	 * Reads the same two fields as getInvitationModelParse, with the same empty-list result on
	 * failure.
	 */
	@Override
	public ArrayList<String[]> getAppointmentModelParse(String JsonString) {
		ArrayList<String[]> ParsResponce = new ArrayList<String[]>();
		if (JsonString != null) {

			try {
				JSONObject jsonobObject = new JSONObject(JsonString);
				ParsResponce = new ArrayList<String[]>();
				JSONObject myjson1 = jsonobObject.getJSONObject("response");
				String key[] = new String[4];
				key[0] = myjson1.getString("message");
				key[1] = myjson1.getString("msg");
				ParsResponce.add(key);
			} catch (Exception e) {
				ParsResponce.addAll(new ArrayList<String[]>());
			}
		} else {
			ParsResponce.addAll(new ArrayList<String[]>());
		}
		return ParsResponce;
	}

	/**
	 * One full bean per entry in response.info.our_surgeons, each carrying the array length;
	 * pin_code goes to setPin. A failure keeps the earlier beans and appends a blank one; "failed"
	 * gives an empty list.
	 */
	@Override
	public ArrayList<Surgeons_Bean> getSurgeonsModelParse(String JsonString) {
		ArrayList<Surgeons_Bean> ParsResponce = new ArrayList<Surgeons_Bean>();
		if (JsonString != null) {

			try {
				JSONObject jsonobObject = new JSONObject(JsonString);
				ParsResponce = new ArrayList<Surgeons_Bean>();
				JSONObject myjson1 = jsonobObject.getJSONObject("response");
				String value = myjson1.getString("message");
				if(!value.equals("failed")){
					JSONObject infoObject = (JSONObject) myjson1.get("info");
					JSONArray surgeonArray = infoObject.getJSONArray("our_surgeons");
					
					for (int i = 0; i < surgeonArray.length(); i++) {
						JSONObject surgeonObject = surgeonArray.getJSONObject(i);
						Surgeons_Bean surgeond_bean = new Surgeons_Bean();
						surgeond_bean.setSurgeon_id(surgeonObject.getString("surgeon_id"));
						surgeond_bean.setImage(surgeonObject.getString("image"));
						surgeond_bean.setName(surgeonObject.getString("name"));
						surgeond_bean.setTitle(surgeonObject.getString("title"));
						surgeond_bean.setBusiness(surgeonObject.getString("business"));
						surgeond_bean.setPhone_no(surgeonObject.getString("phone_no"));
						surgeond_bean.setAddress(surgeonObject.getString("address"));
						surgeond_bean.setCity(surgeonObject.getString("city"));
						surgeond_bean.setPin(surgeonObject.getString("pin_code"));
						surgeond_bean.setEmail(surgeonObject.getString("email"));
						surgeond_bean.setAbout(surgeonObject.getString("about"));
						surgeond_bean.setLength(surgeonArray.length());

						ParsResponce.add(surgeond_bean);
					}
				}
			} catch (Exception e) {
				ParsResponce.add(new Surgeons_Bean());
			}
		} else {
			ParsResponce.add(new Surgeons_Bean());
		}
		return ParsResponce;
	}

	/**
	 * Reads a single profile straight from the response object, not from an info wrapper, and
	 * always returns one bean: filled on success, blank on any missing key or null input.
	 */
	@Override
	public ArrayList<Contact_John_Bean> getContactJohnModelParse(String JsonString) {
		ArrayList<Contact_John_Bean> ParsResponce = new ArrayList<Contact_John_Bean>();
		if (JsonString != null) {

			try {
				JSONObject jsonobObject = new JSONObject(JsonString);
				ParsResponce = new ArrayList<Contact_John_Bean>();
				JSONObject myjson1 = jsonobObject.getJSONObject("response");
					Contact_John_Bean john_bean = new Contact_John_Bean();

						john_bean.setImage(myjson1.getString("image"));
						john_bean.setFirst_name(myjson1.getString("first_name"));
					john_bean.setName(myjson1.getString("name"));
					john_bean.setLast_name(myjson1.getString("last_name"));
					john_bean.setTitle(myjson1.getString("title"));
					john_bean.setBusiness(myjson1.getString("business"));
					john_bean.setPhone_no(myjson1.getString("phone_no"));
					john_bean.setAddress(myjson1.getString("address"));
					john_bean.setCity(myjson1.getString("city"));
					john_bean.setPin(myjson1.getString("pin_code"));
					john_bean.setEmail(myjson1.getString("email"));
					john_bean.setAbout(myjson1.getString("about"));
					// The length stored is the number of keys in the response object itself; a
					// response holding only the twelve keys read here gives 12.
					john_bean.setLength(myjson1.length());


					ParsResponce.add(john_bean);
				}
			catch (Exception e) {
				ParsResponce.add(new Contact_John_Bean());
			}
		} else {
			ParsResponce.add(new Contact_John_Bean());
		}
		return ParsResponce;
	}



	/**
	 * One bean per entry in response.locations, with name as title plus latitude, longitude and
	 * address, all kept as strings. Here locations sits directly under response, not under info.
	 */
	@Override
	public ArrayList<Map_Bean> getMapModelParse(String JsonString) {
		ArrayList<Map_Bean> ParsResponce = new ArrayList<Map_Bean>();
		if (JsonString != null) {

			try {
				JSONObject jsonobObject = new JSONObject(JsonString);
				ParsResponce = new ArrayList<Map_Bean>();
				JSONObject myjson1 = jsonobObject.getJSONObject("response");

				String value = myjson1.getString("message");
				if(!value.equals("failed")){
					String key[] = new String[4];
					JSONArray locationArray = myjson1.getJSONArray("locations");
					for (int i = 0; i < locationArray.length(); i++) {
						Map_Bean map_bean = new Map_Bean();
						JSONObject locationObject = locationArray.getJSONObject(i);
						key[0] = locationObject.getString("name");
						key[1] = locationObject.getString("latitude");
						key[2] = locationObject.getString("longitude");
						key[3] = locationObject.getString("address");
						map_bean.setTitle(locationObject.getString("name"));
						map_bean.setLatitude(locationObject.getString("latitude"));
						map_bean.setLongitude(locationObject.getString("longitude"));
						map_bean.setAddress(locationObject.getString("address"));

						ParsResponce.add(map_bean);
					}
				}
			} catch (Exception e) {
				// The blank bean follows any locations already added. A null JsonString returns
				// an empty list.
				ParsResponce.add(new Map_Bean());
				e.printStackTrace();
			}
		}
		return ParsResponce;
	}

	/**
	 * Reads the same our_surgeons array as getSurgeonsModelParse but fills only the name, so
	 * entries that lack other keys still parse.
	 */
	@Override
	public ArrayList<Surgeons_Bean> getSurgeonsModelParseSurgeons(String JsonString) {
		ArrayList<Surgeons_Bean> ParsResponce = new ArrayList<Surgeons_Bean>();
		if (JsonString != null) {

			try {
				JSONObject jsonobObject = new JSONObject(JsonString);
				ParsResponce = new ArrayList<Surgeons_Bean>();
				JSONObject myjson1 = jsonobObject.getJSONObject("response");
				String value = myjson1.getString("message");
				if(!value.equals("failed")){
					JSONObject infoObject = (JSONObject) myjson1.get("info");
					JSONArray surgeonArray = infoObject.getJSONArray("our_surgeons");

					for (int i = 0; i < surgeonArray.length(); i++) {
						JSONObject surgeonObject = surgeonArray.getJSONObject(i);
						Surgeons_Bean surgeond_bean = new Surgeons_Bean();
						surgeond_bean.setName(surgeonObject.getString("name"));

						ParsResponce.add(surgeond_bean);
					}
				}
			} catch (Exception e) {
				ParsResponce.add(new Surgeons_Bean());
			}
		} else {
			ParsResponce.add(new Surgeons_Bean());
		}
		return ParsResponce;
	}

	/**
	 * On success returns one array of five strings in the order first_name, last_name, image,
	 * practice, title. As a second effect it appends each response.locations entry (id, name) to
	 * the static Doctor_intro_activity.arrayListOfLocation.
	 */
	@Override
	public ArrayList<String[]> getBariatricModelParse(String JsonString) {

		ArrayList<String[]> ParsResponce = new ArrayList<String[]>();
		if (JsonString != null) {
			try {
				JSONObject jsonobObject = new JSONObject(JsonString);
				ParsResponce = new ArrayList<String[]>();
				JSONObject myjson1 = jsonobObject.getJSONObject("response");

				String value = myjson1.getString("message");
				if(!value.equals("failed")) {
					JSONObject infoObject = (JSONObject) myjson1.get("info");
					String key[] = {infoObject.getString("first_name"),infoObject.getString("last_name"),infoObject.getString("image")
							,infoObject.getString("practice"),infoObject.getString("title")};
					BariatricInfo_Bean surgeond_bean = new BariatricInfo_Bean();

					surgeond_bean.setFirst_name(infoObject.getString("first_name"));
					surgeond_bean.setLast_name(infoObject.getString("last_name"));
					surgeond_bean.setImage(infoObject.getString("image"));
					surgeond_bean.setFirst_name(infoObject.getString("practice"));
					surgeond_bean.setTitle(infoObject.getString("title"));
					ParsResponce.add(key);

					// This method only appends to the shared list and never clears it, so calling
					// it twice adds each location twice. A failure midway leaves the locations
					// added before it in the shared list, while the returned list still holds the
					// info array added above.
					JSONArray array = myjson1.getJSONArray("locations");
					for(int i =0; i<array.length();i++){
						String k[] = new String[2];
						JSONObject jsonObject = array.getJSONObject(i);
						k[0]= jsonObject.getString("id");
						k[1]=jsonObject.getString("name");
						LocationBean bean = new LocationBean();
						bean.setId(jsonObject.getString("id"));
						bean.setName(jsonObject.getString("name"));
						Doctor_intro_activity.arrayListOfLocation.add(bean);
					}}}

			catch (Exception e) {
				ParsResponce.addAll(new ArrayList<String[]>());
			}
		} else {
			ParsResponce.addAll(new ArrayList<String[]>());
		}
		return ParsResponce;
	}



	/**
	 * One bean from response.info, storing the number of keys in info as its length. "failed"
	 * gives an empty list; null input or any missing key gives a single blank bean.
	 */
	@Override
	public ArrayList<Ditician_Bean> getDiticianModelParse(String JsonString) {
		ArrayList<Ditician_Bean> ParsResponce = new ArrayList<Ditician_Bean>();
		if (JsonString != null) {

			try {
				JSONObject jsonobObject = new JSONObject(JsonString);
				ParsResponce = new ArrayList<Ditician_Bean>();
				JSONObject myjson1 = jsonobObject.getJSONObject("response");
				String value = myjson1.getString("message");
				if(!value.equals("failed")){
					JSONObject infoObject = (JSONObject) myjson1.get("info");

					Ditician_Bean ditician = new Ditician_Bean();
					ditician.setImage(infoObject.getString("image"));
					ditician.setFirst_name(infoObject.getString("first_name"));
					ditician.setLast_name(infoObject.getString("last_name"));
					ditician.setTitle(infoObject.getString("title"));
					ditician.setBusiness(infoObject.getString("business"));
					ditician.setPhone_no(infoObject.getString("phone_no"));
					ditician.setAddress(infoObject.getString("address"));
					ditician.setCity(infoObject.getString("city"));
					ditician.setPin(infoObject.getString("pin_code"));
					ditician.setEmail(infoObject.getString("email"));
					ditician.setAbout(infoObject.getString("about"));
					ditician.setLenght(infoObject.length());

					ParsResponce.add(ditician);

				}
			} catch (Exception e) {
				ParsResponce.add(new Ditician_Bean());
			}
		} else {
			ParsResponce.add(new Ditician_Bean());
		}
		return ParsResponce;
	}

	/**
	 * Returns null for every input.
	 */
	@Override
	public ArrayList<String[]> getEditProfileModelParse(String JsonString) {
		return null;
	}

	/**
	 * The first bean carries starting, target and current weight; each later bean holds one weight
	 * reading and its date, stored as the month. If weights holds two arrays with 3 and 2
	 * readings, the list has 1 + 3 + 2 = 6 beans.
	 */
	@Override
	public ArrayList<Graph_Bean> getGraph(String JsonString) {
		ArrayList<Graph_Bean> ParsResponce = new ArrayList<Graph_Bean>();
		if (JsonString != null) {

			try {


				JSONObject jsonobObject = new JSONObject(JsonString);

				ParsResponce = new ArrayList<Graph_Bean>();


				JSONObject myjson1 = jsonobObject.getJSONObject("response");
				String value = myjson1.getString("message");
				if(!value.equals("failed")) {

					// Because weights is read before the summary bean is added, a reply without it
					// returns only a blank bean, even though the summary fields were present.
					JSONArray weightArray = myjson1.getJSONArray("weights");
					Graph_Bean graph_Bean1 = new Graph_Bean();

						graph_Bean1.setStart_weight(myjson1.getString("starting_weight"));
						graph_Bean1.setTarget_weight(myjson1.getString("target_weight"));
						graph_Bean1.setCurrent_weight(myjson1.getString("current_weight"));

						ParsResponce.add(graph_Bean1);
					for(int i=0;i<weightArray.length();i++){
						String s = weightArray.get(i).toString();

						// each entry is an array; the span between its first and last brace is read as one object
						JSONObject last = new JSONObject(s.substring(s.indexOf("{"),s.lastIndexOf("}")+1));
						// Each element of weights is turned back into text and reparsed as an
						// array, so an element that is a plain object rather than an array throws
						// and ends parsing with a blank bean appended.
						JSONArray timeline = new JSONArray(s);
						int timelinelength = timeline.length();

						for(int k =0;k<timeline.length();k++){
							JSONObject lastw = timeline.getJSONObject(k);

							// Each inner entry adds one bean, filled from its own "Weight" object.
							JSONObject weightObject = lastw.getJSONObject("Weight");
							Graph_Bean graph_Bean = new Graph_Bean();
							graph_Bean.setWeight(weightObject.getString("weight"));
							graph_Bean.setMonth(weightObject.getString("date"));
							ParsResponce.add(graph_Bean);
						}
					}

				}}
			catch (Exception e) {
			ParsResponce.add(new Graph_Bean());
			}
	} else {
		ParsResponce.add(new Graph_Bean());
	}
	return ParsResponce;
}

	private void extraction(JSONObject jsonObject, int type) {
	}

	/**
	 * Produces one array per weights entry, each sized to the entry count with every slot null, so
	 * only the number of arrays carries data. An entry that is not an object throws, leaving the
	 * arrays added before it.
	 */
	@Override
		public ArrayList<String[]> getaddToJoin(String JsonString) {
			ArrayList<String[]> ParsResponce = new ArrayList<String[]>();
			if (JsonString != null) {

				try {
					JSONObject jsonobObject = new JSONObject(JsonString);
					ParsResponce = new ArrayList<String[]>();
					JSONObject myjson1 = jsonobObject.getJSONObject("response");

					String value = myjson1.getString("message");
					if(!value.equals("failed")) {

						JSONArray weightArray = myjson1.getJSONArray("weights");
						for(int i=0;i<weightArray.length();i++){
							JSONObject jsonObject = weightArray.getJSONObject(i);
							String key[] = new String[weightArray.length()];
							ParsResponce.add(key);
						}

					}
				}catch (Exception e) {
					ParsResponce.addAll(new ArrayList<String[]>());
				}
			} else {
				ParsResponce.addAll(new ArrayList<String[]>());
			}
			return ParsResponce;
		}

	/**
	 * One bean per response.FitbitStep entry; a failing entry keeps the earlier beans and appends
	 * a blank one, and null input yields just a blank bean.
	 */
	@Override
	public ArrayList<LeaderBoardTodayBean> getLeaderBoardToday(String JsonString) {
		ArrayList<LeaderBoardTodayBean> ParsResponce = new ArrayList<LeaderBoardTodayBean>();
		if (JsonString != null) {

			try {
				JSONObject jsonobObject = new JSONObject(JsonString);
				ParsResponce = new ArrayList<LeaderBoardTodayBean>();
				JSONObject myjson1 = jsonobObject.getJSONObject("response");
				JSONArray jsonArray = myjson1.getJSONArray("FitbitStep");
				for (int i=0;i<jsonArray.length();i++) {
					JSONObject lastw = jsonArray.getJSONObject(i);
					LeaderBoardTodayBean boardTodayBean = new LeaderBoardTodayBean();
					boardTodayBean.setUsername(lastw.getString("username"));
					boardTodayBean.setImprove(lastw.getString("improve"));
					boardTodayBean.setStep(lastw.getString("step"));
					boardTodayBean.setImage(lastw.getString("image"));
					boardTodayBean.setUser_id(lastw.getString("user_id"));
					boardTodayBean.setLast_sync(lastw.getString("last_sync"));
					ParsResponce.add(boardTodayBean);
				}
			} catch (Exception e) {
				ParsResponce.add(new LeaderBoardTodayBean());
			}
		} else {
			ParsResponce.add(new LeaderBoardTodayBean());
		}
		return ParsResponce;
	}

	/**
	 * Reads the same FitbitStep array as getLeaderBoardToday but expects the user's own fields
	 * (goals, calories, weight, userimage) and reads no user_id.
	 */
	@Override
	public ArrayList<UserBoardTodayBean> getUserBoardToday(String JsonString) {
		ArrayList<UserBoardTodayBean> ParsResponce = new ArrayList<UserBoardTodayBean>();
		if (JsonString != null) {

			try {
				JSONObject jsonobObject = new JSONObject(JsonString);
				ParsResponce = new ArrayList<UserBoardTodayBean>();
				JSONObject myjson1 = jsonobObject.getJSONObject("response");
				JSONArray jsonArray = myjson1.getJSONArray("FitbitStep");
				for (int i=0;i<jsonArray.length();i++) {
					JSONObject lastw = jsonArray.getJSONObject(i);
					UserBoardTodayBean boardTodayBean = new UserBoardTodayBean();
					boardTodayBean.setUsername(lastw.getString("username"));
					boardTodayBean.setImprove(lastw.getString("improve"));
					boardTodayBean.setStep(lastw.getString("step"));
					boardTodayBean.setStepgoal(lastw.getString("stepgoal"));
					boardTodayBean.setUserimage(lastw.getString("userimage"));
					boardTodayBean.setLast_sync(lastw.getString("last_sync"));
					boardTodayBean.setCalories(lastw.getString("calories"));
					boardTodayBean.setCaloriesgoal(lastw.getString("caloriesgoal"));
					boardTodayBean.setWeight(lastw.getString("weight"));
					ParsResponce.add(boardTodayBean);
				}
			} catch (Exception e) {
				ParsResponce.add(new UserBoardTodayBean());
			}
		} else {
			ParsResponce.add(new UserBoardTodayBean());
		}
		return ParsResponce;
	}

	/**
	 * One three-slot array per response.Discharge entry: name, content, picture. A failure keeps
	 * the earlier entries; null input gives an empty list.
	 */
	@Override
	public ArrayList<String[]> getDischargePaperModelParse(String JsonString) {
	ArrayList<String[]> ParsResponce = new ArrayList<String[]>();
	if (JsonString != null) {

		try {
			JSONObject jsonobObject = new JSONObject(JsonString);
			ParsResponce = new ArrayList<String[]>();
			JSONArray dischargeArray = jsonobObject.getJSONObject("response").getJSONArray("Discharge");
			for (int i = 0; i < dischargeArray.length(); i++) {
				String key[] = new String[3];
				JSONObject dischargeObject = dischargeArray.getJSONObject(i);
				key[0] = dischargeObject.getString("name");
				key[1] = dischargeObject.getString("content");
				key[2] = dischargeObject.getString("picture");
				ParsResponce.add(key);
			}
		} catch (Exception e) {
			ParsResponce.addAll(new ArrayList<String[]>());
		}
	} else {
		ParsResponce.addAll(new ArrayList<String[]>());
	}
	return ParsResponce;
}
	/**
	 * Returns null for every input.
	 */
	@Override
	public ArrayList<DateTimeBean> getDateTimeModelParse(String JsonString) {

		return null;
	}

	/**
	 * Each array is sized to its object's key count, and slots 0 to 4 take id, content,
	 * before_image, after_image and patent_full_name. An object with seven keys gets two trailing
	 * null slots; one with fewer than five keys throws on the write, ending the loop with earlier
	 * entries kept.
	 */
	@Override
	public ArrayList<String[]> getBeforeAfterRes(String JsonString) {
		ArrayList<String[]> ParsResponce = new ArrayList<String[]>();
		if (JsonString != null) {

			try {
				JSONObject jsonobObject = new JSONObject(JsonString);
				ParsResponce = new ArrayList<String[]>();
				JSONArray array = jsonobObject.getJSONObject("response").getJSONArray("content_details");
				for (int i = 0; i < array.length(); i++) {

					JSONObject jsonObject = array.getJSONObject(i);
					String key[] = new String[jsonObject.length()];
					key[0] = jsonObject.getString("id");
					key[1] = jsonObject.getString("content");
					key[2] = jsonObject.getString("before_image");
					key[3] = jsonObject.getString("after_image");
					key[4] = jsonObject.getString("patent_full_name");
					ParsResponce.add(key);
				}
			} catch (Exception e) {
				ParsResponce.addAll(new ArrayList<String[]>());
			}
		} else {
			ParsResponce.addAll(new ArrayList<String[]>());
		}
		return ParsResponce;
	}

	/**
	 * Same layout as getDischargePaperModelParse, read from the Perioperative array.
	 */
	@Override
	public ArrayList<String[]> getPreOpDietModelParse(String JsonString) {
		ArrayList<String[]> ParsResponce = new ArrayList<String[]>();
		if (JsonString != null) {

			try {
				JSONObject jsonobObject = new JSONObject(JsonString);
				ParsResponce = new ArrayList<String[]>();
				JSONArray dietArray = jsonobObject.getJSONObject("response").getJSONArray("Perioperative");
				for (int i = 0; i < dietArray.length(); i++) {
					String key[] = new String[3];
					JSONObject dietObject = dietArray.getJSONObject(i);
					key[0] = dietObject.getString("name");
					key[1] = dietObject.getString("content");
					key[2] = dietObject.getString("picture");
					ParsResponce.add(key);
				}
			} catch (Exception e) {
				ParsResponce.addAll(new ArrayList<String[]>());
			}
		} else {
			ParsResponce.addAll(new ArrayList<String[]>());
		}
		return ParsResponce;
	}

	/**
	 * Returns one bean per calendar event. For each event whose stage list includes the user's
	 * saved stage and whose reminder time has not yet passed, it also schedules an alarm one day
	 * before the event. It returns null for null input or unparsable text; a failing event stops
	 * the loop and returns the beans added so far, with no blank bean.
	 */
	@Override
	public ArrayList<LocalEventBean> getLocalNotificationParse(
			Context context, String JsonString) {
		ArrayList<LocalEventBean> ParsResponce = null;
		if (JsonString != null) {

			try {				
				JSONObject jsonobObject = new JSONObject(JsonString);
				ParsResponce = new ArrayList<LocalEventBean>();
				JSONObject responseObject = jsonobObject.getJSONObject("response");
				JSONObject infoObject = responseObject.getJSONObject("info");
				JSONArray jsonArray = infoObject.getJSONArray("calendar");
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject calenderObject  = jsonArray.getJSONObject(i);	
					
					// A new bean is stored in the field on each pass; the list keeps every bean,
					// while the field ends on the last one.
					eventBean = new LocalEventBean();
					
					
					eventBean.setId(calenderObject.getString("id"));
					eventBean.setDescription(calenderObject.getString("description"));
					eventBean.setTitle(calenderObject.getString("title"));
					eventBean.setType(calenderObject.getString("type"));
					eventBean.setEventDate(calenderObject.getString("event_date"));
					eventBean.setStartTime(calenderObject.getString("start_time"));
					eventBean.setWhere(calenderObject.getString("where"));
					eventBean.setDate(calenderObject.getString("date"));
					eventBean.setDay(calenderObject.getString("day"));
					eventBean.setTime(calenderObject.getString("time"));
					eventBean.setStage(calenderObject.getString("stage"));
					// The bean is added before scheduling, so an event whose date or time fails to
					// parse still appears in the result, but processing of later events stops.
					ParsResponce.add(eventBean);					
				  
					 des =eventBean.getDescription();
					 title = eventBean.getTitle();
					 StartTime = eventBean.getStartTime();
					 dateStr = eventBean.getDate();
					 venue = eventBean.getWhere();
					 timeStr = eventBean.getTime();
					 
					 StageStr = eventBean.getStage();					 
					 
					// An empty stage string skips scheduling entirely; the event is still listed.
					if(!StageStr.equalsIgnoreCase("")){
						
						// Splits on bare commas without trimming, so "1, 2" gives "1" and " 2",
						// and the later contains check needs an exact match with the saved stage.
						str_Stages = eventBean.getStage().split(",");
	
						String str_date = eventBean.getEventDate();
						// event_date must be year-month-day separated by dashes; a non-numeric
						// part throws NumberFormatException, which the outer catch handles.
						String[] str_date1 = str_date.split("-");
						Eventyear = Integer.parseInt(str_date1[0]);
						Eventmonth = Integer.parseInt(str_date1[1]);
						DayEvent = Integer.parseInt(str_date1[2]);
						
	
						 					
	
						// start_time is expected as "hh:mm am/pm"
						String str_time =  eventBean.getStartTime();
						// For "09:30 pm" this gives hours 9 after % 12, minutes 30 and suffix
						// "pm", so the hours become 21. "12:15 am" gives 0 here, which keeps
						// midnight correct, while EventTime_12hrs_format stays 12 for the text
						// form.
						EventTimeHrs = Integer.parseInt(str_time.substring(0, 2)) % 12;
						int EventTime_12hrs_format = Integer.parseInt(str_time.substring(0, 2));
	
	
						EventTimeMin = Integer.parseInt(str_time.substring(3,5));
						EventTimeAmPm = str_time.substring(6, 8);
	
						if(EventTimeAmPm.equalsIgnoreCase("pm")){
	
							EventTimeHrs = EventTimeHrs + 12;
						}
	
						// Rebuilt as text for the "hh:mm:ss aa" part of formater, e.g. "9:30:00
						// pm"; a minute of 05 becomes "5", which the parser still reads as 5.
						TimeStrFormat = EventTime_12hrs_format+":"+EventTimeMin+":"+"00"+" "+EventTimeAmPm;
	
	
						SimpleDateFormat formater = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss aa");
	
	
						// Formatting and reparsing the current time drops its milliseconds, so
						// both sides of the later comparison have whole-second precision.
						DateTimeCurrent = formater.parse(formater.format(java.util.Calendar.getInstance().getTime()));
	
	  
						Calendar calSet = Calendar.getInstance();
	
						calSet.setTimeInMillis(System.currentTimeMillis());
						// clear() resets every field, so the set call below starts from an empty
						// calendar with milliseconds at zero.
						calSet.clear();
						// Calendar months count from 0, so Eventmonth 3 becomes 2 here; the hours
						// use the 24-hour value built above.
						calSet.set(Eventyear, Eventmonth - 1, DayEvent, EventTimeHrs, EventTimeMin, 0);
	
						// the reminder fires one day before the event
						calSet.add(Calendar.DAY_OF_MONTH, -1); 
	
						// The day of month after the shift, e.g. 14 for an event on the 15th.
						int DayEventMinusOne = calSet.get(Calendar.DAY_OF_MONTH);
	
						// If the event falls on the 1st, the day before is in an earlier month
						// (and year, for 1 January), so both are read back from calSet.
						if(DayEvent == 1){
							EventMonthMinusOne = calSet.get(Calendar.MONTH) + 1;
							
							DateStrFormatToCompare = calSet.get(Calendar.YEAR)+"-"+EventMonthMinusOne+"-"+DayEventMinusOne;
						}
						
						else{
							  // Otherwise the day before is in the same month and year, so the
							  // event's own year and month are reused; an event on day 15 of month
							  // 3 gives "Y-3-14".
							  DateStrFormatToCompare = Eventyear+"-"+Eventmonth+"-"+DayEventMinusOne;
						}
	
						 
	
						  // The stage saved in preferences, compared as a string with the split
						  // stage values.
						  UserStage = PreferenceUtils.getSeekBarValue(context);
	
						// The reminder moment in text form, parsed with the same pattern so it
						// compares with DateTimeCurrent on equal terms.
						DateTimeCompare = formater.parse(DateStrFormatToCompare+" "+TimeStrFormat);
	
						// Schedules only if the reminder moment is now or later and the user's
						// stage is listed; a reminder time already past is skipped even if the
						// event itself is still ahead.
						if ((DateTimeCurrent.compareTo(DateTimeCompare)) <= 0 && ( Arrays.asList(str_Stages).contains(UserStage))) {
							
							// calSet already holds the day-before time, so the alarm fires then,
							// not at the event time.
							setAlarm(context, calSet);
						}
					}
				}

			} catch (Exception e) {
				// Errors are only printed; the caller sees a shorter list, or null if the outer
				// JSON failed to parse.
				e.printStackTrace();
			}
		} 
		return ParsResponce;
	}
	
	
	/**
	 * Fires AlarmReceiver at targetCal's wall-clock time, waking the device, with the event's text
	 * fields taken from the instance fields as extras. It must be called right after those fields
	 * are set for the event being scheduled.
	 */
	private void setAlarm(Context context, Calendar targetCal) {

		Intent intent = new Intent(context ,AlarmReceiver.class);
		intent.putExtra("title",title);
		intent.putExtra("des", des);
		intent.putExtra("startTime",StartTime );
		intent.putExtra("date", dateStr);
		intent.putExtra("venue",venue);
		intent.putExtra("time",timeStr );
		// Extras do not count toward PendingIntent identity, so with the fixed RQS_1 every call
		// returns the same PendingIntent, and FLAG_UPDATE_CURRENT swaps in this event's extras.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, RQS_1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
		// Cancelling first drops any reminder pending under this PendingIntent, so only the alarm
		// for the most recently scheduled event remains.
		alarmManager.cancel(pendingIntent);
		alarmManager.set(AlarmManager.RTC_WAKEUP, targetCal.getTimeInMillis(), pendingIntent);
		
	}


	
}
