package com.zendalia.data.monitor.installedapps;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.format.DateUtils;

import com.zendalia.data.constants.DataLog;
import com.zendalia.data.net.Checker;

public class InstalledAppsController
  implements Checker
{
  private static final DataLog LOG = DataLog.getLogger("HjSendInstalledAppControllor");
  private SharedPreferences prefs = null;
  private Context context = null;

  private int upAppsSwitch = 0;
  private long freqMillis = DateUtils.DAY_IN_MILLIS;
  private long successTime = 0L;


  public InstalledAppsController(Context context)
  {
    this.context = context.getApplicationContext();
    loadSettings();
  }

  private void loadSettings() {
    this.prefs = this.context.getSharedPreferences("hj_datasdk_settings", Context.MODE_PRIVATE);
    this.upAppsSwitch = this.prefs.getInt("hj_upapps", 0);
    this.freqMillis = this.prefs.getLong("hj_upapps_freq", DateUtils.DAY_IN_MILLIS);
    this.successTime = this.prefs.getLong("hj_upapps_succtime", 0L);
  }

  private boolean isSendAllowed() {
    if (this.upAppsSwitch == 1) {
      long sysTime = System.currentTimeMillis();
      if (this.successTime > sysTime)
        setSuccessTime(sysTime);
      else if (sysTime - this.successTime > this.freqMillis)
        return true;
    }
    else {
      LOG.error("switcher is closed.");
    }

    return false;
  }

  public void setFrequencyHours(int hours)
  {
    this.freqMillis = (hours * 60L * 60 * 1000);
    this.prefs = this.context.getSharedPreferences("hj_datasdk_settings", Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = this.prefs.edit();
    editor.putLong("hj_upapps_freq", this.freqMillis);
    editor.commit();
  }

  public void setSuccessTime(long time) {
    this.successTime = time;
    this.prefs = this.context.getSharedPreferences("hj_datasdk_settings", Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = this.prefs.edit();
    editor.putLong("hj_upapps_succtime", time);
    editor.commit();
  }
  
 
  @Override
  public boolean isAllowed()
  {
    return isSendAllowed();
  }

  public void setUpAppsSwitch(int upAppsSwitch) {
    this.upAppsSwitch = upAppsSwitch;
    this.prefs = this.context.getSharedPreferences("hj_datasdk_settings", Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = this.prefs.edit();
    editor.putInt("hj_upapps", upAppsSwitch);
    editor.commit();
  }
}
