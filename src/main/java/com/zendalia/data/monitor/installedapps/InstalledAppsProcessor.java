package com.zendalia.data.monitor.installedapps;

import android.content.Context;

import com.zendalia.data.constants.DataLog;
import com.zendalia.data.constants.DataUtils;
import com.zendalia.data.monitor.BaseNetProcessor;
import com.zendalia.data.net.AbstractNetTask;

import org.apache.http.HttpResponse;
import org.json.JSONObject;

public class InstalledAppsProcessor extends BaseNetProcessor{
  private static final DataLog LOG = DataLog.getLogger("HjSendInstalledAppProcessor");
  private Context context = null;
  private InstalledAppsController controller = null;

  public InstalledAppsProcessor(Context context, InstalledAppsController controller) {
    this.context = context;
    this.controller = controller;
  }

  @Override
protected AbstractNetTask createNetTask() {
    return new InstalledAppsTask(this.context);
  }

  @Override
public void execute() {
    if (checkNetwork()) {
      super.execute();
    }
    else
      LOG.info("HjSendInstalledAppProcessor doesnot process, because not enable.");
  }

  @Override
public void onDataReceived(HttpResponse response)
  {
    JSONObject jsonObject = DataUtils.parseJson(response);
    if (jsonObject.has("succ")) {
      LOG.debug("sendInstalledAppListSuccess, response=" + jsonObject.toString());
      this.controller.setSuccessTime(System.currentTimeMillis());
    }
    else {
      LOG.info("not really success!!!maybe network respond error!!!");
    }
  }

  @Override
public void onErrorReceived(HttpResponse response) {
    String errorInfo = DataUtils.readResponse(response);
    LOG.info("onErrorReceived. StatusCode = " + response.getStatusLine().getStatusCode() + ";errorInfo = " + errorInfo);
  }

  @Override
public void onNetworkError()
  {
    LOG.info("onNetworkError");
  }
}
