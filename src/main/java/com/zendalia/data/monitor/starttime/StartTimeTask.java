package com.zendalia.data.monitor.starttime;

import android.content.Context;

import com.zendalia.data.constants.DataLog;
import com.zendalia.data.monitor.failure.FailCounter;
import com.zendalia.data.net.AbstractNetTask;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.ByteArrayEntity;

public class StartTimeTask extends AbstractNetTask
{
  private static final DataLog LOG = DataLog.getLogger("HjSendStartTimeTask");
  private Context context;

  public StartTimeTask(Context context)
  {
    super(context, AbstractNetTask.ReqType.Post);
    this.context = context;
  }

  @Override
protected HttpEntity getEntity()
  {
    FailCounter counter = new FailCounter(this.context);
    int times = counter.resetFailTime();
    StringBuffer stringBuffer = new StringBuffer();
    stringBuffer.append("fail_cnt=").append(times);
    stringBuffer.append("&start_time=").append(new StartTimeCache(this.context).getStartTime());
    String content = stringBuffer.toString();
    return new ByteArrayEntity(content.getBytes());
  }
 

  @Override
protected AbstractNetTask.LaunchMode getLaunchMode()
  {
    return AbstractNetTask.LaunchMode.updateold;
  }

  @Override
public String getName() {
    return "HjSendStartTimeTask";
  }

  @Override
protected String getURL()
  {
    return "http://data.analytics.example/api/sdk/reportactive?";
  }

  @Override
protected void onAddHeaders(HttpUriRequest request) {
    request.setHeader("Content-type", "application/x-www-form-urlencoded");
  }
}
