package com.jalvorio.solution.activity.modules;

/**
 * Values the nutrition tracker modules hand on to the next module.
 */
public class NT_Constants {

	/** The meal the entry is added to: "Breakfast", "Lunch", "Dinner", "Snacks" or "Water". */
	public static String ADD_ENTRY_MODULE_TITLE = "";

	/** The chosen day as an offset from today (-1 yesterday, 0 today, 1 tomorrow). */
	public static int S_F_F_currentDateCounter = 0;
}
