package com.zendalia.data.net;

public interface Checker {
    boolean isAllowed();
}
