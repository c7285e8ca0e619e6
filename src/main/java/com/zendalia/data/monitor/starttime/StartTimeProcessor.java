package com.zendalia.data.monitor.starttime;

import android.content.Context;

import com.zendalia.data.settings.UpdateSettings;
import com.zendalia.data.constants.DataLog;
import com.zendalia.data.constants.DataUtils;
import com.zendalia.data.monitor.BaseNetProcessor;
import com.zendalia.data.monitor.installedapps.InstalledAppsController;
import com.zendalia.data.net.AbstractNetTask;

import org.apache.http.HttpResponse;
import org.json.JSONException;
import org.json.JSONObject;

public class StartTimeProcessor extends BaseNetProcessor{
  private static final DataLog LOG = DataLog.getLogger("HjSendStartTimeProcessor");
  private Context context = null;
  private StartTimeCache cache = null;

  private InstalledAppsController installedAppsController = null;

  private UpdateSettings updateSettings = null;

  public StartTimeProcessor(Context context, StartTimeCache cache, InstalledAppsController installedController) {
    this.context = context;
    this.cache = cache;
    this.installedAppsController = installedController;
    this.updateSettings = UpdateSettings.getInstance(this.context);
  }

  @Override
protected AbstractNetTask createNetTask() {
    return new StartTimeTask(this.context);
  }

  @Override
public void execute() {
    if (this.cache.isSendDue())
      super.execute();
    else
      LOG.info("HjSendStartTimeProcessor no process,because today has send.");
  }

  @Override
public void onDataReceived(HttpResponse response)
  {
    JSONObject jsonObject = DataUtils.parseJson(response);
    if (jsonObject.has("succ")) {
      LOG.debug("sendStartTime OK~~~");
      if (this.cache != null) {
        this.cache.markSentToday();//一天发一次保存最后发送日期
      }

      try
      {
        int upAppsSwitcher = jsonObject.getInt("up_apps");

        this.installedAppsController.setUpAppsSwitch(upAppsSwitcher);

        int frequencyHours = jsonObject.getInt("interval");

        this.installedAppsController.setFrequencyHours(frequencyHours);

        int resFreqHours = jsonObject.getInt("new_res_interval");
        this.updateSettings.setUpdateFreqHours(resFreqHours);
      }
      catch (JSONException e) {
        LOG.warn(e.toString());
      }
    }
    else
    {
      LOG.info("not really sendmonitorsucc!!!maybe network respond error!!!");
    }
  }
  @Override
  public void onErrorReceived(HttpResponse response) {
    String errorInfo = DataUtils.readEntity(response.getEntity());
    LOG.info("onErrorReceived. StatusCode = " + response.getStatusLine().getStatusCode() + ";errorInfo = " + errorInfo);
  }

  @Override
  public void onNetworkError()
  {
    LOG.info("onNetworkError");
  }
}
