/*
 * Holds the app's custom permission names as string constants for use from code.
 */
package com.jalvorio.solution.activity;

public final class Manifest {

	public static final class permission {

		public static final String MAPS_RECEIVE="com.jalvorio.solution.activity.MAPS_RECEIVE";

		public static final String C2D_MESSAGE="com.jalvorio.solution.activity.permission.C2D_MESSAGE";
	}

}
