/*
 * Holds a date-year string and a map from string keys to string arrays, and at construction copies
 * both references into its own GeterSeter instance. No copy of the map is made, so the bean's
 * field and the GeterSeter field point to the same map, and changes made through either one are
 * seen by both.
 */
package com.jalvorio.solution.activity;

import java.util.HashMap;

public class Appintm_Date_Bean {
	
	String[] MonthList = new String [12];
	String [] TimeList = new String [5];
    public String DateYear = "";
    public HashMap<String, String[]> arrayListInGater; 
    public HashMap<String, String []> hashMapAppintm_DatePage;
    /**
     * GeterSeter is a non-static inner class, so this field initializer creates it bound to the
     * bean being constructed, before the constructor body runs.
     */
    GeterSeter geterSeter = new GeterSeter();
     public Appintm_Date_Bean(String DateYear, HashMap<String, String []> hashMapAppintm_DatePage) {
    	this.hashMapAppintm_DatePage = hashMapAppintm_DatePage;
    	this.DateYear = DateYear;
    	geterSeter.setHashMapAppintmGeterSet(hashMapAppintm_DatePage);
    	geterSeter.setDateYear(DateYear);
	}

	/**
	 * Being non-static, each GeterSeter keeps a reference to its enclosing Appintm_Date_Bean and
	 * can only be created through one.
	 */
	public class GeterSeter{
    	String dateYear;
    	HashMap<String, String []> hashMapAppintmGeterSet;
		public HashMap<String, String[]> getHashMapAppintmGeterSet() {
			return hashMapAppintmGeterSet;
		}
		public void setHashMapAppintmGeterSet(
				HashMap<String, String[]> hashMapAppintmGeterSet) {
			this.hashMapAppintmGeterSet = hashMapAppintmGeterSet;
		}
		public String getDateYear() {
			return dateYear;
		}
		public void setDateYear(String dateYear) {
			this.dateYear = dateYear;
		}
    	
    }
}
