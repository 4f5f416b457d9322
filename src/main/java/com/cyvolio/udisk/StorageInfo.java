/*
 * Holds storage byte totals, each starting at zero so that callers can add into them.
 */
package com.cyvolio.udisk;

public class StorageInfo
{
  public long freeSize;
  public long totalSize;
  public long usedSize;

  StorageInfo(UDiskConfig manager)
  {
    this.usedSize = 0L;
    this.freeSize = 0L;
    this.totalSize = 0L;
  }
}
