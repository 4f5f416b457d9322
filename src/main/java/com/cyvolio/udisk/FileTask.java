/*
 * A file job that reports to an OperationListener, runs synchronously through execute and exposes
 * a progress value.
 */
package com.cyvolio.udisk;

public interface FileTask
{
    void setListener(OperationListener l);

    boolean execute();
    
    double getProgress();
}
