package com.zendalia.data.monitor.active;

import android.content.Context;

import com.zendalia.data.net.AbstractNetTask;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.HttpUriRequest;

public class ActiveTask extends AbstractNetTask {

    public ActiveTask(Context context) {
        super(context, ReqType.Get);
    }

    @Override
    public String getName() {
        return "HjActiveTask";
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
        return String.format("http://stats.example?a=active&c=sdk&appid=%s", getAppID());
    }

    @Override
    protected void onAddHeaders(HttpUriRequest request) {
    }
}
