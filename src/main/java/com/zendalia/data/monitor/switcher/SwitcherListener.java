package com.zendalia.data.monitor.switcher;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the cloud switch that the server answered.
 */
public class SwitcherListener {
    private SharedPreferences prefs = null;

    public SwitcherListener(Context context) {
        this.prefs = context.getApplicationContext().getSharedPreferences("hj_datasdk_settings", Context.MODE_PRIVATE);
    }

    public void onSwitchResult(int result) {
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.putInt("hj_cloud_switch", result);
        editor.commit();
    }
}
