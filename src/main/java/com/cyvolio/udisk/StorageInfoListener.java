/*
 * Receives summed storage totals, or null when the storage query failed.
 */
package com.cyvolio.udisk;

public abstract interface StorageInfoListener
{
  public abstract void onStorageInfo(StorageInfo storageInfo);
}
