/*
 * Keeps a running failure count in the default shared preferences, so the count survives process
 * restarts. incrementFailTime adds one, and resetFailTime returns the count so far and sets it
 * back to zero. Each call reads and writes the stored value directly; nothing is cached in memory.
 */
package com.zendalia.data.monitor.failure;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class FailCounter {
    private static String failTimeKey = "fail_time";
    private Context context;

    public FailCounter(Context context) {
        this.context = context;
    }

    public void incrementFailTime() {
        // read sharedPrefs, get failTime
        SharedPreferences sharedPrefs = PreferenceManager
                .getDefaultSharedPreferences(context);
        // A missing key reads as 0, so the first call stores 1.
        int failTime = sharedPrefs.getInt(failTimeKey, 0);
        SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.putInt(failTimeKey, failTime + 1);
        // commit writes to storage synchronously before returning.
        editor.commit();
    }

    public int resetFailTime() {
        SharedPreferences sharedPrefs = PreferenceManager
                .getDefaultSharedPreferences(context);
        int failTime = sharedPrefs.getInt(failTimeKey, 0);

        SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.putInt(failTimeKey, 0);
        editor.commit();

        // Returns the count from before the reset, so after three increments it returns 3 while
        // storage now holds 0.
        return failTime;

    }
}
