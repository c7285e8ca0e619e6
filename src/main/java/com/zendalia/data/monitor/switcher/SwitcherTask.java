package com.zendalia.data.monitor.switcher;

import android.content.Context;

import com.zendalia.data.net.AbstractNetTask;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.HttpUriRequest;

public class SwitcherTask extends AbstractNetTask {

    public SwitcherTask(Context context) {
        super(context, ReqType.Get);
    }

    @Override
    public String getName() {
        return "HjRequestSwitcherTask";
    }

    @Override
    protected LaunchMode getLaunchMode() {
        return LaunchMode.updateold;
    }

    @Override
    protected HttpEntity getEntity() {
        return null;
    }

    @Override
    protected String getURL() {
        return String.format("http://stats.example?a=switcher&c=sdk&appid=%s", getAppID());
    }

    @Override
    protected void onAddHeaders(HttpUriRequest request) {
    }
}
