package com.zendalia.data.content.raw;

import com.zendalia.data.net.AbstractNetTask;
import com.zendalia.data.net.NetTaskListener;

/**
 * A content request: its task goes to the server, its parser reads the answer for the listener.
 */
public abstract class RawRequest<T> implements NetTaskListener {
    protected RawResponseParser<T> mResponseParser = null;

    protected abstract AbstractNetTask createNetTask();

    protected abstract RawResponseParser<T> createParser();

    /**
     * Sends the request off the caller's thread; the answer reaches the listener set before.
     */
    public void start() {
        mResponseParser = createParser();
        AbstractNetTask task = createNetTask();
        task.setListener(this);
        new Thread(task, task.getName()).start();
    }
}
