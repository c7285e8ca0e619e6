package com.zendalia.data.net;

import android.content.Context;

import com.zendalia.data.constants.DataLog;
import com.zendalia.data.constants.ResourceManager;
import com.zendalia.data.monitor.failure.FailCounter;

import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.utils.HttpClientUtils;

public abstract class AbstractNetTask implements Runnable {
    public enum ReqType { Get, Post }

    public enum LaunchMode { addnew, updateold }

    private static final DataLog LOG = DataLog.getLogger("HjAbstractNetTask");
    private final Context context;
    private final ReqType reqType;
    private NetTaskListener listener = null;

    public AbstractNetTask(Context context, ReqType reqType) {
        this.context = context.getApplicationContext();
        this.reqType = reqType;
    }

    public abstract String getName();

    protected abstract LaunchMode getLaunchMode();

    protected abstract HttpEntity getEntity();

    protected abstract String getURL();

    protected abstract void onAddHeaders(HttpUriRequest request);

    protected String getAppID() {
        return context.getPackageName();
    }

    public void setListener(NetTaskListener listener) {
        this.listener = listener;
    }

    /**
     * Sends the request and tells the listener what came back.
     */
    @Override
    public void run() {
        HttpUriRequest request;
        if (reqType == ReqType.Post) {
            HttpPost post = new HttpPost(getURL());
            post.setEntity(getEntity());
            request = post;
        } else {
            request = new HttpGet(getURL());
        }
        onAddHeaders(request);
        CloseableHttpResponse response;
        try {
            response = ResourceManager.getHttpClient().execute(request);
        } catch (IOException | IllegalStateException e) {
            LOG.warn(getName() + " got no answer: " + e);
            new FailCounter(context).incrementFailTime();
            if (listener != null)
                listener.onNetworkError();
            return;
        }
        try {
            int status = response.getStatusLine().getStatusCode();
            if (listener == null)
                return;
            if (status >= 200 && status < 300)
                listener.onDataReceived(response);
            else
                listener.onErrorReceived(response);
        } finally {
            HttpClientUtils.closeQuietly(response);
        }
    }
}
