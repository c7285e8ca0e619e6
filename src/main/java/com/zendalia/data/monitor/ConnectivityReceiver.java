package com.zendalia.data.monitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zendalia.data.net.NetTaskManager;

/**
 * On CONNECTIVITY_CHANGE, lets the proxy's waiting tasks run if the network is back.
 */
class ConnectivityReceiver extends BroadcastReceiver {
    private final MonitorProxy proxy;

    ConnectivityReceiver(MonitorProxy proxy) {
        this.proxy = proxy;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        NetTaskManager manager = proxy.netManager;
        if (manager != null)
            manager.onNetworkChanged();
    }
}
