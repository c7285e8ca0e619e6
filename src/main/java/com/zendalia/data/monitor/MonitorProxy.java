package com.zendalia.data.monitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.zendalia.data.constants.DataLog;
import com.zendalia.data.constants.DataUtils;
import com.zendalia.data.constants.ResourceManager;
import com.zendalia.data.monitor.active.ActiveController;
import com.zendalia.data.monitor.active.ActiveProcessor;
import com.zendalia.data.monitor.download.DownloadInfoProcessor;
import com.zendalia.data.monitor.installedapps.InstalledAppsController;
import com.zendalia.data.monitor.installedapps.InstalledAppsProcessor;
import com.zendalia.data.monitor.starttime.StartTimeCache;
import com.zendalia.data.monitor.starttime.StartTimeProcessor;
import com.zendalia.data.monitor.switcher.SwitcherListener;
import com.zendalia.data.monitor.switcher.SwitcherProcessor;
import com.zendalia.data.net.NetTaskManager;

//将监控活动，安装列表上传等数据上传行为进行集中
public final class MonitorProxy
{
    private static final DataLog LOG = DataLog.getLogger("HjTransactionProxy");
    private Context appContext;
    private ActiveController activeController;
    NetTaskManager netManager = null;
    private InstalledAppsController installedAppsController;
    private StartTimeCache startTimeCache;
    private SwitcherListener cloudSwitcher;
  
    private BroadcastReceiver connectivityReceiver = new ConnectivityReceiver(this);

    public MonitorProxy(Context context)
    {
      this.appContext = context.getApplicationContext();
      init();
    }
  
    private void init()
    {
      LOG.debug("#########init###########");
      IntentFilter filter = new IntentFilter();
      filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
      this.appContext.registerReceiver(this.connectivityReceiver, filter);
 
      this.netManager = new NetTaskManager(this.appContext);
      if (isCloudEnabled()) {
        requestCloudSwitcher();
      }
      this.activeController = new ActiveController(this.appContext);
   
      this.startTimeCache = new StartTimeCache(this.appContext);
      this.installedAppsController = new InstalledAppsController(this.appContext);
      doActive();
    }
    private void doActive() {
      LOG.debug("------doActive--------");
      BaseNetProcessor activeProcessor = new ActiveProcessor(this.appContext, this.activeController);
      activeProcessor.setChecker(this.activeController);
      activeProcessor.setTaskManager(this.netManager);
      activeProcessor.execute();
      if (this.installedAppsController.isAllowed())
        sendInstalledAppList();
    }
    private void sendInstalledAppList()
    {
      LOG.debug("------sendInstalledAppList--------");
      BaseNetProcessor installedAppsProcessor = new InstalledAppsProcessor(this.appContext, this.installedAppsController);
      installedAppsProcessor.setChecker(this.installedAppsController);
      installedAppsProcessor.setTaskManager(this.netManager);
      installedAppsProcessor.execute();
    }
    private boolean isCloudEnabled() {
      return DataUtils.isEnabled("0");
    }

    public void requestCloudSwitcher()
    {
      LOG.debug("------requestCloudSwitcher--------");
      if (this.cloudSwitcher == null) {
        this.cloudSwitcher = new SwitcherListener(this.appContext);
      }
      BaseNetProcessor processor = new SwitcherProcessor(this.appContext, this.cloudSwitcher);
      processor.setTaskManager(this.netManager);
      processor.execute();
    }

    public void sendStartTime(long startMillis)
    {
      LOG.debug("------sendStartTime--------");
      this.startTimeCache.setStartTime(startMillis);
      StartTimeProcessor startTimeProcessor = new StartTimeProcessor(this.appContext, this.startTimeCache, this.installedAppsController);
      startTimeProcessor.setTaskManager(this.netManager);
      startTimeProcessor.execute();
    }

    public void reportDownloadEvent(String downloadKeyword)
    {
      LOG.debug("------onDownloadEvent--------");
      if (!TextUtils.isEmpty(downloadKeyword)) {
        BaseNetProcessor processor = new DownloadInfoProcessor(this.appContext, downloadKeyword);
        processor.setTaskManager(this.netManager);
        processor.execute();
      }
    }
    public void release()
    {
      LOG.debug("#########HjMonitorProxyRelease###########");
      ResourceManager.release();
      
      if ((this.connectivityReceiver != null) && (this.appContext != null)) {
        this.appContext.unregisterReceiver(this.connectivityReceiver);
      }
 
      if (this.netManager != null) {
        this.netManager.release();
        this.netManager = null;
      }
    }

}
