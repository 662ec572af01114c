/*
 * Stores and reads one repeat-days string in a private preferences file named by REPEEAT_DAYS,
 * under the key RepeatDays_VALUE, so both methods share one file and one key.
 */
package com.example.barivitaminapp.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferanceData {

    public static final String REPEEAT_DAYS = "repeatDays";

    public static boolean saveRepeatDays(Context context, String repeatDays) {
        SharedPreferences sp = context.getSharedPreferences(REPEEAT_DAYS,
                Context.MODE_PRIVATE);

        // commit() writes at once and returns whether the write succeeded, which the caller
        // receives.
        return sp.edit()
                .putString("RepeatDays_VALUE", repeatDays).commit();
    }

    public static String getRepeatDays(Context context) {
        SharedPreferences sp = context.getSharedPreferences(REPEEAT_DAYS,
                Context.MODE_PRIVATE);
        return sp.getString("RepeatDays_VALUE", "");
    }

}
