/*
 * Fragment where the user picks a meal or water entry for today or one day either side. Left and
 * right buttons move a day offset, clamped to -1..1, and refresh the header and the shared static
 * mCurrentDate from AldaLorUtils.getCurrentDate. Tapping a row stores the offset and a title in
 * NT_Constants statics, then asks the host activity, as SlideMenuDelegate, to show the food search
 * or water module. The delegate is only set in onActivityCreated, after the view exists.
 */
package com.jalvorio.solution.activity.modules;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.aldalor.utils.AldaLorUtils;
import com.jalvorio.solution.activity.R;
import com.jalvorio.solution.activity.delegates.SlideMenuDelegate;
import com.jalvorio.solution.activity.nutrition.NutritionTrackerHome;

public class AddEntryModule extends Fragment implements View.OnClickListener
{
    /**
     * Public and static so other screens can read the chosen date. It holds element 1 of
     * getCurrentDate and is set on view creation and on each day change.
     */
    public static String mCurrentDate = "";
    private TextView breakfastTxt, lunchTxt, dinnerTxt, snacksTxt, waterTxt, txtViewHeader;
    private Button btnViewLeftSwipe, btnViewLeftMenuSlide, btnViewRightswipe;
    private SlideMenuDelegate mSlideMenuDelegate;
    /**
     * Day offset passed to getCurrentDate; the swipe handlers keep it within -1..1.
     */
    private int currentDateCounter = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        final View rootView = inflater.inflate(R.layout.nut_food_entry, container, false);
        initializeGUI(rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Throws ClassCastException if the host activity does not implement SlideMenuDelegate.
        mSlideMenuDelegate = (SlideMenuDelegate) getActivity();
    }
    private void initializeGUI(View view)
    {
        // Element 0 is shown as the header text and element 1 is stored as the date.
        String[] str = AldaLorUtils.getCurrentDate(currentDateCounter);
        mCurrentDate = str[1];

        breakfastTxt = (TextView) view.findViewById(R.id.nut_food_txtViewBreakfast);
        lunchTxt = (TextView) view.findViewById(R.id.nut_food_txtViewlunch);
        dinnerTxt = (TextView) view.findViewById(R.id.nut_food_txtViewDinner);
        snacksTxt = (TextView) view.findViewById(R.id.nut_food_txtViewSnacks);
        waterTxt = (TextView) view.findViewById(R.id.nut_food_txtViewWater);

        btnViewLeftMenuSlide = (Button) view.findViewById(R.id.nut_add_entry_menuBtn1);
        btnViewLeftSwipe = (Button) view.findViewById(R.id.nut_food_leftBtn1);
        btnViewRightswipe = (Button) view.findViewById(R.id.nut_food_rightBtn1);
        txtViewHeader = (TextView) view.findViewById(R.id.nut_food_headerTxt);

        btnViewLeftMenuSlide.setOnClickListener(this);
        breakfastTxt.setOnClickListener(this);
        lunchTxt.setOnClickListener(this);
        dinnerTxt.setOnClickListener(this);
        snacksTxt.setOnClickListener(this);
        waterTxt.setOnClickListener(this);
        btnViewLeftSwipe.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The offset is changed first and reverted if it leaves -1..1. From -1 it becomes
                // -2, fails the test and returns to -1, leaving the header untouched.
                currentDateCounter--;
                if(currentDateCounter > -2 && currentDateCounter < 2)
                {
                    String[] str = AldaLorUtils.getCurrentDate(currentDateCounter);
                    updateHeader(str[0]);
                    mCurrentDate = str[1];
                }
                else
                    currentDateCounter++;
            }
        });
        btnViewRightswipe.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Mirror of the left button: from 1 it becomes 2, fails the test and goes back to
                // 1.
                currentDateCounter++;
                if(currentDateCounter > -2 && currentDateCounter < 2)
                {
                    String[] str = AldaLorUtils.getCurrentDate(currentDateCounter);
                    updateHeader(str[0]);
                    mCurrentDate = str[1];
                }
                else
                    currentDateCounter--;
            }
        });
        updateHeader(str[0]);
    }
    @Override
    public void onClick(View v)
    {
        // Recorded before branching, so whichever screen opens next sees the day chosen here.
        NT_Constants.S_F_F_currentDateCounter = currentDateCounter;
        if (v == breakfastTxt)
        {
            NT_Constants.ADD_ENTRY_MODULE_TITLE = "Breakfast";
            // The four meal rows all open Food_Search_Module and differ only in
            // ADD_ENTRY_MODULE_TITLE.
            mSlideMenuDelegate.moveToFragment("Food_Search_Module", false);
        } else if (v == lunchTxt)
        {
            NT_Constants.ADD_ENTRY_MODULE_TITLE = "Lunch";
            mSlideMenuDelegate.moveToFragment("Food_Search_Module", false);
        } else if (v == dinnerTxt)
        {
            NT_Constants.ADD_ENTRY_MODULE_TITLE = "Dinner";
            mSlideMenuDelegate.moveToFragment("Food_Search_Module", false);
        } else if (v == snacksTxt)
        {
            NT_Constants.ADD_ENTRY_MODULE_TITLE = "Snacks";
            mSlideMenuDelegate.moveToFragment("Food_Search_Module", false);
        } else if (v == waterTxt)
        {
            NT_Constants.ADD_ENTRY_MODULE_TITLE = "Water";
            mSlideMenuDelegate.moveToFragment("Water_Module", false);
        }
        else if(v == btnViewLeftMenuSlide)
        {
            // Toggles the menu through the static NutritionTrackerHome instance rather than
            // through the delegate.
            NutritionTrackerHome.nutritionTrackerHome.toggle();
        }
    }
    private void updateHeader(String header)
    {
        txtViewHeader.setText(header);
    }
}
