package com.zendalia.data.monitor;

import com.zendalia.data.net.AbstractNetTask;
import com.zendalia.data.net.Checker;
import com.zendalia.data.net.DefaultChecker;
import com.zendalia.data.net.NetTaskListener;
import com.zendalia.data.net.NetTaskManager;

public abstract class BaseNetProcessor implements NetTaskListener
  {
    private NetTaskManager taskManager = null;
    private Checker checker = new DefaultChecker();
    protected abstract AbstractNetTask createNetTask();

    private void startTask(AbstractNetTask task)
    {
      TaskRunnable r = new TaskRunnable(this, task);
      new Thread(r, task.getName()).start();
    }

    private void deliverTask(AbstractNetTask task)
    {
      if (this.taskManager != null)
        this.taskManager.addTask(task);
    }

    public void setChecker(Checker checker)
    {
      this.checker = checker;
    }

    public void setTaskManager(NetTaskManager taskManager)
    {
      this.taskManager = taskManager;
    }

    public void execute()
    {
      AbstractNetTask task = createNetTask();
      task.setListener(this);
      if (null == this.taskManager)
        startTask(task);
      else
        deliverTask(task);
    }

    public boolean checkNetwork()
    {
      return this.checker.isAllowed();
    }
  }
