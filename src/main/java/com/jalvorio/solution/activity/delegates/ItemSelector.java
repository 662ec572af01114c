/*
 * Callback contract for menu selections, optionally carrying a folder title and subtopic title.
 */
package com.jalvorio.solution.activity.delegates;

public interface ItemSelector
{
    public void onMenuButtonClick(String menuItem, boolean leftSlidingClicked, String valueFolderTitle, String subTopicTitle);
    public void onMenuButtonClick(String menuItem, boolean leftSlidingClicked);

}
