/*
 * Calls the listener on the main thread once 5 seconds pass without another restart; cancel drops
 * the pending call.
 */
package com.tencent.map.inertial;

import android.os.Handler;
import android.os.Looper;

public class TimeoutTimer
{

    public interface OnTimeoutListener
    {
        void onTimeout();
    }

    private OnTimeoutListener listener;

    private Handler handler = new Handler(Looper.getMainLooper());

    private Runnable timeoutTask = new Runnable()
    {
        @Override
        public void run()
        {
            if (listener != null)
            {
                listener.onTimeout();
            }
        }
    };

    public TimeoutTimer(OnTimeoutListener listener)
    {
        this.listener = listener;
    }

    public void restart()
    {
        // Removing first keeps only one pending timeout.
        handler.removeCallbacks(timeoutTask);
        handler.postDelayed(timeoutTask, 5000);
    }

    public void cancel()
    {
        handler.removeCallbacks(timeoutTask);
    }
}
