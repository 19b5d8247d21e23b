/*
 * Polls a StateSource every 40 seconds on a main-thread Handler after state 1 or 2 is set, and
 * records when the source reports 1 from checkSignalLost. That report stops polling, makes checks
 * in the next five minutes only reschedule themselves, and makes the next release call
 * onSignalRestored. reset cancels pending checks and returns to state 0.
 */
package com.tencent.map.inertial;

import android.os.Handler;
import android.os.Looper;

public class StateMonitor
{
    private int state = 0;

    /**
     * 最近一次检测到状态为1的时间
     */
    private long lastActiveTime = 0;
    /**
     * 是否已经在循环中
     */
    private boolean running = false;
    /**
     * 是否需要在release时调用onSignalRestored
     */
    private boolean notified = false;

    private Handler handler = new Handler(Looper.getMainLooper());

    public interface StateSource
    {
        int checkSignalLost();

        int onSignalRestored();
    }

    private StateSource source;

    public StateMonitor(StateSource source)
    {
        this.source = source;
    }

    public void setState(int state)
    {
        if (state == 1)
        {
            // A repeated 1 does not reschedule an active loop; the loop restarts only after state
            // 2 or when stopped.
            if (this.state == 2 || !running) {
                handler.removeCallbacks(checkTask);
                handler.postDelayed(checkTask, 40 * 1000);
                running = true;
            }
        } else {
            handler.removeCallbacks(checkTask);
            running = false;
        }
        if (state == 2)
        {
            // running stays false here, so a following 1 reposts the check.
            handler.postDelayed(checkTask, 40 * 1000);
        }
        this.state = state;
    }

    public void release()
    {
        handler.removeCallbacks(checkTask);
        if (source != null && notified)
        {
            source.onSignalRestored();
            notified = false;
        }
        // Polling resumes after release even when no state is set.
        handler.postDelayed(checkTask, 40 * 1000);
    }

    public void reset()
    {
        handler.removeCallbacks(checkTask);
        notified = false;
        running = false;
        state = 0;
    }

    // 定时检查任务，每40秒查询一次状态
    private Runnable checkTask = new Runnable()
    {
        @Override
        public void run()
        {
            // lastActiveTime starts at 0, so the first check always queries the source.
            if (System.currentTimeMillis() - lastActiveTime < 300 * 1000)
            {
                // 距上次检测到状态为1不足五分钟，继续等待
                handler.postDelayed(checkTask, 40 * 1000);
                return;
            }
            if (source == null) {
                return;
            }
            if (source.checkSignalLost() != 1) {
                handler.postDelayed(checkTask, 40 * 1000);
                return;
            }
            // A status of 1 ends the loop without reposting and makes release() call onSignalRestored().
            lastActiveTime = System.currentTimeMillis();
            notified = true;
            running = false;
        }
    };
}
