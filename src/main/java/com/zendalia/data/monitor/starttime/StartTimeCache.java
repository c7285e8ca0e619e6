package com.zendalia.data.monitor.starttime;

import android.content.Context;
import android.content.SharedPreferences;

import com.zendalia.data.constants.DataLog;
import com.zendalia.data.constants.DataUtils;

import java.util.Calendar;

public class StartTimeCache
{
  private static final DataLog LOG = DataLog.getLogger("HjStartTimeCacheControllor");
  private static final String APP_START_TIME_KEY = DataUtils.encodeBytes("hj_datasdk_appstarttime".getBytes(), false);

  private SharedPreferences prefs = null;
  private Context context = null;

private int lastSendDay = -1;

  public StartTimeCache(Context context)
  {
    this.context = context.getApplicationContext();
    this.prefs = this.context.getSharedPreferences("hj_datasdk_settings", Context.MODE_PRIVATE);
    this.lastSendDay = this.prefs.getInt("hj_data_day_send_time", -1);
  }
 
  public boolean isSendDue() {
    int today = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
    return today != this.lastSendDay;
  }

  public void markSentToday() {
    this.lastSendDay = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
    SharedPreferences.Editor editor = this.prefs.edit();
    editor.putInt("hj_data_day_send_time", this.lastSendDay);
    editor.commit();
  }

  public void setStartTime(long startMillis) {
    SharedPreferences.Editor editor = this.prefs.edit();
    editor.putLong(APP_START_TIME_KEY, startMillis);
    editor.commit();
  }

  public long getStartTime() {
    return this.prefs.getLong(APP_START_TIME_KEY, 0L);
  }
}
