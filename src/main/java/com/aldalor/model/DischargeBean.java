/*
 * Holds one checklist entry's four strings; the fields start null and have setters only, so
 * nothing reads them back through this class.
 */
package com.aldalor.model;

/**
 * One checklist entry of the discharge paperwork reply.
 */
public class DischargeBean {

	private String id;
	private String content;
	private String check;
	private String check_id;

	public void setId(String id) {
		this.id = id;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setCheck(String check) {
		this.check = check;
	}

	public void setCheck_id(String check_id) {
		this.check_id = check_id;
	}
}
