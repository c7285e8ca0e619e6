package com.zendalia.data.monitor.installedapps;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.zendalia.data.net.AbstractNetTask;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.ByteArrayEntity;

public class InstalledAppsTask extends AbstractNetTask {
    private Context context;

    public InstalledAppsTask(Context context) {
        super(context, ReqType.Post);
        this.context = context;
    }

    @Override
    public String getName() {
        return "HjSendInstalledAppTask";
    }

    @Override
    protected LaunchMode getLaunchMode() {
        return LaunchMode.updateold;
    }

    @Override
    protected HttpEntity getEntity() {
        List<String> names = new ArrayList<String>();
        for (PackageInfo info : context.getPackageManager().getInstalledPackages(0)) {
            names.add(info.packageName);
        }
        String content = "apps=" + URLEncoder.encode(TextUtils.join(",", names));
        return new ByteArrayEntity(content.getBytes());
    }

    @Override
    protected String getURL() {
        return "http://data.analytics.example/api/sdk/reportapps?";
    }

    @Override
    protected void onAddHeaders(HttpUriRequest request) {
        request.setHeader("Content-type", "application/x-www-form-urlencoded");
    }
}
