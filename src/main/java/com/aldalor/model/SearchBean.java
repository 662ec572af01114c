package com.aldalor.model;

public class SearchBean {

	/**
	 * These empty-string defaults are always replaced, because the only constructor assigns every
	 * field. A null argument stays null.
	 */
	private String item_id = "";
	private String item_name = "";
	private String nf_date = "";
	private String repeatCount = "";
	
	/**
	 * All four values, including nf_date and repeatCount, are kept as strings and are neither
	 * parsed nor checked here.
	 */
	public SearchBean(String item_id, String item_name, String nf_date, String repeatCount)
	{
		this.item_id = item_id;
		this.item_name = item_name;
		this.nf_date = nf_date;
		this.repeatCount = repeatCount;
	}
	
	/**
	 * getter of item_id
	 * @return
	 */
	public String getItem_id() {
		return item_id;
	}
	/**
	 * setter of item_id
	 * @param item_id
	 */
	public void setItem_id(String item_id) {
		this.item_id = item_id;
	}
	/**
	 * getter of item_name
	 * @return
	 */
	public String getItem_name() {
		return item_name;
	}
	
	/**
	 * setter of item_name
	 * @param item_name
	 */
	public void setItem_name(String item_name) {
		this.item_name = item_name;
	}
	/**
	 * getter of nf_date
	 * @return
	 */
	public String getNf_date() {
		return nf_date;
	}
	
	/**
	 * setter of nf_date
	 * @param nf_date
	 */
	public void setNf_date(String nf_date) {
		this.nf_date = nf_date;
	}

	
	public String getRepeatCount() {
		return repeatCount;
	}

	
	public void setRepeatCount(String repeatCount) {
		this.repeatCount = repeatCount;
	}

}
