package com.jalvorio.solution.activity.delegates;

/**
 * Implemented by the sliding-menu activity: shows the module named by moduleKey in its content.
 * leftSlidingClicked is true when the request comes from the left menu.
 */
public interface SlideMenuDelegate
{
	public void moveToFragment(String moduleKey, boolean leftSlidingClicked);
}
