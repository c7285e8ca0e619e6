package com.zendalia.data.monitor.active;

import android.content.Context;
import android.content.SharedPreferences;

import com.zendalia.data.net.Checker;

/**
 * Allows the activation report until the server has confirmed it once.
 */
public class ActiveController implements Checker, ActiveListener {
    private SharedPreferences prefs = null;

    public ActiveController(Context context) {
        this.prefs = context.getApplicationContext().getSharedPreferences("hj_datasdk_settings", Context.MODE_PRIVATE);
    }

    @Override
    public boolean isAllowed() {
        return !this.prefs.getBoolean("hj_active_flag", false);
    }

    @Override
    public void onActive() {
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.putBoolean("hj_active_flag", true);
        editor.commit();
    }
}
