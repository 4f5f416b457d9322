/*
 * Posted by VodLoadThread2 after loading, it sets the manager's vodLoading flag to true on the
 * handler's thread.
 */
package com.cyvolio.udisk;

class VodLoadedRunnable
    implements Runnable
{
    final VodLoadThread2 loadThread;

    VodLoadedRunnable(VodLoadThread2 loadThread)
    {
        this.loadThread = loadThread;
    }

    @Override
    public void run()
    {
        this.loadThread.manager.vodLoading = true;
    }
}
