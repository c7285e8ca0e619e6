package com.zendalia.data.constants;

import android.util.Log;

public class DataLog {
    private final String tag;

    private DataLog(String tag) {
        this.tag = tag;
    }

    public static DataLog getLogger(String tag) {
        return new DataLog(tag);
    }

    public void debug(String msg) {
        Log.d(tag, msg);
    }

    public void info(String msg) {
        Log.i(tag, msg);
    }

    public void warn(String msg) {
        Log.w(tag, msg);
    }

    public void error(String msg) {
        Log.e(tag, msg);
    }
}
