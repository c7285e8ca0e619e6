package com.zendalia.data.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.LinkedList;
import java.util.ListIterator;

/**
 * Runs the tasks it is given one after another on its own thread; they wait while there is no network.
 */
public class NetTaskManager {
    private final Context context;
    private final LinkedList<AbstractNetTask> waiting = new LinkedList<AbstractNetTask>();
    private boolean running = true;

    public NetTaskManager(Context context) {
        this.context = context.getApplicationContext();
        new Thread(this::work, "HjNetTaskManager").start();
    }

    public synchronized void addTask(AbstractNetTask task) {
        if (!running)
            return;
        if (task.getLaunchMode() == AbstractNetTask.LaunchMode.updateold) {
            ListIterator<AbstractNetTask> it = waiting.listIterator();
            while (it.hasNext()) {
                if (it.next().getName().equals(task.getName())) {
                    it.set(task);
                    return;
                }
            }
        }
        waiting.add(task);
        notifyAll();
    }

    /**
     * The network changed: the waiting tasks run if it is back.
     */
    public synchronized void onNetworkChanged() {
        notifyAll();
    }

    public synchronized void release() {
        running = false;
        waiting.clear();
        notifyAll();
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    private void work() {
        while (true) {
            AbstractNetTask task;
            synchronized (this) {
                while (running && (waiting.isEmpty() || !isNetworkAvailable())) {
                    try {
                        wait();
                    } catch (InterruptedException e) {
                        return;
                    }
                }
                if (!running)
                    return;
                task = waiting.removeFirst();
            }
            task.run();
        }
    }
}
