package com.aldalor.model;

/**
 * One weigh-in (weight and its date in month) of the graph_show reply; the first bean of a
 * reply carries the start, target and current weights. Fields start as "" because blank beans
 * are appended on errors and the screens read them.
 */
public class Graph_Bean {

	private String weight = "";
	private String month = "";
	private String start_weight = "";
	private String target_weight = "";
	private String current_weight = "";
	private String max_weight = "";
	private String total_month = "";

	public String getWeight() {
		return weight;
	}

	public void setWeight(String weight) {
		this.weight = weight;
	}

	public String getMonth() {
		return month;
	}

	public void setMonth(String month) {
		this.month = month;
	}

	public String getStart_weight() {
		return start_weight;
	}

	public void setStart_weight(String start_weight) {
		this.start_weight = start_weight;
	}

	public String getTarget_weight() {
		return target_weight;
	}

	public void setTarget_weight(String target_weight) {
		this.target_weight = target_weight;
	}

	public String getCurrent_weight() {
		return current_weight;
	}

	public void setCurrent_weight(String current_weight) {
		this.current_weight = current_weight;
	}

	public String getMax_weight() {
		return max_weight;
	}

	public String getTotal_month() {
		return total_month;
	}
}
