/*
 * Holds the data-update settings in one process-wide instance. The values are loaded once from the
 * private "hj_datasdk_settings" preferences file when that instance is created. setUpdateFreqHours
 * updates the in-memory value and the file together, so a new process that loads the file sees the
 * same frequency.
 */
package com.zendalia.data.settings;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 设置数据更新的参数, 均采用内存 + 配置文件策略, 保证进程切换时仍能继承配置参数
 */
public class UpdateSettings {
    /**
     * Created lazily by getInstance with a double-checked lock on the class.
     */
    private static UpdateSettings instance = null;

    /**
     * 1000*60*60*24*2 = 172,800,000 ms, which is two days; this fits in an int before it is
     * widened to long.
     */
    private long updateFreq = 1000 * 60 * 60 * 24 * 2;  // 默认更新频率为2天一次
    private float updateProbability = 0.5f;  // 默认更新概率为50%
    private boolean updateApiUsed = false;
    private SharedPreferences prefs = null;

    private Context appContext = null;

    public static UpdateSettings getInstance(Context context) {
        if (instance == null) {
            synchronized (UpdateSettings.class) {
                if (instance == null) {
                    // Only the context from the first call is used; later calls get this same
                    // instance whatever context they pass.
                    instance = new UpdateSettings(context);
                }
            }
        }
        return instance;
    }

    private UpdateSettings(Context context) {
        appContext = context.getApplicationContext();
        loadSettings();
    }

    private void loadSettings() {
        prefs = appContext.getSharedPreferences("hj_datasdk_settings", Context.MODE_PRIVATE);
        this.updateProbability = prefs.getFloat(
                "hj_newdata_update_probability", 0.5f);
        // Same two-day default as the field, so a missing key leaves the value unchanged.
        this.updateFreq = prefs.getLong("hj_newdata_update_freq", 1000 * 60 * 60 * 24 * 2);
        this.updateApiUsed = prefs.getBoolean("hj_newdata_update_api_is_used", false);

    }

    public void setUpdateFreqHours(int hours) {
        // The cast to long comes before the multiplication: 24 hours gives 86,400,000 ms, and in
        // int arithmetic anything above about 596 hours would overflow.
        this.updateFreq = (long) hours * 60 * 60 * 1000;

        // Re-fetches the same preferences file that loadSettings opened, so the new value lands
        // where the next load will read it.
        prefs = appContext.getSharedPreferences("hj_datasdk_settings", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong("hj_newdata_update_freq", this.updateFreq);
        editor.commit();
    }

}
