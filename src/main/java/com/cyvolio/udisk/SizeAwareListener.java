/*
 * An OperationListener that is also told the total size of a job.
 */
package com.cyvolio.udisk;

public interface SizeAwareListener extends OperationListener
{
    void onTotalSize(long size);
}
