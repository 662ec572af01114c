package com.aldalor.model;

/**
 * A checkable to-do item holding a description and whether it is selected.
 */
public class NewbieTaskBean {

	private String todoDescription;
	private boolean isSelected = false;
	

	public NewbieTaskBean() {
	}

	
	/**
	 * Constructor of NewbieTaskBean
	 * @param todoDescription
	 */
	public NewbieTaskBean(String todoDescription) {
		// Goes through the setter, so any logic later added there also runs at construction.
		this.setTodoDescription(todoDescription);
	}

	/**
	 * Getter for todoDescription
	 * @return todoDescription
	 */
	public String getTodoDescription() {
		return todoDescription;
	}

	/**
	 * Setter for todoDescription
	 * @param todoDescription
	 */
	public void setTodoDescription(String todoDescription) {
		this.todoDescription = todoDescription;
	}


	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}
	


}
