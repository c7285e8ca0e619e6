package com.zendalia.data.monitor;

import com.zendalia.data.net.AbstractNetTask;
import com.zendalia.data.net.Checker;
import com.zendalia.data.net.DefaultChecker;
import com.zendalia.data.net.NetTaskListener;
import com.zendalia.data.net.NetTaskManager;

public abstract class BaseNetProcessor implements NetTaskListener
  {
    private NetTaskManager listener = null;
    private Checker checker = new DefaultChecker();
    protected abstract AbstractNetTask createNetTask();

    private void startTask(AbstractNetTask task)
    {
      TaskRunnable r = new TaskRunnable(this, task);
      new Thread(r, task.getName()).start();
    }

    private void deliverTask(AbstractNetTask task)
    {
      if (this.listener != null)
        this.listener.addTask(task);
    }

    public void setChecker(Checker checker)
    {
      this.checker = checker;
    }

    public void setListener(NetTaskManager listener)
    {
      this.listener = listener;
    }

    public void execute()
    {
      AbstractNetTask task = createNetTask();
      task.setListenter(this);
      if (null == this.listener)
        startTask(task);
      else
        deliverTask(task);
    }

    public boolean checkNetwork()
    {
      return this.checker.isAllowed();
    }
  }
