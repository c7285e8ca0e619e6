package com.zendalia.data.net;

import org.apache.http.HttpResponse;

public interface NetTaskListener {
    void onDataReceived(HttpResponse response);

    void onErrorReceived(HttpResponse response);

    void onNetworkError();
}
