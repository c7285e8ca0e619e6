// Stand-in for vivo's union SDK logger (not served by any registry): logs through android.util.Log.
package com.vivo.unionsdk;

import android.util.Log;

public class SdkLog {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void d(String tag, String msg, Throwable tr) {
        Log.d(tag, msg, tr);
    }
}
