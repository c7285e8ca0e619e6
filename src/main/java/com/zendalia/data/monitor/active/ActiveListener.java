package com.zendalia.data.monitor.active;

public interface ActiveListener {
    void onActive();
}
