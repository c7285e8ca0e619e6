/*
 * Reports activation to a server and tells an ActiveListener when the reply confirms it. execute
 * runs the inherited network flow only when checkNetwork allows it; otherwise it only logs a
 * warning. The inherited flow runs an ActiveTask and then calls one of the three callbacks. Only a
 * JSON reply that contains a "succ" key leads to onActive; HTTP errors and network errors are only
 * logged.
 */
package com.zendalia.data.monitor.active;

import android.content.Context;

import com.zendalia.data.constants.DataLog;
import com.zendalia.data.constants.DataUtils;
import com.zendalia.data.monitor.BaseNetProcessor;
import com.zendalia.data.net.AbstractNetTask;

import org.apache.http.HttpResponse;
import org.json.JSONObject;

public class ActiveProcessor extends BaseNetProcessor {
    private static final DataLog LOGGER = DataLog.getLogger("HjActiveProcessor");

    private ActiveListener activeListener = null;
    private Context context = null;

    public ActiveProcessor(Context context, ActiveListener listener) {
        super();
        this.context = context;
        this.activeListener = listener;
    }

    @Override
    protected AbstractNetTask createNetTask() {
        return new ActiveTask(context);
    }

    @Override
    public void execute() {
        // checkNetwork comes from the base class. When it returns false, the inherited execute is
        // skipped and the listener hears nothing.
        if (checkNetwork())
            super.execute();
        else {
            LOGGER.warn("HjActiveProcessor doesnot process, because not enable.");
        }
    }

    @Override
    public void onDataReceived(HttpResponse response) {
        JSONObject json = DataUtils.parseJson(response);

        // 当收到的数据有succ字段时, 表明确实被激活, 保存激活标识
        if (json.has("succ") == true) {
            LOGGER.info("record ActiveFlag, response==" + json.toString());
            // The listener is optional; without one, a confirmed activation is only logged.
            if (activeListener != null)
                activeListener.onActive();

        } else
            LOGGER.warn("not really active!!!maybe network respond error!!!");
    }

    @Override
    public void onErrorReceived(HttpResponse response) {
        // The error body is read only for the log line; the listener is not told of the failure.
        String errInfo = DataUtils.readResponse(response);
        LOGGER.warn("onErrorReceived. StatusCode = "
                + response.getStatusLine().getStatusCode() + ";errorInfo = "
                + errInfo);
    }

    @Override
    public void onNetworkError() {
        LOGGER.warn("onNetworkError");
    }

}
