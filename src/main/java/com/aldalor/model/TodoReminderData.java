package com.aldalor.model;

public class TodoReminderData {

	/**
	 * All string fields start null and there is no constructor, so callers must set each one
	 * before reading it.
	 */
	private String todoTitle;
	private String todoDueDate;
	private String todoEarlyRem;
	private String todoRemId;
	private boolean isEditable = false;					// For editable or not
	/**
	 * The due date and the early reminder keep separate alarm ids, and setting one never changes
	 * the other.
	 */
	private String dueDateAlarmId;
	private String earlyRemAlarmId;
	private boolean isCompleted = false;
	private String todoComplete;

	/**
	 * getter for isEditable
	 * @return
	 */
	public boolean isEditable() {
		return isEditable;
	}
	
	/**
	 * setter for isEditable
	 * @param isEditable
	 */
	public void setEditable(boolean isEditable) {
		this.isEditable = isEditable;
	}
	
	/**
	 * getter for isCompleted
	 * @return
	 */
	public boolean isCompleted() {
		return isCompleted;
	}
	
	/**
	 * setter for isCompleted
	 * @param isCompleted
	 */
	public void setCompleted(boolean isCompleted) {
		this.isCompleted = isCompleted;
	}
	/**
	 * Getter for todoTitle
	 * @return
	 */
	public String getTodoTitle() {
		return todoTitle;
	}

	/**
	 * Setter for todoTitle
	 * @param todoTitle
	 */
	public void setTodoTitle(String todoTitle) {
		this.todoTitle = todoTitle;
	}

	/**
	 * Getter for todoDueDate
	 * @return
	 */
	public String getTodoDueDate() {
		return todoDueDate;
	}

	/**
	 * Setter for todoDueDate
	 * @param todoDueDate
	 */
	public void setTodoDueDate(String todoDueDate) {
		this.todoDueDate = todoDueDate;
	}
	/**
	 * Getter for todoEarlyRem
	 * @return
	 */
	public String getTodoEarlyRem() {
		return todoEarlyRem;
	}

	/**
	 * Setter for todoEarlyRem
	 * @param todoEarlyRem
	 */
	public void setTodoEarlyRem(String todoEarlyRem) {
		this.todoEarlyRem = todoEarlyRem;
	}

	/**
	 * Getter for todoRemId
	 * @return
	 */
	public String getTodoRemId() {
		return todoRemId;
	}

	/**
	 * Setter for todoRemId
	 * @param todoRemId
	 */
	public void setTodoRemId(String todoRemId) {
		this.todoRemId = todoRemId;
	}
	
	
	/**
	 * getter forduedatealarmid
	 * @return
	 */

	public String getDueDateAlarmId() {
		return dueDateAlarmId;
	}

	/**
	 * setter forduedatealarmid
	 * @param alarmId
	 */
	public void setDueDateAlarmId(String alarmId) {
		this.dueDateAlarmId = alarmId;
	}

	/**
	 * getter forearlyremalarmid
	 * @return
	 */
	public String getEarlyRemAlarmId() {
		return earlyRemAlarmId;
	}

	/**
	 * setter forearlyremalarmid
	 * @param earlyRemAlarmId
	 */
	public void setEarlyRemAlarmId(String earlyRemAlarmId) {
		this.earlyRemAlarmId = earlyRemAlarmId;
	}
	
	/**
	 * Getter for todoComplete
	 * @return
	 */
	public String getTodoComplete() {
		return todoComplete;
	}

	/**
	 * Setter for todoComplete
	 * @param todoComplete
	 */
	public void setTodoComplete(String todoComplete) {
		this.todoComplete = todoComplete;
	}

}
