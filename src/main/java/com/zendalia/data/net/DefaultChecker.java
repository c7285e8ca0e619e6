package com.zendalia.data.net;

public class DefaultChecker implements Checker {
    @Override
    public boolean isAllowed() {
        return true;
    }
}
