/*
 * Applies the same rule as UdiskFileFilter, but reads the UDiskConfig given at construction:
 * storage paths are rejected only in mode 1.
 */
package com.cyvolio.udisk;

import com.cyvolio.downloadprovider.image.PathFilter;

class UdiskPathFilter
  implements PathFilter
{
  final UDiskConfig config;

  UdiskPathFilter(UDiskConfig manager)
  {
    this.config = manager;
  }

  @Override
  public boolean accept(String strFilePath)
  {
    if (this.config.getMode() == 1)
    {
      if (this.config.isStoragePath(strFilePath)) {
        return false;
      }

    }

    return true;
  }
}
